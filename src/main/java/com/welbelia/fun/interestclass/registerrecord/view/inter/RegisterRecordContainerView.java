/*
 * Contract for the host activity of the course registration module. It merges the base container,
 * page-starting, bad-authority handling for UserInterface users, two date-time pickers and
 * app-page container roles into one type. Fragments of the module reach their host through it to
 * swap the current fragment, open the registration, detail, payment, success and description
 * pages, and fetch the module's title bar. Page methods take a Context and, where a course or
 * record is involved, its id as a String; the success page also gets a double familyPrice.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.interestclass.R;

/**
 * 课程预约模块容器视图者
 */
public interface RegisterRecordContainerView extends CaBaseContainerView,
        RegisterRecordPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView {


    /**
     * Message text stating that the host activity must extend FragmentActivity and implement this
     * interface; like every interface field it is implicitly public static final.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口";


    /**
     * 显示再框架中的fragment布局id
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    /**
     * 设置当前对应的经由framgent
     *
     * @param fragment
     */
    void setCurrentFragment(RegisterRecordBaseView fragment);

    /**
     * 显示申请预约界面
     *
     * @param context
     * @param selfTcCourseId
     */
    void showCourseRegisterDeclarationFragmentPage(Context context, String selfTcCourseId);

    /**
     * 课程预约详情界面
     *
     * @param context
     * @param arg1
     */
    void showRegisterCourseInfo(Context context, String arg1);

    /**
     * 课程预约缴费说明界面
     *
     * @param context
     */
    void showCoursePayDescriptionFragmentPage(Context context);

    /**
     * 预约申请人信息列表界面
     *
     * @param context
     * @param arg1
     */
    void showRegisterRecordDetailPage(Context context, String arg1);

    /**
     * 课程预约成功的界面
     *
     * @param context
     * @param selfTcCourseId
     * @param familyPrice
     */
    void showCourseRegisterSuccessPage(Context context, String selfTcCourseId, double familyPrice);

    /**
     * 课程简介界面
     *
     * @param context
     * @param selfTcCourseId
     */
    void showCourseDescriptionPage(Context context, String selfTcCourseId);

    /**
     * 对应模块使用的标题栏目
     *
     * @return
     */
    RegisterRecordTitleBarView getRegisterRecordToolBarView();
}
