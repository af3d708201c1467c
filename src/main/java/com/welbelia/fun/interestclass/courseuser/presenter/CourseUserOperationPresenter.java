/*
 * Sends an edit request for one sign-up user, identified by id, and reports the outcome through
 * the operations view. It waits for the view's login observable, sets the user on the edit
 * argument and subscribes to the modify observable of the shared static data model in
 * CourseUserDataManager. A ResultBean whose result type is 1 counts as success; any other value
 * counts as failure. On either outcome the server's message is shown when SysRes.isNotNAstring
 * accepts it, and a default string resource is shown otherwise. Errors go through the shared
 * exception handler, then the authority handler, then the request status message or a generic
 * toast. A loading dialog is shown when the request starts and dismissed on every completion path.
 */
package com.welbelia.fun.interestclass.courseuser.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserDataManager;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 用户报名操作 presenter 层
 */

public class CourseUserOperationPresenter extends BasePresenter<CourseUserOperationsView> {

    /**
     * Subscription of the latest edit request; detachView cancels it if it is still running.
     */
    private Subscription mSubscription;

    /**
     * 修改报名用户操作
     *
     * @param wId 报名用户 id
     */
    public void editCourseUser(String wId) {
        // Only the id is known here; the user is added to the argument later, once login has
        // emitted.
        final CourseUserServerInterface.EditCourseUserArg wArg = new CourseUserServerInterface.EditCourseUserArg(wId);
        editCourseUser(wArg);
    }

    /**
     * 修改报名用户操作
     *
     * @param wArg 修改参数
     */
    private void editCourseUser(final CourseUserServerInterface.EditCourseUserArg wArg) {
        if (!isViewAttached()) {
            return;
        }

        // Shown before the login step so the dialog covers both waiting for login and the server
        // call.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface wUserInf) {
                        // This same argument instance is handed back to the view in both the
                        // success and the failure callback.
                        wArg.setUser(wUserInf);
                        return CourseUserDataManager.sCourseUserDataModel
                                .modifyBuzObjResultObservable(wArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean wRespBean) {
                        // Dismissed before the attachment check, so the dialog is closed even when
                        // the view has already detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        final String wSucceedMess = wRespBean.getResultMessage();
                        // Any result type other than 1, e.g. 0, takes the failure branch and calls
                        // showEditCourseUserFailUi.
                        if (wRespBean.getResultType() != 1) {
                            if (SysRes.isNotNAstring(wSucceedMess)) {
                                getView().showInfo(wSucceedMess);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showEditCourseUserFailUi(wArg);
                        } else {
                            if (SysRes.isNotNAstring(wSucceedMess)) {
                                getView().showInfo(wSucceedMess);
                            } else {
                                showInfo(R.string.utils_text_Submission_successfully);
                            }
                            getView().showEditCourseUserSuccUi(wArg, wRespBean);
                        }
                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable wThrowable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        // Exceptions already handled by the shared utility need no further message
                        // here.
                        if (ModelSourceExceptionUtils.dealCommonException(wThrowable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }
                        // An empty result ends the request quietly, with no message shown.
                        if (wThrowable instanceof NoSuchElementException) {
                            dismissLoadingDialog();
                            return;
                        }
                        if (wThrowable instanceof ErrorCodeException) {
                            dismissLoadingDialog();
                            final RequestStatus wRequestStatus = ((ErrorCodeException) wThrowable).getRequestStatus();
                            // As with the list presenter, the view must implement
                            // UserBadAuthorityView for this cast to succeed; authority errors are
                            // left to the utility.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), wRequestStatus)) {
                                return;
                            }

                            final int wErrorCode = wRequestStatus.getStateCode();
                            final String wErrorMess = wRequestStatus.getStateMsg();
                            // Other server error codes show the request status message as it is.
                            showInfo(wErrorMess);
                            return;
                        }
                        dismissLoadingDialog();
                        // Unexpected throwables show the generic failure toast and print the stack
                        // trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        wThrowable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing after detach stops the result callbacks from running against a view that
        // is no longer attached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
