package com.welbelia.fun.interestclass.course.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Course-specific name for the shared title bar contract that adds no methods. `T` is the
 * implementing type returned by chained setters.
 */
public interface CourseTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
}
