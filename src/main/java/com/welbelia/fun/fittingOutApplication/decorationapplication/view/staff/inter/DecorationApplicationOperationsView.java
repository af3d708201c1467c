package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**为进行修改装修申请相关的操作设置的ui接口*/
public interface DecorationApplicationOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**展示修改装修申请成功的ui*/
    void showEditDecorationApplicationSuccUi(DecorationApplicationServerInterface.EditDecorationApplicationArg arg, ResultBean bean);

    /**展示修改装修申请失败的ui*/
    void showEditDecorationApplicationFailUi(DecorationApplicationServerInterface.EditDecorationApplicationArg arg);
}
