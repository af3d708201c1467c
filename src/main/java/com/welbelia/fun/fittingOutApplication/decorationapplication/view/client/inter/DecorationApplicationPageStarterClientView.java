/*
 * Navigation contract for the decoration application client, built on the inherited app page
 * starter. It can leave the module, go back to a page chosen by fragment id, or step back one
 * page, and it opens each page of the module. Most open methods take a context, the calling
 * fragment and a page argument or id string. They return an rx Observable of Result typed to that
 * fragment, so the caller subscribes to get what the opened page sends back.
 * showDecorationApplicationApplyChoicePage is the one open method that returns nothing and takes
 * only a context and an apply type.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationDetailClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationMultiListClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationSelectElectronicQuestionFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationSubmittedByFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationTermsConditionsFragment;

import rx.Observable;

import rx_activity_result.Result;

/**
 * description : 装修申请表客户端视图的基础控制
 */

public interface DecorationApplicationPageStarterClientView extends AppPageStarterView {

    /**
     * 退出装修申请表页面
     */
    void exitDecorationApplicationModule();

    /**
     * 返回到主页面
     */
    void goBackPage(int fragmentId);

    /**
     * Overload of goBackPage that also takes an Intent meant as the result for the page being
     * returned to.
     */
    void goBackPage(int fragmentId, Intent result);

    /**
     * 返回上一个页面
     */
    void pageBack();


    /**
     * 显示装修申请表申请列表页面
     */
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationListPage(
            Context context, T fragment, DecorationApplicationMultiListClientFragment.PageArg showStateArg);

    /**
     * 显示装修申请表选择页面(选择手动或电子问答方式)
     */
    void showDecorationApplicationApplyChoicePage(Context context, String applyType);

    /**
     * 显示装修申请表电子问答方式页面
     */
    <T extends Fragment> Observable<Result<T>> showSelectElectronicQuestionPage(
            Context context, T fragment, DecorationApplicationSelectElectronicQuestionFragment.PageArg arg);

    /**
     * 显示装修申请表提交者信息输入页面
     */
    <T extends Fragment> Observable<Result<T>> showSubmittedByPage(
            Context context, T fragment, DecorationApplicationSubmittedByFragment.PageArg arg);

    /**
     * 显示装修申请表申请详情
     */
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(
            Context context, T fragment, DecorationApplicationDetailClientFragment.PageArg arg);

    /**
     * 显示装修申请表申请富文本记录
     */
    <T extends Fragment> Observable<Result<T>> showDecorationApplicationApplyRichTextPage(
            Context context, T fragment, String richText);

    <T extends Fragment> Observable<Result<T>> showTermsConditionsPage(Context context, T fragment, DecorationApplicationTermsConditionsFragment.PageArg arg);


    <T extends Fragment> Observable<Result<T>> showDecorationDocumentCreatorPage(Context context, T fragment, String fileId);

    <T extends Fragment> Observable<Result<T>> showDecorationDocumentDetailPage(Context context, T fragment, String fileId);

}
