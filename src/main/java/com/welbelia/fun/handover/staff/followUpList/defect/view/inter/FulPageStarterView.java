/*
 * Declares the navigation contract of the follow-up list module: screens from owner reports and
 * item details to defect editors, remark lists and FOA selection are opened through these methods.
 * Most come in a result-returning form that takes a Context and a Fragment of type T and returns
 * an Observable of rx_activity_result Result<T>, so the calling fragment can subscribe and handle
 * the started page's outcome. The generic T ties each emitted Result to the caller's own fragment
 * type. Other methods are void and only start a page, and the rest go back, leave the module, or
 * go back and then open FOA selection from a FragmentActivity.
 */
package com.welbelia.fun.handover.staff.followUpList.defect.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Extended by RepairContainerView, so any implementation of that container also supplies these
 * page starters.
 */
public interface FulPageStarterView {

    //退出fulModule
    void exitFulModule();
    /**
     * Takes a count of fragments to go back through, unlike pageBack, which takes none.
     */
    void goBackPage(int fragCount);
    void pageBack();

    <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context,
                                                                              T frag,
                                                                              String modelId,
                                                                              FulItem fulItem);

    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context,
                                                                              T frag,
                                                                              String fulId,
                                                                              String ownerId,
                                                                              String caModelId,
                                                                              String result_item_id);

    <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context,
                                                                              T frag,
                                                                              FulItem fulItem);

    <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context,
                                                                           T frag,
                                                                           String itemId,
                                                                           String ownerId);

    <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context,
                                                                     T frag,
                                                                     String reportId,
                                                                     String ownerId);

    /**
     * Unlike the result-returning starters, this takes no Fragment and returns nothing, so a
     * caller cannot observe when the PDF page closes.
     */
    void showPdfViewer(Context context, String title, String url);
    //显示故障待办
    void showMalfunctionToDoBookRecordListPage(Context context);
    //显示修订repair的页面
    <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context, T frag, String defectId, boolean isAddition);
    //同上
    void showDefectEditor(Context context, String defectId);
    //显示检修单详情列表页
    <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T frag, String fulId);

    <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context context, T frag, String fulId);

    //显示defect详情
    void showDefectDetail(Context context, String fulId, String defectId, boolean isTemplate);
    <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T frag, String defectId, String fulId);
    <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context, T frag, String defectId, String fulOrderId);

    //显示defect对应的remark列表
    <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T frag, DefectBean defectBean, String fulId);

    /* defect module operates */
    <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T frag, String defectId, String mutliId);
    //显示defect的提交检查ui
    <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context context, T frag, DefectBean defectBean);
     //显示defect的提交评估ui
     <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context context, T frag , String mutliId, DefectBean defectBean);
      //显示add提交ui
      <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context context, T frag, String defectId, String mutliId);
      //显示选keyWay的容器ui
      <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T frag, String defectId, DefectBean defectBean);
      /**
       * Overloads of one name differ in shape: the Fragment form returns an Observable the caller
       * can subscribe to, while this Context-only form starts the page without reporting back;
       * showDefectEditor and showDefectDetail follow the same split, and the two
       * showFulItemDetailV2 forms take either separate ids or a whole FulItem.
       */
      void showFoaSelection(Context context, String defectId);

      //显示预约用的FOA选择页
    <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T frag, String fulId);

    //提交详情描述ui
    void showDefectSubmitWayDetail(Context context);

    //反馈app功能页面
    void showFeedbackAppPage(Context context, String title);

    //显示指导ui
    void showFulGuidancePage(Context context);

    //回退并打开FOA选择页
    void backAndStartFoaSelection(FragmentActivity activity, String fulId);

}
