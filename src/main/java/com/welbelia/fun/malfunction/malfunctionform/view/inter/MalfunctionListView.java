/*
 * Lets a presenter switch the list screen between loading, shown, empty and failed; only the
 * signal to show the list is passed, not its data.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Paged list of the reports in one state.
 */
public interface MalfunctionListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingMalfunctionListUi();

    void showMalfunctionListUi();

    void showEmptyMalfunctionListUi();

    void showFailMalfunctionListUi();
}
