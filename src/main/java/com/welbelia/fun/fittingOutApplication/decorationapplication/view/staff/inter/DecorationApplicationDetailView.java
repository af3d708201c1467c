package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**显示的细节，但是只进行显示*/
public interface DecorationApplicationDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**展示正在拉取信息的ui*/
    void showLoadingDecorationApplicationDetailUi();

    /**展示正常显示装修申请的细节ui*/
    void showDecorationApplicationDetailUi();

    /**展示错误的ui*/
    void showFailDecorationApplicationDetailUi();

    /**显示空的界面*/
    void showEmptyDecorationApplicationDetailUi();
}
