package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**专注于创建的ui界面*/
public interface DecorationApplicationCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**展示装修申请编辑的ui*/
    void showDecorationApplicationEditorUI(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg);

    /**展示编辑的装修申请上传成功的ui action*/
    void showUploadEditedDecorationApplicationSuccUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg, ResultBean result);

    /**展示上传编辑的装修申请的错误的ui action*/
    void showUploadEditedDecorationApplicationFailUi(DecorationApplicationServerInterface.UploadDecorationApplicationArg arg);
}
