/*
 * Adds a record button to the base title bar and re-declares save, so that every call returns the
 * self type T for chaining.
 */
package com.welbelia.fun.interestclass.courseclass.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CourseClassTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
    T clickRecord(View.OnClickListener listener);

    T showRecord(boolean record);

    @Override
    T showSave(boolean save);

    @Override
    T clickSave(View.OnClickListener onSaveClickListener);
}
