/*
 * Loads an information text by type and tells the view how it went: a loading state first, then
 * exactly one of shown, empty or failed for that same type. The loaded bean is kept in the
 * presenter, and the view pulls it through getOtherInfoBean after showOtherInfoUi. A new call
 * cancels the running request, and so does detaching the view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.OtherInfoBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.GetOtherInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Loads an information text by type (GetOtherInfo).
 */
public class GetOtherInfoPresenter extends BasePresenter<GetOtherInfoView> {
    /**
     * Holds the latest successful result for any type. It is null before the first success and is
     * kept when a later call fails or comes back empty.
     */
    private OtherInfoBean mOtherInfoBean;
    private Subscription mSubscription;

    public void getOtherInfo(final int type) {
        if (!isViewAttached()) return;
        getView().showLoadingOtherInfoUi(type);
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = FoaDataManager.getOtherInfoObservable(type).subscribe(bean -> {
            // The bean is stored before the view is notified, so showOtherInfoUi can already read
            // it. It is stored even if the view has detached.
            mOtherInfoBean = bean;
            if (isViewAttached()) getView().showOtherInfoUi(type);
        }, throwable -> {
            if (!isViewAttached()) return;
            // A NoSuchElementException counts as no data: the empty state is shown with no toast
            // and no fail state.
            if (throwable instanceof NoSuchElementException) {
                getView().showEmptyOtherInfoUi(type);
                return;
            }
            if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
            // The fail state is shown even when dealError handled the error and the toast was
            // skipped.
            getView().showFailOtherInfoUi(type);
        });
    }

    public OtherInfoBean getOtherInfoBean() {
        return mOtherInfoBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
