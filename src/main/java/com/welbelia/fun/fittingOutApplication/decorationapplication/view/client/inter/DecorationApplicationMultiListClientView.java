package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：多列表适配器设计方案（利于items的动态添加，或者不同items之间风格多样化）
 */
public interface DecorationApplicationMultiListClientView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示装修申请表列表页面
     */
    void showDecorationApplicationListUi();

    /**
     * 显示页面数据加载失败
     */
    void showFailDecorationApplicationListUi();

    /**
     * 显示页面数据为空
     */
    void showEmptyDecorationApplicationListUi();

    /**
     * 显示页面数据加载中
     *
     * @param isFirstPage 是否是首页
     * @param isRefresh 是否是刷新
     * @param isLoadMore 是否是加载更多
     */
    void showLoadingDecorationApplicationListUi(boolean isFirstPage, boolean isRefresh, boolean isLoadMore);

    /**
     * 显示选中的item的动作
     *
     * @param bean
     */
    void showSelectedDecorationApplicationUiAction(DecorationApplicationBean bean);
}
