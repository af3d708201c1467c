/*
 * Drives the screen that edits one settings record and submits it. The constructor builds a single
 * upload argument around the given id. The view receives that same object through
 * updateSettingInfoEditor, and getUploadBuzObjArg returns it as well. uploadEditedSettingInfo
 * sends the object through the shared data model and maps the result bean or error to a message
 * plus a success or failure call on the view. detachView cancels an upload that is still pending.
 */
package com.welbelia.basic.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.R;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SettingInfoCreatorPresenter extends BasePresenter<SettingInfoCreatorView> {

    /**
     * Created once per presenter and passed by reference to every upload, so any change made to it
     * before an upload is what gets sent.
     */
    private SettingInfoServerInterface.UploadSettingInfoArg mUploadBuzObjArg;


    public SettingInfoCreatorPresenter(String editSettingInfoId) {
        mUploadBuzObjArg = new SettingInfoServerInterface.UploadSettingInfoArg(
                editSettingInfoId);
    }

    @Override
    public void attachView(SettingInfoCreatorView view) {
        super.attachView(view);
    }

    public void updateSettingInfoEditor() {
        if (!isViewAttached())
            return;
        getView().showSettingInfoEditorUI(mUploadBuzObjArg);
    }

    private Subscription mSubscription;
    public void uploadEditedSettingInfo() {
        if (!isViewAttached())
            return;
        showLoadingDialog();

        // Only the latest subscription is kept; calling this again while an upload is running
        // replaces the reference, so detachView cancels only the newest upload.
        mSubscription = SettingInfoDataManager.sSettingInfoDataModel.uploadBuzObjResultObservable(
                mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // The dialog is dismissed before the view check, so it is closed even when the
                // view has detached in the meantime.
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;
                String message = resultBean.getResultMessage();
                if (resultBean.getResultType() != 1) {                                                  //上传失败
                    // A usable server message takes priority; otherwise the generic failure text
                    // from resources is shown.
                    if ((SysRes.isNotNAstring(message))) {
                        getView().showInfo(message);
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);
                    }
                    getView().showUploadEditedSettingInfoFailUi(mUploadBuzObjArg);
                    return;
                }

                // The same rule applies on success: the server's message if there is one, else the
                // generic success text.
                if ((SysRes.isNotNAstring(message))) {
                    getView().showInfo(message);
                } else {
                    showInfo(R.string.utils_text_Submission_successfully);
                }
                getView().showUploadEditedSettingInfoSuccUi(mUploadBuzObjArg, resultBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached())
                    return;
                // Exceptions handled by the shared helper end the callback here, and no failure UI
                // is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }
                // An empty source is ignored silently here, whereas the detail and list presenters
                // show an empty state.
                if (throwable instanceof NoSuchElementException) {
                    return;
                }
                // The failure UI is shown before the error code is examined, so it appears both
                // for error codes and for other throwables.
                getView().showUploadEditedSettingInfoFailUi(mUploadBuzObjArg);
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors that the helper handles stop here; the cast requires the
                    // view to also implement UserBadAuthorityView, otherwise a ClassCastException
                    // is thrown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                            (UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String message = requestStatus.getStateMsg();
                    // Any other error code shows the server's state message.
                    showInfo(message);
                    return;
                }
                // Any other throwable is only printed, with no message shown to the user.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the pending upload stops its callbacks from running after the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SettingInfoServerInterface.UploadSettingInfoArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
