/*
 * Holds the registration being filled in, made of an upload argument for one course and a list of
 * further appliers, and submits both once the user is logged in. A static reference to the newest
 * instance lets CourseRegisterDeclarationFragment reach the same state; that page attaches itself
 * as the view and then starts the upload. checkPhoneAvailable and the upload read mArg directly,
 * so createNewUplaodRegisterRecordArg must run first. A submission runs login, then upload, and
 * reports to the attached view through a success or failure callback plus one message.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ApplierBean;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The registration being filled in (applicant, participant, further appliers) and its submission.
 */
public class RegisterRecordCreatorPresenter extends BasePresenter<RegisterRecordCreatorView> {
    /**
     * Every constructor call overwrites this, so it refers to the most recently created presenter.
     */
    private static RegisterRecordCreatorPresenter sLast;
    private RegisterRecordServerInterface.UploadRegisterRecordArg mArg;
    private final List<ApplierBean> mApplierBeanList = new ArrayList<>();
    private Subscription mSubscription;

    public RegisterRecordCreatorPresenter() {
        sLast = this;
    }

    /** The presenter of the registration being filled in, which the declaration page submits. */
    public static RegisterRecordCreatorPresenter getLast() {
        return sLast;
    }

    public void createNewUplaodRegisterRecordArg(String courseId) {
        mArg = new RegisterRecordServerInterface.UploadRegisterRecordArg(courseId);
        // A new argument starts with no further appliers, so appliers from an earlier form don't
        // carry over.
        mApplierBeanList.clear();
        if (isViewAttached()) getView().showRegisterRecordEditorUI(mArg);
    }

    public RegisterRecordServerInterface.UploadRegisterRecordArg getUploadBuzObjArg() {
        return mArg;
    }

    public List<ApplierBean> getApplierBeanList() {
        return mApplierBeanList;
    }

    public ApplierBean getApplierBean8Position(int position) {
        return mApplierBeanList.get(position);
    }

    /**
     * Removes by index; an index outside the list throws IndexOutOfBoundsException.
     */
    public void removeApplierBean8Position(int position) {
        mApplierBeanList.remove(position);
    }

    /**
     * Counts the appliers whose IsViswitors is 1. For example, three appliers with the values 1, 0
     * and 1 give 2.
     */
    public long getAddedVisitorsQty() {
        long n = 0;
        for (ApplierBean b : mApplierBeanList) if (b.isViswitors()) n++;
        return n;
    }

    /** Applicant name, age, phone and fee type, and each further applier's name, age and fee type, are filled in. */
    public boolean checkArgIsAvailable() {
        // Returns false when no argument has been created yet. The loop passes on an empty applier
        // list, so the applicant's fields alone can make the form valid.
        if (mArg == null || TextUtils.isEmpty(mArg.getName()) || TextUtils.isEmpty(mArg.getAge())
                || TextUtils.isEmpty(mArg.getPhone()) || TextUtils.isEmpty(mArg.getApplierTypeValue()))
            return false;
        for (ApplierBean b : mApplierBeanList)
            if (TextUtils.isEmpty(b.getName()) || TextUtils.isEmpty(b.getAge()) || TextUtils.isEmpty(b.getCourseFeeId()))
                return false;
        return true;
    }

    /** A phone number has 8 digits. */
    public boolean checkPhoneAvailable() {
        // Spaces are removed before matching. "1234 5678" becomes "12345678" and passes, while
        // "1234567" and "123456789" fail.
        return mArg.getPhone() != null && mArg.getPhone().replace(" ", "").matches("\\d{8}");
    }

    public void uploadEditedRegisterRecord() {
        // Without an attached view there is no login action to call, so nothing is sent.
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {
                        // The logged-in user is stored on the argument just before the upload, so
                        // each submission carries the user who logged in for it.
                        mArg.setUser(user);
                        return RegisterRecordDataManager.uploadRegisterRecordObservable(mArg, mApplierBeanList);
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean bean) {
                        // This runs before the attachment check, so the dialog is dismissed
                        // whether or not the view is still attached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // The server message is shown whenever SysRes.isNotNAstring accepts it.
                        // The default success or failure text below appears only when it doesn't,
                        // so at most one message shows.
                        if (SysRes.isNotNAstring(bean.getResultMessage())) showInfo(bean.getResultMessage());
                        // Result type 1 is the only success value; every other type leads to the
                        // failure UI.
                        if (bean.getResultType() == 1) {
                            if (!SysRes.isNotNAstring(bean.getResultMessage())) showInfo(R.string.utils_text_Submission_successfully);
                            getView().showUploadEditedRegisterRecordSuccUi(mArg, bean);
                        } else {
                            if (!SysRes.isNotNAstring(bean.getResultMessage())) showInfo(R.string.utils_text_Submission_Failed);
                            getView().showUploadEditedRegisterRecordFailUi(mArg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        dismissLoadingDialog();
                        // Errors that ModelSourceExceptionUtils.dealCommonException handles for
                        // the view get no failure UI here.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        getView().showUploadEditedRegisterRecordFailUi(mArg);
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a running submission, so its callbacks no longer run after the view leaves.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
