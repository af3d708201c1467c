package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.R;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shared parts of the personal-centre presenters: the user, one pending request, the failure toast.
 */
public abstract class PcHkBasePresenter<V extends BaseView> extends BasePresenter<V> {
    protected Subscription mSubscription;

    /** Closes the loading dialog and tells the user why the request failed. */
    protected final Action1<Throwable> mFailAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            dismissLoadingDialog();
            if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                return;
            }
            if (throwable instanceof ErrorCodeException) {
                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
            } else {
                showInfo(R.string.util_toast_network_fail);
                throwable.printStackTrace();
            }
        }
    };

    /** The logged-in user, or null when no one is logged in. */
    protected UserHK getUserHK() {
        try {
            return HkUtilsModule.getInstance().getPcHKCallBack().getUserHK();
        } catch (UserNotLoginException e) {
            return null;
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
