package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationRejectFragment;

import rx.Observable;

import rx_activity_result.Result;

/**为装修申请提供的页面*/
public interface DecorationApplicationPageStarterView extends AppPageStarterView{

    /**展示装修申请列表的页面*/
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationListPage(Context context, T target, String recordNumber, int requestCode);

    /**展示装修申请驳回的页面*/
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationRejectPage(Context context, T target, DecorationApplicationRejectFragment.PageArg pageArg);

    /**页面回撤
     * @param pageCount 回退的页面总数*/
    void goBackPage(int pageCount);

    /**回撤到上一个页面*/
    void pageBack();

    /**退出装修申请模块*/
    void exitDecorationApplicationModule();

    /**展示装修申请的细节的页面*/
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(Context context, T target, DecorationApplicationDetailTabFragment.PageArg pageArg);
}
