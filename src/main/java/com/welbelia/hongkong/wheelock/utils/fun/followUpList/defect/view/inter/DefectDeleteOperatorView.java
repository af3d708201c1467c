package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * View for deleting a defect matter. It closes itself and reports success; it has no failure
 * callback of its own.
 */
public interface DefectDeleteOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, FulUserView {

    void closePage();

    //显示删除事件成功ui
    void showDeleteMattersSuccUi();
}
