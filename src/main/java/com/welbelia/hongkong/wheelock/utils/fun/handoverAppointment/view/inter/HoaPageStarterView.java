package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 需要被界面调用的函数
 */

public interface HoaPageStarterView {

    /**
     * 页面回到最前端
     */
    void pageBack();

    /**
     * 用于页面返回多层
     * @param limit 返回多少层
     */
    void goBackPage(int limit);

    /**
     * 退出房屋交收模块
     */
    void exitHoaModule();

    /**
     * 显示房屋交收模块选项定时列表
     */
    <T extends Fragment> Observable<Result<T>> showHoaSelection(Context context,
                                                                             T fragment);


    /**
     * 显示房屋交收模块选项定时列表
     */
    <T extends Fragment> Observable<Result<T>> showHoaSelection4Reserve(Context context,
                                                                        T fragment,
                                                                    HandoverAppointmentRecord handoverAppointmentRecord);

    /**
     * 显示房屋交收模块详情
     * @param handoverAppointmentId 预订编号
     */
    <T extends Fragment> Observable<Result<T>> showHoaRecordDetail(Context context, T fragment,
                                                                   String handoverAppointmentId);

    /**
     * 显示预约记录是否需要预约的提示语
     * @param titleId       tips标题
     * @param richTextId    tips冨文本
     */
    <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Context context, T fragments,
                                                                    String titleId, String richTextId);

    /**
     * 展示交收状态中的几种状态
     * @param component 上下文
     * @param fragment  模块所在的fragment
     * @param title     标题
     * @param <T>       模块所在的fragment
     */

    <T extends Fragment> Observable<Result<T>> showHoaStateList(Context component,
                                                                     T fragment,
                                                                     String title);

}
