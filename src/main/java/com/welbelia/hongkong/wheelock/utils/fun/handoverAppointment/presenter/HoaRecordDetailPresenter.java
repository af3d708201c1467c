/*
 * Shows the booking held in HoaDataManager.sCache, either straight from the cache or after
 * reloading it by id from the server, which also refreshes the cache. It owns a house-setting
 * presenter and a cancel presenter that share its view and follow its attach and detach.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaRecordDetailView;

/**
 * The booking kept in HoaDataManager.sCache, with its setting and cancel presenters.
 */
public class HoaRecordDetailPresenter extends HoaBasePresenter<HoaRecordDetailView> {
    /**
     * Fixed at construction. It picks the cached or the reload path for every call of
     * getApplySuccRecordDetail.
     */
    private final boolean mIsFromCache;
    /**
     * Null until getApplySuccRecordDetail succeeds on either path.
     */
    private HandoverAppointmentRecord mHandoverAppointmentRecord;
    private final HoaHouseSettingPresenter mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();
    private final HoaCancelBookPresenter mHoaCancelBookPresenter = new HoaCancelBookPresenter();

    /**
     * @param isFromCache true shows the cached record as it is, false reloads it from the server
     */
    public HoaRecordDetailPresenter(boolean isFromCache) {
        mIsFromCache = isFromCache;
    }

    @Override
    public void attachView(HoaRecordDetailView view) {
        super.attachView(view);
        mHoaHouseSettingPresenter.attachView(view);
        mHoaCancelBookPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mHoaHouseSettingPresenter.detachView(retainInstance);
        mHoaCancelBookPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    public void getApplySuccRecordDetail() {
        final HandoverAppointmentRecord cached = HoaDataManager.sCache.getHandoverHouseRecord();
        // With no cached record there is no id to reload, so both modes end in the empty state.
        if (cached == null) {
            getView().showEmptyHoaRecordDetailUi();
            return;
        }
        if (mIsFromCache) {
            mHandoverAppointmentRecord = cached;
            getView().showHoaRecordDetailUi(cached);
            return;
        }
        getView().showLoadingHoaRecordDetailUi();
        // The reload uses the cached record's id. The server copy then replaces the cached one, so
        // other pages see the fresh status.
        getView().getHoaUser().flatMap(user -> HoaDataManager.getHandoverHouseRecordObservable(user, cached.getHandoverHouseRecordId()))
                .subscribe(record -> {
                    mHandoverAppointmentRecord = record;
                    HoaDataManager.sCache.setHandoverHouseRecord(record);
                    if (isViewAttached()) getView().showHoaRecordDetailUi(record);
                }, e -> {
                    // A 2002 or 2003 answer shows the empty state even though a cached record
                    // existed.
                    if (isNoData(e)) getView().showEmptyHoaRecordDetailUi();
                    else if (isViewAttached()) getView().showFailHoaRecordDetailUi();
                });
    }

    public HandoverAppointmentRecord getHandoverAppointmentRecord() {
        return mHandoverAppointmentRecord;
    }

    public HoaHouseSettingPresenter getHoaHouseSettingPresenter() {
        return mHoaHouseSettingPresenter;
    }

    public HoaCancelBookPresenter getHoaCancelBookPresenter() {
        return mHoaCancelBookPresenter;
    }
}
