package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：对已有的装修申请表版本号1的操作页面（修改，提交，查看详情）
 * * 统一操作，多实例设计模式
 * 适应原因：便于管理不同的UI
 * 缺点：1. 灵活性弱（增删状态UI方便）
 * 2.更有利于管理汇总无状态型数据
 */
public interface DecorationApplicationOperationsClientView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示编辑装修申请表成功UI
     *
     * @param operationArg
     */
    void showEditDecorationApplicationSuccUi(DecorationApplicationServerInterface
                                                     .EditDecorationApplicationArg operationArg,
                                             ResultBean resultId
    );

    /**
     * 显示编辑装修申请表失败UI
     *
     * @param operationArg
     */
    void showEditDecorationApplicationFailUi(DecorationApplicationServerInterface
                                                     .EditDecorationApplicationArg operationArg
    );

}
