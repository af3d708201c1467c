/*
 * Drives the screen that edits and uploads a new course class. One UploadCourseClassArg, built
 * from the appliance id, is handed to the view by updateCourseClassEditor and sent by
 * uploadEditedCourseClass. The upload shows a loading dialog, subscribes to the shared data
 * model's upload observable, and routes either the ResultBean or the error to success or failure
 * UI and a message. detachView cancels a running upload so no callback reaches a departed view.
 */
package com.welbelia.fun.interestclass.courseclass.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataManager;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class CourseClassCreatorPresenter extends BasePresenter<CourseClassCreatorView> {
    /**
     * Created once per presenter; the same instance goes to the view, the upload request and every
     * result callback.
     */
    private CourseClassServerInterface.UploadCourseClassArg mUploadBuzObjArg;
    /**
     * Holds the running upload so detachView can cancel it; each upload call overwrites it.
     */
    private Subscription mSubscription;

    public CourseClassCreatorPresenter(String applianceId) {
        mUploadBuzObjArg = new CourseClassServerInterface.UploadCourseClassArg(applianceId);
    }

    @Override
    public void attachView(CourseClassCreatorView view) {
        super.attachView(view);
    }

    public void updateCourseClassEditor() {
        // Does nothing without a view.
        if (!isViewAttached()){return;}

        getView().showCourseClassEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedCourseClass() {
        if (!isViewAttached()){return;}

        // The dialog is dismissed in both callbacks before the attached check, so it closes even
        // if the view is gone by then.
        showLoadingDialog();
        mSubscription = CourseClassDataManager.sCourseClassDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(
                    new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean resultBean) {
                            dismissLoadingDialog();

                            if (!isViewAttached()){return;}

                            String resultMessage = resultBean.getResultMessage();
                            // result type 1 means success
                            if (resultBean.getResultType() != 1) {
                                if (SysRes.isNotNAstring(resultMessage)) {
                                    getView().showInfo(resultMessage);
                                }else {
                                    showInfo(R.string.utils_text_Submission_Failed);
                                }
                                getView().showUploadEditedCourseClassFailUi(mUploadBuzObjArg);
                                return;
                            }

                            // On success the server message wins again, with a generic success
                            // string as fallback, and the view gets both the arg and the reply.
                            if (SysRes.isNotNAstring(resultMessage)) {
                                getView().showInfo(resultMessage);
                            }else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedCourseClassSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoadingDialog();

                            if (!isViewAttached()){return;}

                            // Errors the shared handler recognises stop here, without the fail UI.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                return;
                            }

                            // A NoSuchElementException is dropped without any message or fail UI.
                            if (throwable instanceof NoSuchElementException){
                                return;
                            }

                            getView().showUploadEditedCourseClassFailUi(mUploadBuzObjArg);

                            // Only ErrorCodeException carries a RequestStatus; any other error is
                            // printed after the fail UI and ends there.
                            if (!(throwable instanceof ErrorCodeException)) {
                                throwable.printStackTrace();
                                return;
                            }

                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // 对通用的错误码进行处理
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            // Every state code falls to default, which shows the server's state
                            // message.
                            int stateCode = requestStatus.getStateCode();
                            switch (stateCode){
                                default:
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                    break;
                            }
                        }
                    }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling stops the callbacks from running for a reply that arrives after the view
        // leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    // ========== get set ==========

    public CourseClassServerInterface.UploadCourseClassArg getUploadBuzObjArg() {
        // Returns the same arg instance the upload uses.
        return mUploadBuzObjArg;
    }
}
