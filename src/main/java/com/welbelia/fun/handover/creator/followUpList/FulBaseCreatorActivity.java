/*
 * Routes follow-up-list navigation requests from the FulPageStarterView interface to the static
 * starters of the defect, follow-up appointment, malfunction to-do book, guidance, web view and
 * PDF viewer screens. Methods that return an rx Observable hand back the launched page's Result,
 * so the calling fragment can subscribe to what that page sends back. Several of these methods
 * instead return Observable.empty(), which completes at once with no Result and opens nothing. A
 * subclass only has to supply closeCurrentPage, which pageBack delegates to. getType reads the
 * "EXTRA_Type" extra of the launching intent, and backAndStartFoaSelection reuses it when it
 * reopens the appointment selection.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity4Reserve;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulPageStarterView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 跟进列表实现
 */
public abstract class FulBaseCreatorActivity extends AppBaseActivity implements FulPageStarterView {

    /**
     * Leaves the module by starting the main activity with this activity as context; nothing in
     * this method finishes the current activity.
     */
    @Override
    public void exitFulModule() {
        MainActivity.start(this);
    }

    /**
     * Delegates to the abstract closeCurrentPage, so each subclass decides how its own page is
     * closed.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public void goBackPage(int page) {
        // Hands the page value unchanged to the application-wide goBackPage helper.
        AppApplication.goBackPage(page);
    }

    @Override
    public void showDefectSubmitWayDetail(Context context) {
        DefectCreatorActivity.startDefectSubmitWayDetail(context);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailPage(Context context, T fragment, String requestType) {
        return DefectCreatorActivity.startDetail(context, fragment, requestType);
    }

    @Override
    public void showFoaSelection(Context context, String foaType, int type) {
        FuaCreatorActivity.startFoaSelection(context, foaType, type);
    }


    @Override
    public void showMalfunctionToDoBookRecordListPage(Context context) {
        MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(context);
    }

    @Override
    public void showFulGuidancePage(Context context) {
        FulGuidancePageCreatorActivity.start(context);
    }

    /**
     * The context argument is not used; getActivity() is passed to the starter instead, so the
     * selection is always launched from this activity.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection(Context context, T fragment, String foaType, DefectBean defectBean, int type) {
        return FuaCreatorActivity.startFoaSelection(getActivity(), fragment, foaType, defectBean, type);
    }

    /**
     * Closes the panel before reopening the selection. If the panel is itself an appointment
     * selection screen, it is finished directly; otherwise the application-level back2Page is
     * used. A fresh selection then starts with the same foaType and this activity's getType(); for
     * example, an intent extra of 3 reopens it with type 3.
     */
    @Override
    public void backAndStartFoaSelection(FragmentActivity panel, String foaType) {
        if (panel instanceof FuaCreatorActivity) {
            panel.finish();
        } else {
            AppApplication.back2Page();
        }

        FuaCreatorActivity.startFoaSelection(panel, foaType, getType());
    }

    /**
     * Returns 0 when the launching intent carries no "EXTRA_Type" extra.
     */
    public int getType() {
        return getIntent().getIntExtra("EXTRA_Type", 0);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFoaSelection4Reserve(Context context, T fragment, String invoiceNo) {
        // As with the other selection overload, getActivity() is used rather than the context
        // argument.
        return FuaCreatorActivity4Reserve.startFoaSelection(getActivity(), fragment, invoiceNo);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetail(Context context, T fragment, String defectNo, String approvalKpiId) {
        return FollowUpListCreatorActivity.startClassMatterListDetail(context, fragment, defectNo, approvalKpiId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectEditor(Context context, T fragment, String defectNo, boolean addMode) {
        return FollowUpListCreatorActivity.startDefectEditor(context, fragment, defectNo, addMode);
    }

    @Override
    public void showFeedbackAppPage(Context context, String url) {
        WebViewActivity.start(context, url, true, true);
    }

    @Override
    public void showDefectEditor(Context context, String defectNo) {
        FollowUpListCreatorActivity.startDefectEditor(context, defectNo);
    }

    /**
     * Returns an Observable that completes without emitting, so a subscriber receives no Result
     * and no page opens; the same holds for each method below that returns Observable.empty().
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitEvaluate(Context context, T fragment, String defectNo, DefectBean bean) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, FulItem table) {
        return FollowUpListCreatorActivity.startFulItemDetailV2(context, fragment, table);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulDetailListPage(Context context, T fragment, String requestType) {
        return DefectCreatorActivity.startDetailList(context, fragment, requestType);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulItemDetailV2(Context context, T fragment, String approvalKpiId, String view, String parentKpi, String approvalKpiCode) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulOwnerReportList(Context context, T fragment, String type, FulItem item) {
        return FollowUpListCreatorActivity.startFulOwnerReportList(context, fragment, type, item);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String subjectId, String subject) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMatterRemarkCreator(Context context, T fragment, String bitmapPath, String fileSizeFormat, int imageWidth) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerPicSelect(Context context, T fragment, String title, String kpiId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showFulReportOwnerOps(Context context, T fragment, String caId, String obmNo) {
        return Observable.empty();
    }

    /**
     * Opens the PDF viewer for the given defect number and KPI id, with no result returned to the
     * caller.
     */
    @Override
    public void showPdfViewer(Context context, String defectNo, String kpiId) {
        PdfViewerActivity.start(context, defectNo, kpiId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitCheck(Context context, T fragment, DefectBean bean) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectRemarkList(Context context, T fragment, DefectBean bean, String operation) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectDetailClerk(Context context, T fragment, String defectNo, String approvalKpiId) {
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDefectSubmitRemark(Context context, T fragment, String title, String kpiId) {
        return Observable.empty();
    }

    @Override
    public void showDefectDetail(Context context, String defectNo, String approvalKpiId, boolean flag) {
        DefectCreatorActivity.startDetail(context, defectNo);
    }

    /**
     * Hook that pageBack calls; the subclass defines what closing the current page means.
     */
    protected abstract void closeCurrentPage();
}
