/*
 * Callbacks used by RegisterRecordDeletePresenter. Success receives the delete argument and the
 * server result, while failure receives only the argument; the login action and info display come
 * from the extended interfaces.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;

public interface RegisterRecordDeleteView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showDeleteRegisterRecordSuccUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg, ResultBean resultBean);

    void showDeleteRegisterRecordFailUi(RegisterRecordServerInterface.DeleteRegisterRecordArg arg);
}
