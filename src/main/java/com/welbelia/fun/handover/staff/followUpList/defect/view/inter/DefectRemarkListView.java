/*
 * Declares the view for a defect's remark list: four list states (empty, failed, loading, loaded)
 * and a callback for a chosen remark.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.utils.mvp.BaseView;

public interface DefectRemarkListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * None of the state methods carries list data, so the view must get its items by some other
     * path.
     */
    void showEmptyRemarkListUi();
    void showFailRemarkListUi();
    void showLoadingRemarkListUi();
    void showRemarkListUi();

    void showSelectedRemarkUiAction(RemarkBean remarkBean);

}
