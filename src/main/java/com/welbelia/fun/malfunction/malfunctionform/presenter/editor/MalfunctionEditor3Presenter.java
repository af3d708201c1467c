/*
 * Keeps a new report in an UploadMalfunctionArg. The view edits it through the change methods, and
 * a child MalItemListPresenter1 edits the same argument for its picture list. isNextEnable and
 * isCanSubmitEnable unlock the two pages based on what that argument holds.
 * uploadAdditionMalfunction4Gv submits in a single chain: login, picture upload, voice upload or a
 * placeholder, then the report itself; on success it empties the editing cache. dealError is
 * static and is also used by the other editor presenters in this package to show failures.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditor3View;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * A new report (SubmitReportRepair): the location/category, text, pictures and voice of the first
 * page, the contact of the second. On submit the pictures (Type 1) and the voice (Type 2) are
 * uploaded first (ReportRepairUserUploadFile).
 */
public class MalfunctionEditor3Presenter extends BasePresenter<MalfunctionEditor3View> {
    /**
     * Not final, because setUploadBuzObjArg swaps it; the same object must also go to the child so
     * both edit one argument.
     */
    private UploadMalfunctionArg mArg;
    private final MalItemListPresenter1 mMalItemListPresenter1;
    private Subscription mSubscription;

    public MalfunctionEditor3Presenter(UploadMalfunctionArg arg) {
        mArg = arg;
        // The child gets the same argument, so pictures it adds show up in getItemListCount.
        mMalItemListPresenter1 = new MalItemListPresenter1(arg);
    }

    public MalfunctionEditor3Presenter(String building, String floor, String unit) {
        // A fresh argument with the given location; content and contact stay unset until the
        // change methods run.
        this(new UploadMalfunctionArg());
        mArg.setBuilding(building);
        mArg.setFloor(floor);
        mArg.setUnit(unit);
    }

    @Override
    public void attachView(MalfunctionEditor3View view) {
        super.attachView(view);
        mMalItemListPresenter1.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mMalItemListPresenter1.detachView(retainInstance);
        super.detachView(retainInstance);
        // Cancels an in-flight submit after the views are detached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void updateMalfunctionEditor() {
        // The first page is drawn from the current argument, then the child refreshes the picture
        // list.
        getView().showMalfunctionEditor1Ui(mArg);
        mMalItemListPresenter1.updateMalItemList();
    }

    /** Something was entered: a description, a picture or a voice note. */
    public boolean isNextEnable() {
        // The remark is trimmed so whitespace alone does not count; for example, a remark of "  "
        // with no pictures and no voice path returns false.
        return !TextUtils.isEmpty(mArg.getRemark() == null ? null : mArg.getRemark().trim())
                || mArg.getItemListCount() > 0 || !TextUtils.isEmpty(mArg.getLocalVoicePath());
    }

    /** Name, number and salutation (1 Mr, 2 Ms) are given. */
    public boolean isCanSubmitEnable() {
        // The salutation must be exactly "1" or "2"; any other value, including empty, keeps
        // submit disabled.
        return !TextUtils.isEmpty(mArg.getContactName().trim()) && !TextUtils.isEmpty(mArg.getContactNumber().trim())
                && ("1".equals(mArg.getContactSalutation()) || "2".equals(mArg.getContactSalutation()));
    }

    public void changeContent(String content) {
        mArg.setRemark(content);
    }

    public void changeContactName(String name) {
        mArg.setContactName(name);
    }

    public void changeContactNumber(String number) {
        mArg.setContactNumber(number);
    }

    public void changeContactEmailAddress(String email) {
        mArg.setContactEmailAddress(email);
    }

    public void changeContactSalutation(String salutation) {
        mArg.setContactSalutation(salutation);
    }

    public UploadMalfunctionArg getUploadBuzObjArg() {
        return mArg;
    }

    public void setUploadBuzObjArg(UploadMalfunctionArg arg) {
        mArg = arg;
        // Points the child at the new argument; without this the list would keep editing the old
        // one.
        mMalItemListPresenter1.setArg(arg);
    }

    public MalItemListPresenter1 getMalItemListPresenter1() {
        return mMalItemListPresenter1;
    }

    public void reSetMalItemDataAndView(int index, MalfunctionBean.MalItemBean malItemBean) {
        // Replaces the item at index in the argument, then redraws the list from it.
        mArg.refreshMalItem(index, malItemBean);
        mMalItemListPresenter1.updateMalItemList();
    }

    public void clearEditingMalfunction() {
        // Drops the cached editing copy stored under this report's id.
        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(mArg.getMalfunctionId());
    }

