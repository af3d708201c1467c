/*
 * Sends an edit of one setting-info entry only after the view has supplied a logged-in user, then
 * reports the outcome through the view. The login observable from showUserLoginUiAction is
 * flat-mapped into the model's modify request, with the user attached to the shared argument
 * object on the way. A result type of 1 counts as success and any other value as failure, and the
 * server's message takes precedence over a default string in both cases. Errors are handled by the
 * common-exception helper, by the authority helper, or shown as a message, and detachView cancels
 * the chain.
 */
package com.welbelia.basic.settinginfo.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.ResultBean;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoOperationsView;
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

public class SettingInfoOperationPresenter extends BasePresenter<SettingInfoOperationsView> {
    /**
     * The current edit chain; detachView unsubscribes it.
     */
    private Subscription mSubscription;

    /**
     * Wraps the id in an EditSettingInfoArg; the same object is later given the user and is passed
     * back to the view with the result.
     */
    public void editSettingInfo(String settingInfoId) {
        SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg = new SettingInfoServerInterface.EditSettingInfoArg(settingInfoId);
        editSettingInfo(editSettingInfoArg);
    }

    private void editSettingInfo(final SettingInfoServerInterface.EditSettingInfoArg editSettingInfoArg) {
        if(!isViewAttached()) return;
                //等待登录后执行
        showLoadingDialog();
                mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                // The user is set on the argument object just before the request is built, so the
                // request always carries the user the login step returned.
                editSettingInfoArg.setUser(user);
                return SettingInfoDataManager.sSettingInfoDataModel.modifyBuzObjResultObservable(editSettingInfoArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if(!isViewAttached()) return;
                //成功返回
                String resultMessage = resultBean.getResultMessage();
                // Only result type 1 is success; a message such as an empty or NA string falls
                // back to the default success or failure text.
                if (resultBean.getResultType() != 1) {
                    //不成功返回
                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else{
                        showInfo(com.welbelia.basic.R.string.utils_text_Submission_Failed);
                    }
                    // The failure UI receives the same argument object, user included, that was
                    // sent.
                    getView().showEditSettingInfoFailUi(editSettingInfoArg);
                } else {
                    if(SysRes.isNotNAstring(resultMessage)){
                        getView().showInfo(resultMessage);
                    }else{
                        showInfo(com.welbelia.basic.R.string.utils_text_Submission_successfully);
                    }
                    getView().showEditSettingInfoSuccUi(editSettingInfoArg,resultBean);
                }
                dismissLoadingDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if(!isViewAttached()) return;
                // The loading dialog is dismissed on every error branch before returning, so no
                // error leaves it shown.
                if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return;
                }
                if(throwable instanceof NoSuchElementException){
                    //没有用户登录的返回
                    dismissLoadingDialog();
                    return;
                }else{
                    dismissLoadingDialog();
                    if(throwable instanceof ErrorCodeException){
                        RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                        if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs))
                            return;
                        // The server's state message is shown for every error code that the
                        // authority helper leaves unhandled.
                        rs.getStateCode();
                        String errorMsg = rs.getStateMsg();
                        showInfo(errorMsg);
                        return;
                    }else{
                        showInfo(com.welbelia.basic.R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //取消网络请求
        if(null != mSubscription && ! mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
