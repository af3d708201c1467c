/*
 * Fetches the booking rules for a defect and keeps them for the view, which reads them through
 * getFuaRecordSettingBean once showHouseSettingUi is called. It works alone or as a child of the
 * commit and detail presenters, which attach and detach it with their own view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FuaRecordSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaHouseSettingView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Loads the booking rules of a defect (GetMalfunctionBookSetting).
 */
public class FoaHouseSettingPresenter extends BasePresenter<FoaHouseSettingView> {
    /**
     * Null until a fetch succeeds; a failed or empty fetch keeps the earlier value.
     */
    private FuaRecordSettingBean mSettingBean;
    private Subscription mSubscription;

    public void getHouseSetting(FulUserInterface user, String defectId) {
        if (!isViewAttached()) return;
        getView().showLoadingHouseSettingUi();
        mSubscription = FoaDataManager.getBookSettingObservable(user, defectId).subscribe(bean -> {
            mSettingBean = bean;
            if (isViewAttached()) getView().showHouseSettingUi();
        }, throwable -> {
            if (!isViewAttached()) return;
            // NoSuchElementException is taken to mean that no rules exist, so the empty UI is
            // shown with no error message.
            if (throwable instanceof NoSuchElementException) {
                getView().showEmptyHouseSettingUi();
                return;
            }
            // When dealError returns false the generic failure text is shown; the fail UI follows
            // in both cases.
            if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
            getView().showFailHouseSettingUi();
        });
    }

    public FuaRecordSettingBean getFuaRecordSettingBean() {
        return mSettingBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
