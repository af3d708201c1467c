package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * The class levels (故障類型) a report is filed under; refreshed when a level is loaded or chosen.
 */
public interface MalTypeListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showMalTypeListUi();
}
