package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：装修申请表的详情页面
 */
public interface DecorationApplicationDetailClientView extends
        BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示页面数据，加载中
     */
    void showLoadingDecorationApplicationDetailUi();

    /**
     * 显示页面数据加载失败
     */
    void showFailDecorationApplicationDetailUi();

    /**
     * 显示页面数据为空
     */
    void showEmptyDecorationApplicationDetailUi();

    /**
     * 显示数据页面
     */
    void showDecorationApplicationDetailUi();

}
