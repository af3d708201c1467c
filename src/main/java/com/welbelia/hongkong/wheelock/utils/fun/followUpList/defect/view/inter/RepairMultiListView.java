package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Paged variant of the repair list that also takes ful-user UI.
 */
public interface RepairMultiListView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView {

    void showEmptyRepairListUi();

    void showFailRepairListUi();

    /**
     * The flags tell a refresh, a load of more items and a silent load apart.
     */
    void showLoadingRepairListUi(boolean isRefreshing, boolean isLoadingMore, boolean isSilent);

    void showRepairListUi();

    void showSelectedRepairUiAction(DefectBean remarkBean);


/**
 * 通知界面展示，获取第一页成功了！
 * */
    void showGetRepairListFirstPageSuccUi();

}
