/*
 * Navigation for the setting-info module: the list and detail pages open as Observables of Result,
 * so callers subscribe to get the result for the given target fragment.
 */
package com.welbelia.basic.settinginfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Also exits the module, goes back one page, or pops the number of pages passed to goBackPage.
 */
public interface SettingInfoPageStarterView extends AppPageStarterView {

    /**
     * 展示配置信息列表页面
     */
    <T extends Fragment> Observable<Result<T>> showSettingInfoListPage(Context context, final T targetFragment);

    /**
     * 展示配置信息详情页面
     */
    <T extends Fragment> Observable<Result<T>> showSettingInfoDetailPage(Context context, final T targetFragment, String appId);

    /**
     * 退出配置信息模块
     */
    void exitSettingInfoModule();

    /**
     * 按返回按钮
     */
    void pageBack();

    /**
     * 返回多少个页面
     */
    void goBackPage(int num);
}
