/*
 * Title-bar contract adding save and manager buttons to the base title bar. The save methods
 * return this interface, while the manager methods return the concrete CourseUserTitleBarManager.
 */
package com.welbelia.fun.interestclass.courseuser.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserTitleBarManager;

public interface CourseUserTitleBarView extends CaBaseTitleBarView<CourseUserTitleBarView>{
    CourseUserTitleBarView showSave(boolean show);

    CourseUserTitleBarView clickSave(View.OnClickListener onClickListener);

    /**
     * Returns the concrete manager type, so a chain that starts here continues on
     * CourseUserTitleBarManager instead of this interface.
     */
    CourseUserTitleBarManager showManagerTv(boolean show);

    CourseUserTitleBarManager clickManagerTv(View.OnClickListener onClickListener);
}
