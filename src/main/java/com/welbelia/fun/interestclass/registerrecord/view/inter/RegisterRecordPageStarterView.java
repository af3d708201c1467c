/*
 * Page-launch contract for the registration module. The choose-participant, record detail and
 * record list starters take the calling fragment and return an RxJava Observable of
 * rx_activity_result Result, so the caller subscribes to receive the launched page's outcome
 * wrapped around that fragment. The remaining methods leave the module or step back through its
 * pages.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 预约模块界面启动者视图者接口
 */

public interface RegisterRecordPageStarterView extends AppPageStarterView {

    /**
     * 显示课程申请人选择界面
     *
     * @param context
     * @param fragment
     */
    <T extends Fragment> Observable<Result<T>> showCourseUserListChoosePage(Context context, T fragment);


    /**
     * 显示课程预约记录明细界面
     *
     * @param context
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String arg1);

    /**
     * 显示课程预约记录列表界面
     *
     * @param context
     * @param fragment
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment);

    /**
     * 退出当前的预约模块
     */
    void exitRegisterRecordModule();

    /**
     * 退出跟模块，回退到上一个模块界面
     */
    void pageBack();

    void goBackPage(int count);
}
