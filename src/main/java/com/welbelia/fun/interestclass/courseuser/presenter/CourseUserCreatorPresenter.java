/*
 * Drives adding, editing and deleting one participant through a single upload argument that all
 * actions share. The constructor picks type 1 (add) or 2 (edit), and a confirmed delete switches
 * the type to 3 before it reuses the same upload path. An upload first waits for the view's login
 * action to emit a user, attaches that user to the argument, and then sends the argument through
 * the course user data model. Each result or error dismisses the loading dialog, restores the
 * add/edit type on failure, and tells the view which outcome UI to show.
 */
package com.welbelia.fun.interestclass.courseuser.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserDataManager;
import com.welbelia.fun.interestclass.courseuser.model.CourseUserServerInterface;
import com.welbelia.fun.interestclass.courseuser.model.bean.ResultBean;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserCreatorView;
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
 * @描述 添加/编辑练习者Presenter
 */

public class CourseUserCreatorPresenter extends BasePresenter<CourseUserCreatorView> {

    /**
     * Only the latest upload's subscription is kept, and detachView cancels that one.
     */
    private Subscription mSubscription;
    /**
     * The view reads and fills this argument through showCourseUserEditorUI and
     * getUploadBuzObjArg, so the presenter uploads whatever the view has written into it.
     */
    private CourseUserServerInterface.UploadCourseUserArg mUploadBuzObjArg;
    /**
     * The add/edit type, 1 or 2, that is written back into the argument after any failed upload or
     * delete.
     */
    private int mEditType;

    /**
     * @param courseUserManagementId 用来区分是添加还是编辑,若courseUserManagementId非空为编辑
     */
    public CourseUserCreatorPresenter(String courseUserManagementId) {
        mUploadBuzObjArg = new CourseUserServerInterface.UploadCourseUserArg(courseUserManagementId);
        // For example, a null or "" id gives type 1 (add), and an id of "42" gives type 2 (edit).
        mEditType = TextUtils.isEmpty(courseUserManagementId) ? 1 : 2;
        mUploadBuzObjArg.setType(mEditType);
    }

    @Override
    public void attachView(CourseUserCreatorView view) {
        super.attachView(view);
    }

    public void updateCourseUserEditor() {
        if (!isViewAttached()) {
            return;
        }
        // Does nothing while no view is attached.
        getView().showCourseUserEditorUI(mUploadBuzObjArg);
    }

    public void deleteCourseUser(String courseUserManagementId) {
        // The target id is written before the dialog appears, so it stays replaced even if the
        // user cancels; only a confirm changes the type.
        mUploadBuzObjArg.setCourseUserManagementId(courseUserManagementId);
        showDialog(getResourceString(R.string.util_dialog_confirm_to_delete), new DialogInterface.OnClickListener() {// 弹出对框,若确认则删除
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The type stays 3 unless the upload fails, which restores the add/edit type.
                mUploadBuzObjArg.setType(3);
                uploadEditedCourseUser();
            }
        });
    }

    /**
     * 动作: 上传编辑后的练习者
     */
    public void uploadEditedCourseUser() {
        // Returns before the loading dialog is shown, so a detached presenter starts no request.
        if (!isViewAttached()) {
            return;
        }
        showLoadingDialog();
        // The upload begins only when the login observable emits a user, and each user it emits
        // starts one upload.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface) {// 触发登录界面,在传递下来的数据中含有用户信息
                        mUploadBuzObjArg.setUser(userInterface);
                        return CourseUserDataManager.sCourseUserDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean mResultBean) {
                        // The dialog is dismissed and the type restored before the attach check,
                        // so the shared argument is reset even when the view is gone.
                        dismissLoadingDialog();
                        // Any result type other than 1 counts as a failure.
                        if (mResultBean.getResultType() != 1) {
                            mUploadBuzObjArg.setType(mEditType);
                        }
                        if (!isViewAttached()) {
                            return;
                        }
                        String resultMsg = mResultBean.getResultMessage();
                        int state = mResultBean.getResultType();
                        if (state != 1) { // 若设置失败,则
                            // A message from the server wins; the default resource text is used
                            // only when isNotNAstring rejects the message.
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showUploadEditedCourseUserFailUi(mUploadBuzObjArg);
                        } else {
                            if (SysRes.isNotNAstring(resultMsg)) {
                                getView().showInfo(resultMsg);
                            } else {
                                showInfo(R.string.The_booking_record_saved_Calendar);
                            }
                            getView().showUploadEditedCourseUserSuccUi(mUploadBuzObjArg, mResultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        // Restoring the type undoes a pending delete (type 3), so a later upload
                        // is an add or edit again.
                        mUploadBuzObjArg.setType(mEditType);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Exceptions the common handler deals with end here with no fail UI, and a
                        // NoSuchElementException ends silently as well.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {
                            return;
                        }
                        // The fail UI is shown before the error code is examined, so it appears
                        // even when the bad-authority handler then consumes the error.
                        getView().showUploadEditedCourseUserFailUi(mUploadBuzObjArg);
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // The cast requires the view to also implement UserBadAuthorityView;
                            // otherwise it throws ClassCastException.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int code = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();
                            // The server's state message is shown for error codes that the
                            // authority handler did not consume.
                            showInfo(msg);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public CourseUserServerInterface.UploadCourseUserArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }

    /**
     * Returns true only when age, phone and name are all non-null and non-empty. For example, name
     * "Li", age "" and phone "123" gives false; resident card and sex are not checked.
     */
    public boolean checkArgIsAvailable() {
        if (!TextUtils.isEmpty(mUploadBuzObjArg.getAge()) &&
                !TextUtils.isEmpty(mUploadBuzObjArg.getTelphone()) &&
                !TextUtils.isEmpty(mUploadBuzObjArg.getName())
                ) {
            return true;
        }
        return false;
    }

}
