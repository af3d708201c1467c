package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.utils.mvp.BaseView;

/**
 * One callback per load state of the repair detail: empty, failed, loading and loaded.
 */
public interface RepairDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEmptyRepairDetailUi();

    void showFailRepairDetailUi();

    void showLoadingRepairDetailUi();

    void showRepairDetailUi();

    //按位置显示matter列表ui
    void showMatterListUi8Position();

    /**
     * Called with the matter the user picked.
     */
    void showSelectedDefectUiAction(FulMatter remarkBean);
}
