package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：装修申请表的列表页面，适配器使用的是单列表的适配器
 * 缺点：1.耦合高
 * 2.item内风格点击需要统计到列表中处理（还是同一个fragemnt文件吧）
 */
public interface DecorationApplicationListClientView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示页面数据加载中
     */
    void showLoadingDecorationApplicationListUi();

    /**
     * 显示页面数据加载失败
     */
    void showFailDecorationApplicationListUi();

    /**
     * 显示页面数据为空
     */
    void showEmptyDecorationApplicationListUi();

    /**
     * 显示装修申请表列表页面，可能需要到服务器请求数据
     */
    void showDecorationApplicationListUi();

    /**
     * 显示选中的item的动作
     *
     * @param bean
     */
    void showSelectedDecorationApplicationUiAction(DecorationApplicationBean bean);
}
