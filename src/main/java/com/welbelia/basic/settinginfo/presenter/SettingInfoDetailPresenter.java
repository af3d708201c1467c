/*
 * Loads one settings record by id and reports the result both to an optional listener and to the
 * attached view. updateSettingInfoDetail builds a detail argument with the requested mode and
 * subscribes to the shared data model. It stores the returned bean and notifies the view, which
 * can then read the bean through getSettingInfoBean. Errors are sorted into failure, empty or
 * authority states, and detachView cancels a request that is still pending.
 */
package com.welbelia.basic.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.R;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SettingInfoDetailPresenter extends BasePresenter<SettingInfoDetailView> {
    private String mSettingInfoId;
    /**
     * Package-visible and assigned only on success while a view is attached, so it stays null, or
     * keeps the previous bean, until such a load completes.
     */
    SettingInfoBean mSettingInfoBean;

    /**
     * Optional callback set through setListener; it receives every result even when no view is
     * attached.
     */
    private OnSettingInfoDetailListener mListener;

    public void updateSettingInfoDetail(int mode) {
        if (!isViewAttached())
            return;
        getView().showLoadingSettingInfoDetailUi();
        final SettingInfoServerInterface.GetSettingInfoDetailArg mGetBuzObjDetailArg =
                new SettingInfoServerInterface.GetSettingInfoDetailArg(
                        mSettingInfoId);
        // The mode is passed through unchanged as the argument's source type.
        mGetBuzObjDetailArg.setFromType(mode);
        mSubscription = SettingInfoDataManager.sSettingInfoDataModel.getBuzObjDetailObservable(
                mGetBuzObjDetailArg).Observable().subscribe(new Action1<SettingInfoBean>() {
            @Override
            public void call(SettingInfoBean settingInfoBean) {
                // The listener is notified before the view check, so it still runs after the view
                // detaches.
                if (mListener != null) {
                    mListener.onGetSettingInfoDetailSucc(settingInfoBean);
                }
                if (!isViewAttached())
                    return;
                // The view is handed the argument rather than the bean and reads the bean back
                // through getSettingInfoBean, so the bean must be stored first.
                mSettingInfoBean = settingInfoBean;
                getView().showSettingInfoDetailUi(mGetBuzObjDetailArg);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener != null) {
                    mListener.onGetSettingInfoDetailFail(throwable);
                }
                if (!isViewAttached())
                    return;
                // Unlike the creator presenter, exceptions handled by the helper still switch the
                // view to its failure state.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailSettingInfoDetailUi();
                    return;
                }
                // An empty source means there is no record, so the empty state is shown instead of
                // the failure state.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptySettingInfoDetailUi();
                    return;
                }
                getView().showFailSettingInfoDetailUi();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    // Authority errors handled by the helper stop here; the cast requires the view
                    // to also implement UserBadAuthorityView.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                            (UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String message = requestStatus.getStateMsg();
                    // Any other error code shows the server's state message after the failure
                    // state.
                    showInfo(message);
                    return;
                }
                // Any other throwable shows a generic fetch-failure text and is printed.
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        });

    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SettingInfoBean getSettingInfoBean() {
        return mSettingInfoBean;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SettingInfoDetailPresenter setListener(OnSettingInfoDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSettingInfoDetailListener {
        void onGetSettingInfoDetailSucc(SettingInfoBean settingInfoBean);

        void onGetSettingInfoDetailFail(Throwable throwable);
    }
}
