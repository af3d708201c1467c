package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p> 类说明：
 * 注册记录功能模块更改的界面接口
 * </p>
 */
public interface RegisterRecordCancelView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 作用：来客取消失败
     */
    void showCancelVisitorRegisterFailUi(RegisterRecordServerInterface.CancelVisitorRegisterArg registrarArg);
    /**
     * 作用：来客取消成功
     */
    void showCancelVisitorRegisterSuccUi(RegisterRecordServerInterface.CancelVisitorRegisterArg cancelVisitorRegisterArg, ResultBean resultBean);

}
