package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：装修申请表的编辑页面
 */
public interface DecorationApplicationCreatorClientView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示装修申请表申请页面
     */
    void showDecorationApplicationEditorUI(DecorationApplicationServerInterface
                                                   .UploadDecorationApplicationArg
                                                   uploadResult);

    /**
     * 显示上传后的装修申请表数据失败页面
     *
     * @param arg
     */
    void showUploadEditedDecorationApplicationFailUi(DecorationApplicationServerInterface
                                                             .UploadDecorationApplicationArg arg);

    /**
     * 显示上传后的装修申请表数据成功页面
     * @param uploadResult 上传的结果，
     */
    void showUploadEditedDecorationApplicationSuccUi(DecorationApplicationServerInterface
                                                             .UploadDecorationApplicationArg uploadResult,
                                                     ResultBean succValue);

}
