/*
 * Declares how pages of the follow-up list module are started. Methods come in two forms. Void
 * ones take only a Context and return nothing. Generic ones take a host Fragment and return an
 * Observable<Result<T>> from rx_activity_result, through which the caller gets the started page's
 * result back on that fragment. Several pages offer both forms, such as showFoaSelection and
 * showDefectEditor, so a caller picks the fragment-bound form whenever it needs the outcome.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

import rx.Observable;

import rx_activity_result.Result;

/**
 * RepairContainerView extends this interface, so any container host implementing it must also
 * provide every starter listed here.
 */
public interface FulPageStarterView {

    /**
     * 显示报修物业详情
     */
    void showDefectDetail(Context context, String roomAuthorId, String id, boolean isNeedShareEditor);

    <T extends Fragment> Observable<Result<T>> showDefectDetail(Context activityContext, T fragment, String id, String roomAuthorId);

    /**
     * 管家个人显示报修物业详情
     */
    <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context activityContext, T fragment, String id, String roomAuthorId);

    /**
     * 跳转业主报修物业列表
     */
    void go2DefectCreatorList(Context context);

    /**
     * 选择服务/物业类型页
     */
    <T extends Fragment> Observable<Result<T>> showFoaSelection(Context activityContext, T fragment, String doBookRecordId, DefectBean defect, int reserveFOAType);

    /**
     * Void counterpart of the fragment-bound showFoaSelection above: it takes no DefectBean and
     * hands no result back to the caller.
     */
    void showFoaSelection(Context context, String doBookRecordId, int reserveFOAType);

    /**
     * 业主回退到服务/物业选择界面
     */
    void backAndStartFoaSelection(FragmentActivity context, String doBookRecordId);

    /**
     * 退出功能、回到主页
     */
    void exitFulModule();

    /**
     * 显示服务中心的预约管理、显示物业报修管理
     */
    void showMalfunctionToDoBookRecordListPage(Context context);

    /**
     * 显示功能指南页面
     */
    void showFulGuidancePage(Context context);

    /**
     * 显示在线填写投诉建议表页面
     */
    void showFeedbackAppPage(Context context, String url);


    /*==========v2=========*/
    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context activityContext, T fragment, FulItem fulItem);

    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context activityContext, T fragment, String arg1, String arg2, String arg3, String arg4);

    <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context activityContext, T fragment, String id);

    <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context activityContext, T fragment, String id);

    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context activityContext, T fragment, String id);

    <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context activityContext, T fragment, DefectBean defectBean, String title);

    /**
     * Opens the editor by id with no result; the overload below also passes whether an existing
     * defect is being edited and returns the page result.
     */
    void showDefectEditor(Context context, String id);

    <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context, T fragment, String doBookRecordId, boolean isDefectEdit);

    /**
     * Takes only a Context, so the page it opens is given no record or id by the caller.
     */
    void showDefectSubmitWayDetail(Context context);

    <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context activityContext, T fragment, String arg1, DefectBean defectBean);

    <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context activityContext, T fragment, String arg1, String repairId);

    <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context activityContext, T fragment, DefectBean defectBean);

    /**
     * Unlike the starters it takes no Context, so the implementer must already hold the host it
     * navigates within; backPage is passed through unchanged.
     */
    void goBackPage(int backPage);

    <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context activityContext, T fragment, String arg1, String url);

    /**
     * Also takes no Context, leaving both the host and the target of the back step to the
     * implementer.
     */
    void pageBack();

    <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context activityContext, T fragment, String fileTransferId, String ownerId);

    <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context activityContext, T fragment, String fileTransferId, String ownerId, int requestCode);

    <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context activityContext, T fragment, String ownerId, FulItem fulItem);

    <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context activityContext, T fragment, String arg1, String arg2);

    /**
     * Opens the document at url under the given title and returns no result to the caller.
     */
    void showPdfViewer(Context context, String url, String title);
}
