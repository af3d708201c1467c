/*
 * Contract for the screen that hosts the decoration application client pages. It joins the
 * container, page-start, bad-authority, both date-time picker, app page and web-open views, and
 * adds title bar access and fragment switching.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.fittingOutApplication.R;

public interface DecorationApplicationContainerClientView extends
        CaBaseContainerView,
        DecorationApplicationPageStarterClientView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView,
        WebOpenView {

    /**
     * Interface fields are implicitly public static final, so every implementer shares this
     * container view id.
     */
    final int mContainerResID = R.id.containerFl_decorationapplication_client_activity_main;

    /**
     * Warning text stating that the host activity must extend FragmentActivity and implement this
     * container interface.
     */
    final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现DecorationApplicationContainerView接口";

    /**
     * 获取子fragment的标题栏接口
     */
    DecorationApplicationTitleBarClientView getDecorationApplicationToolBarView();

    /**
     * 设置当前显示的fragment
     * 先提交fragment
     * 然后显示当前fragment的标题栏
     */
    void setCurrentFragment(DecorationApplicationBaseClientView fragment);
}
