/*
 * Adds no members of its own; it only joins the base view with bad-authority handling.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RepairOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

}