    public void uploadAdditionMalfunction4Gv() {
        // The contact rule is checked again, so a submit never starts with incomplete contact
        // data.
        if (!isCanSubmitEnable()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<UploadMalfunctionArg>>() {
                    @Override
                    public Observable<UploadMalfunctionArg> call(UserInterface user) {
                        // The user is stored on the argument because uploadVoiceObservable later
                        // reads it back through arg.getUser().
                        mArg.setUser(user);
                        return MalfunctionDataManager.uploadMatterImageObservable(user, mArg);
                    }
                })
                .flatMap(new Func1<UploadMalfunctionArg, Observable<UploadMalfunctionArg>>() {
                    @Override
                    public Observable<UploadMalfunctionArg> call(final UploadMalfunctionArg arg) {
                        // With no voice recorded, the upload is skipped and the voice URL is set
                        // to "N/A", so the report always carries a value there.
                        if (TextUtils.isEmpty(arg.getLocalVoicePath())) {
                            arg.setVoiceUrl("N/A");
                            return Observable.just(arg);
                        }
                        return uploadVoiceObservable(arg);
                    }
                })
                .flatMap(new Func1<UploadMalfunctionArg, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UploadMalfunctionArg arg) {
                        // Runs only after both upload steps have emitted, and sends the argument
                        // as they left it.
                        return MalfunctionDataManager.sMalfunctionDataModel.uploadBuzObjResultObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // The dialog is dismissed before the attach check, so it is closed even
                        // when no view is left.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Result type 1 is success: the cache is cleared, a toast is shown and the
                        // view is told. Any other type shows the server's message, or the generic
                        // failure text when that message is empty.
                        if (resultBean.getResultType() == 1) {
                            clearEditingMalfunction();
                            showInfo(R.string.utils_text_Submission_successfully);
                            getView().action4submitSucc(resultBean);
                        } else {
                            showInfo(TextUtils.isEmpty(resultBean.getResultMessage())
                                    ? getResourceString(R.string.utils_text_Submission_Failed) : resultBean.getResultMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        dealError(MalfunctionEditor3Presenter.this, e, R.string.utils_text_Submission_Failed);
                    }
                });
    }

    private Observable<UploadMalfunctionArg> uploadVoiceObservable(final UploadMalfunctionArg arg) {
        // The whole file is read into memory when this observable is built, before anything
        // subscribes to it.
        File file = new File(arg.getLocalVoicePath());
        MalfunctionModule m = MalfunctionModule.getInstance();
        return new ModelSource<MalfunctionDataManager.UploadImgResult>(m.getContext(), m.getBgServerOption(),
                new MalfunctionServerInterface.UploadMatterImage(arg.getUser(), m.getLanguageMode(), file.getName(), readBytes(file), 2),
                new Func1<String, MalfunctionDataManager.UploadImgResult>() {
                    @Override
                    public MalfunctionDataManager.UploadImgResult call(String s) {
                        return new Gson().fromJson(s, MalfunctionDataManager.UploadImgResult.class);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .Observable()
                .map(new Func1<MalfunctionDataManager.UploadImgResult, UploadMalfunctionArg>() {
                    @Override
                    public UploadMalfunctionArg call(MalfunctionDataManager.UploadImgResult result) {
                        // Records the server's file URL on the same argument and passes that
                        // argument on to the report step.
                        arg.setVoiceUrl(result.getFileUrl());
                        return arg;
                    }
                });
    }

    private static byte[] readBytes(File file) {
        // The array is sized from file.length() before any reading.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            // Loops until the array is full or read returns no more bytes, because a single read
            // can return fewer bytes than requested.
            for (int n = 0, r; n < bytes.length && (r = in.read(bytes, n, bytes.length - n)) > 0; n += r) ;
        } catch (IOException e) {
            // Thrown inside the flatMap function that called uploadVoiceObservable, so RxJava
            // delivers it to the subscriber's error callback.
            throw new RuntimeException(e);
        }
        return bytes;
    }

    /**
     * Shows a failed request: network or format trouble, kick-out, the server's message, or failMsgRes.
     */
    static void dealError(BasePresenter<?> presenter, Throwable e, int failMsgRes) {
        // Once the presenter is detached its view is null, and nothing is shown.
        Object view = presenter.getView();
        // Exceptions handled by the common handler end here.
        if (view == null || ModelSourceExceptionUtils.dealCommonException(e, view)) return;
        if (e instanceof ErrorCodeException) {
            // An error code goes first to the bad-authority handler; the server's message is shown
            // only when that handler does not take the code.
            if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) view, ((ErrorCodeException) e).getRequestStatus()))
                presenter.showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
        } else {
            // Any other error is logged and shown as the caller's failMsgRes text.
            e.printStackTrace();
            presenter.showInfo(failMsgRes);
        }
    }
}
