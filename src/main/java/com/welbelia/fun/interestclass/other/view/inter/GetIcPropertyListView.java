/*
 * Callbacks through which GetIcPropertyListPresenter reports a property-list load; the presenter
 * also calls showUserLoginUiAction on this view to get the user.
 */
package com.welbelia.fun.interestclass.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.IcPropertyBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

public interface GetIcPropertyListView
        extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The list holds only beans with a positive getCurrentUnitSurplusQty4All and may be empty.
     */
    void showGetIcPropertyListSuccUi(OtherServerInterface.GetIcPropertyListArg arg,
                                     List<IcPropertyBean> bean);

    void showGetIcPropertyListFailUi(OtherServerInterface.GetIcPropertyListArg arg);
}
