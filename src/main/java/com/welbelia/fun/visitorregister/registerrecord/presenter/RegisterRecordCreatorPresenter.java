/*
 * Creates or edits a visitor registration and lets the user pick its dates. One upload argument is
 * kept; it is shown in the editor UI and, once the view supplies a logged-in user, submitted
 * through the shared data model, with the result type choosing the success or failure UI. The
 * picker methods read the visitor date from the record bean given by setRecordBean, so that must
 * be called before any picker. Picked values go to showEstimatedDoneTimeUi. The date-time picker
 * also writes the start and end times into the record bean. The upload subscription is the only
 * one stored and is unsubscribed on detach.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {
    private Subscription mSubscription;
    /**
     * The one argument the editor shows and the upload sends, so edits made through
     * getUploadBuzObjArg are what get submitted.
     */
    private RegisterRecordServerInterface.UploadRegisterRecordArg mUploadBuzObjArg = new RegisterRecordServerInterface.UploadRegisterRecordArg();

    /**
     * The record whose visitor date seeds the pickers and whose start and end times
     * pickDateAndStartTime sets.
     */
    private RegisterRecordBean mRecordBean;

    public void setRecordBean(RegisterRecordBean recordBean) {
        this.mRecordBean = recordBean;
    }

    @Override
    public void attachView(RegisterRecordCreatorView view) {
        super.attachView(view);
    }

    /**
     * show the editor ui with the current upload argument
     */
    public void updateRegisterRecordEditor() {
        if (!isViewAttached()) return;
        // Passes the live argument object, not a copy of it, to the editor UI.
        getView().showRegisterRecordEditorUI(mUploadBuzObjArg);
    }

    /**
     * use the edit information and report it
     */
    public void uploadEditedRegisterRecord() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Login comes first; flatMap then stamps the user on the argument and starts the upload
        // with it.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {
                        mUploadBuzObjArg.setUser(userInterface);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                }).subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        String resultMsg = resultBean.getResultMessage();
                        // A result type of 1 counts as success and anything else as failure. A
                        // server message, when present, replaces the default submission text.
                        if (resultBean.getResultType() != 1) {
                            // fail
                            if (SysRes.isNotNAstring(resultMsg)) {
                                // show the result message from server
                                getView().showInfo(resultMsg);
                            } else {
                                // show default message
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                        } else {
                            // succ
                            if (SysRes.isNotNAstring(resultMsg)) {
                                // show the result message from server
                                getView().showInfo(resultMsg);
                            } else {
                                // show default message
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showUploadEditedRegisterRecordSuccUi(mUploadBuzObjArg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // The dialog is dismissed before the attach check, so it closes even when
                        // the view is detached.
                        if (!isViewAttached()) return;
                        // Common exceptions and empty-source errors stop here, before the failure
                        // UI is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            // which represents the source no infomation
                            return;
                        }
                        // Any other error shows the failure UI with the argument, so the editor
                        // keeps the data the user entered.
                        getView().showUploadEditedRegisterRecordFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // Bad-authority codes are handled by the shared utility, which needs
                            // the view to implement UserBadAuthorityView. Other codes show the
                            // server's state message. Throwables that are not error codes show no
                            // toast and are only printed.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();
                            showInfo(errorMessage);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // prevent leak
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * The picker starts at the record's visitor date, or at now when that date is null. It allows
     * no date before now and has no upper bound, which the null stands for.
     */
    public void pickEstimatedCompletionTime() {
        DateTime estimateCompleteTime = null;
        if (mRecordBean.getVisitorDate() != null) {
            estimateCompleteTime = mRecordBean.getVisitorDate();
        }
        if (estimateCompleteTime == null) {
            estimateCompleteTime = DateTime.now();
        }
        // Errors from the picker are only printed, and the subscription is not stored.
        getView().showDatePickerUiAction(estimateCompleteTime, DateTime.now(), null).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                updateTimeStrUi(dateTime);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Same seeding as pickEstimatedCompletionTime, but the caller supplies the range bounds.
     * Either bound may be null if the view accepts null as it does elsewhere.
     */
    public void pickDate4VisitorParking(DateTime mMinDateTime, DateTime mMaxDateTime) {
        DateTime estimateCompleteTime = null;
        if (mRecordBean.getVisitorDate() != null) {
            estimateCompleteTime = mRecordBean.getVisitorDate();
        }
        if (estimateCompleteTime == null) {
            estimateCompleteTime = DateTime.now();
        }
        getView().showDatePickerUiAction(estimateCompleteTime, mMinDateTime, mMaxDateTime).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                updateTimeStrUi(dateTime);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * A date-time picker seeded like the date pickers, with a minimum of now.
     */
    public void pickDateAndStartTime() {
        DateTime estimateCompleteTime = null;
        if (mRecordBean.getVisitorDate() != null) {
            estimateCompleteTime = mRecordBean.getVisitorDate();
        }
        if (estimateCompleteTime == null) {
            estimateCompleteTime = DateTime.now();
        }
        getView().showDateTimePickerUiAction(estimateCompleteTime, DateTime.now(), null).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
                // The picked value becomes the start time, and the end time is set to the end of
                // that same day. For example, picking 14:30 gives an end of 23:59:59.059, because
                // withTime takes milliseconds as its fourth argument.
                mRecordBean.setVisitorStartTime(dateTime);
                DateTime dateTime2 = dateTime.withTime(23, 59, 59, 59);
                mRecordBean.setVisitorEndTime(dateTime2);
                updateTimeStrUi(dateTime);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void pickStartTime() {
        getView().showTimePickerUiAction(DateTime.now(), DateTime.now(), null).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
            }
        });
    }

    public void pickEndTime() {
        getView().showTimePickerUiAction(DateTime.now(), DateTime.now(), null).subscribe(new Action1<DateTime>() {
            @Override
            public void call(DateTime dateTime) {
            }
        });
    }

    /**
     * A null pick is ignored. Otherwise the full DateTime is passed to the view, which does its
     * own formatting.
     */
    private void updateTimeStrUi(DateTime pickedDateTime) {
        if (pickedDateTime != null) {
            pickedDateTime.toString("yyyy-MM-dd");
            getView().showEstimatedDoneTimeUi(pickedDateTime);
        }
    }
}
