/*
 * Loads the booking of the defect whose id is in FoaDataManager.sCache, keeps it in mFoaRecord and
 * writes it back to sCache for the result pages. Fetching the rules and cancelling are delegated
 * to two child presenters that share this view; attachView and detachView pass through to them.
 * mIsStaff is fixed at construction.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * The booking of the defect in FoaDataManager.sCache, with its rules and cancellation.
 */
public class FoaRecordDetailPresenter extends BasePresenter<FoaRecordDetailView> {
    private final boolean mIsStaff;
    private final FoaHouseSettingPresenter mFoaHouseSettingPresenter = new FoaHouseSettingPresenter();
    private final FoaCancelBookPresenter mFoaCancelBookPresenter = new FoaCancelBookPresenter();
    private FoaRecord mFoaRecord;
    private Subscription mSubscription;

    public FoaRecordDetailPresenter(boolean isStaff) {
        mIsStaff = isStaff;
    }

    @Override
    public void attachView(FoaRecordDetailView view) {
        super.attachView(view);
        mFoaHouseSettingPresenter.attachView(view);
        mFoaCancelBookPresenter.attachView(view);
    }

    public FoaHouseSettingPresenter getFoaHouseSettingPresenter() {
        return mFoaHouseSettingPresenter;
    }

    public FoaCancelBookPresenter getFoaCancelBookPresenter() {
        return mFoaCancelBookPresenter;
    }

    public FoaRecord getFoaRecord() {
        return mFoaRecord;
    }

    public void getApplySuccRecordDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingFoaRecordDetailUi();
        // The defect id is read once, before the user observable emits.
        final String defectId = FoaDataManager.sCache.getDefectId();
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> FoaDataManager.getDefectBookObservable(user, defectId))
                .subscribe(record -> {
                    // Stored before the attach check, so sCache holds the latest booking, or null
                    // when the defect has none, even after the page closes.
                    mFoaRecord = record;
                    FoaDataManager.sCache.setHandoverHouseRecord(record);
                    if (!isViewAttached()) return;
                    // null comes from getDefectBookObservable when the defect's booking list is
                    // empty.
                    if (record == null) getView().showEmptyFoaRecordDetailUi();
                    else getView().showFoaRecordDetailUi(record);
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // Both NoSuchElementException and errors that isNoData recognises count as no
                    // booking and show the empty UI without an error. In that case mFoaRecord and
                    // sCache keep their earlier values.
                    if (throwable instanceof NoSuchElementException || DefectDataManager.isNoData(throwable)) {
                        getView().showEmptyFoaRecordDetailUi();
                        return;
                    }
                    // Any other error goes to dealError first; the generic text is shown only when
                    // dealError returns false.
                    if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
                    getView().showFailFoaRecordDetailUi();
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        mFoaHouseSettingPresenter.detachView(retainInstance);
        mFoaCancelBookPresenter.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
