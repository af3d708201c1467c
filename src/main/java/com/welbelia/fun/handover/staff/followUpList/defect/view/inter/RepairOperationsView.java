/*
 * Declares a repair operations view that adds no methods of its own and only joins the base view
 * with authority-failure callbacks.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RepairOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

}
