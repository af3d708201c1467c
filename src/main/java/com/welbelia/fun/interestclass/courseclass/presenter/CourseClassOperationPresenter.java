/*
 * Submits an edited course class for the view's current user and reports the outcome back to a
 * CourseClassOperationsView. The public editCourseClass wraps the raw string in an
 * EditCourseClassArg, and the private overload shows a loading dialog. It then chains the view's
 * login observable into the data model's modify call and subscribes. Results and errors are
 * handled on the subscriber side. The only shared state is mSubscription, which detachView cancels
 * so that a late result cannot reach a detached view.
 */
package com.welbelia.fun.interestclass.courseclass.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassDataManager;
import com.welbelia.fun.interestclass.courseclass.model.CourseClassServerInterface;
import com.welbelia.fun.interestclass.courseclass.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassOperationsView;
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

public class CourseClassOperationPresenter extends BasePresenter<CourseClassOperationsView> {
    /**
     * Holds only the subscription from the most recent edit, because each call overwrites it;
     * detachView unsubscribes whichever one is stored at that time.
     */
    private Subscription mSubscription;

    /**
     * Entry point for callers: the course-class data string is passed unchanged into the argument
     * object that the request sends.
     */
    public void editCourseClass(final String courseClassData) {
        final CourseClassServerInterface.EditCourseClassArg editCourseClassArg = new CourseClassServerInterface.EditCourseClassArg(courseClassData);

        editCourseClass(editCourseClassArg);
    }

    private void editCourseClass(

            final CourseClassServerInterface.EditCourseClassArg editCourseClassArg) {

        // Nothing is started without an attached view, since the user is obtained through
        // getView().
        if (!isViewAttached())
            return;

        showLoadingDialog();

        // The user comes from the view's login flow, so the edit request is sent only after that
        // observable emits a user; flatMap turns each emitted user into one modify request.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface ui) {
                        // The same argument object is filled with the user and later handed back
                        // to the view's success or fail callback, so those callbacks see the user
                        // that was used.
                        editCourseClassArg.setUser(ui);
                        return CourseClassDataManager.sCourseClassDataModel.
                                modifyBuzObjResultObservable(editCourseClassArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                               @Override
                               public void call(ResultBean bean) {

                                   dismissLoadingDialog();

                                   // The view can detach while the request is running, so the
                                   // result is dropped after the dialog is closed if it is gone.
                                   if (!isViewAttached())
                                       return;

                                   String resultMessage = bean.getResultMessage();
                                   // result type 1 means the submission succeeded
                                   if (bean.getResultType() != 1) {
                                       // A server-supplied message takes priority; the packaged
                                       // fallback text is used only when isNotNAstring rejects the
                                       // message.
                                       if (SysRes.isNotNAstring(resultMessage))
                                           getView().showInfo(resultMessage);
                                       else
                                           showInfo(R.string.utils_text_Submission_Failed);

                                       // Every result type other than 1, for example 0 or 2,
                                       // reaches this failure branch together with the original
                                       // argument.
                                       getView().showEditCourseClassFailUi(editCourseClassArg);

                                   } else {
                                       if (SysRes.isNotNAstring(resultMessage))
                                           getView().showInfo(resultMessage);
                                       else
                                           showInfo(R.string.utils_text_Submission_successfully);

                                       // Success passes both the submitted argument and the server
                                       // bean so the view can refresh from either.
                                       getView().showEditCourseClassSuccUi(editCourseClassArg, bean);
                                   }

                                   dismissLoadingDialog();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                dismissLoadingDialog();

                                if (!isViewAttached())
                                    return;

                                // Shared exception handling runs first; when it reports that it
                                // handled the error, no further message is shown here.
                                boolean dealCommonView = ModelSourceExceptionUtils.dealCommonException(e, getView());

                                if (dealCommonView) {
                                    dismissLoadingDialog();

                                } else if (e instanceof NoSuchElementException) {
                                    // A NoSuchElementException only closes the dialog and shows no
                                    // message.
                                    dismissLoadingDialog();
                                } else
                                {
                                    dismissLoadingDialog();

                                    if (e instanceof ErrorCodeException)
                                    {

                                        // Server error codes carry a RequestStatus.
                                        // Authority-related codes are handed to the view as a
                                        // UserBadAuthorityView, and any other code falls through
                                        // to a toast of the status message.
                                        RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                        // This cast needs the attached view to also implement
                                        // UserBadAuthorityView; when the helper returns true it
                                        // has already shown the UI, so nothing else is shown.
                                        if(CommonBadAuthorityErrorCodeViewUtils
                                                .dealErrorCodeNeedView((UserBadAuthorityView)getView(), requestStatus))
                                            return ;

                                        requestStatus.getStateCode();
                                        String errorMeg = requestStatus.getStateMsg();

                                        showInfo(errorMeg);

                                    } else {
                                        // Any other throwable gets a generic failure toast and its
                                        // stack trace is printed.
                                        showInfo(R.string.util_toast_failed_get_data);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Unsubscribing here stops the pending edit's callbacks from touching a view that no
        // longer exists.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
