/*
 * View contract for the state tab screen: a title; loading, loaded, failed and empty states of the
 * state list; and a callback once a state is picked.
 */
package com.welbelia.fun.malfunction.state.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 維修狀態列表 (one tab a state) of a role.
 */
public interface MalfunctionStateListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showTitleUi(String title);

    void showLoadingMalfunctionStateListUi();

    void showMalfunctionStateListUi();

    void showFailMalfunctionStateListUi();

    void showEmptyMalfunctionStateListUi();

    void showSelectedMalfunctionStateUiAction(MalfunctionStateBean malfunctionStateBean);
}
