/*
 * Callbacks used by RegisterRecordOperationPresenter after an edit. Success receives the edit
 * argument and the server result; failure receives only the argument, so the page still sees the
 * values it sent.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;

public interface RegisterRecordOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEditRegisterRecordSuccUi(RegisterRecordServerInterface.EditRegisterRecordArg arg, ResultBean resultBean);

    void showEditRegisterRecordFailUi(RegisterRecordServerInterface.EditRegisterRecordArg arg);
}
