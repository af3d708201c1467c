/*
 * Results of saved-visitor add, edit and delete. Success callbacks run only for ResultType 1; fail
 * callbacks run for other result types and for errors the common handlers do not end.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface VisitorManagementOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The holder is the one that was sent, so its bean and the user set on it are available here.
     */
    void showEditVisitorManagementSuccUi(VisitorManagementServerInterface.EditVisitorManagementArg arg, ResultBean resultBean);

    void showEditVisitorManagementFailUi(VisitorManagementServerInterface.EditVisitorManagementArg arg);

    void showDeleteVisitorManagementSuccUi();

    void showDeleteVisitorManagementFailUi();
}
