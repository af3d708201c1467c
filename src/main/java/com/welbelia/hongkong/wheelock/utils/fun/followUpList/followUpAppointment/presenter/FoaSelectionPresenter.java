/*
 * Drives the date and slot picker. updateSelectionUI loads all slots, builds the distinct days in
 * order of first appearance and reselects the earlier day. selectDate filters that day's slots and
 * fetches its bookings to count the places taken. selectSlot stores a bookable slot in
 * FoaDataManager.sCache, and startReservation requires one before opening the owner page. Two
 * subscriptions are kept so a new load or day choice stops the previous one; detach ends both.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaSelectionView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;

/**
 * Date and slot choice: the slots come from GetMalfunctionBookDateList, grouped by day; a day's
 * bookings (GetMalfunctionBookList) take places from its slots.
 */
public class FoaSelectionPresenter extends BasePresenter<FoaSelectionView> {
    /**
     * Replaced on each load. mSlots holds the same objects, so booked counts set through mSlots
     * are seen here too.
     */
    private ArrayList<FoaSlotBean> mAllSlots = new ArrayList<>();
    private final ArrayList<FoaDate> mDates = new ArrayList<>();
    private final ArrayList<FoaSlotBean> mSlots = new ArrayList<>();
    /**
     * -1 means nothing chosen; on the first load the clamp below turns it into day 0.
     */
    private int mDatePosition = -1;
    private int mSlotPosition = -1;
    private Subscription mSubscription;
    private Subscription mSlotSubscription;

    public void updateSelectionUI() {
        if (!isViewAttached()) return;
        // Stops a load still running so its reply can't overwrite the new one.
        if (mSubscription != null) mSubscription.unsubscribe();
        getView().showLoadingUi();
        mSubscription = getView().showUserLoginUiAction().flatMap(FoaDataManager::getBookDateListObservable).subscribe(slots -> {
            mAllSlots = slots;
            mDates.clear();
            ArrayList<String> days = new ArrayList<>();
            // Each day is listed once, however many slots it has; slots on days A, A, B give the
            // dates A, B.
            for (FoaSlotBean slot : slots)
                if (!days.contains(slot.getBookDate())) {
                    days.add(slot.getBookDate());
                    mDates.add(new FoaDate(slot.getBookDate()));
                }
            if (!isViewAttached()) return;
            getView().updateDateListUi();
            // Clamps the old position into range. With 3 days a stored 5 becomes 2 and -1 becomes
            // 0. With no days the result is 0, which selectDate rejects on its range check.
            selectDate(Math.max(0, Math.min(mDatePosition, mDates.size() - 1)));
        }, throwable -> {
            if (!isViewAttached()) return;
            // NoSuchElementException means no slots, so the empty list is shown without a message.
            if (!(throwable instanceof java.util.NoSuchElementException) && !DefectDataManager.dealError(throwable, getView()))
                showInfo(R.string.util_toast_failed_get_data);
            getView().showEmptyFoaSlotListUi();
        });
    }

    public void selectDate(int position) {
        if (!isViewAttached() || position < 0 || position >= mDates.size()) return;
        mDatePosition = position;
        // Choosing a day drops the slot choice both here and in sCache, so startReservation asks
        // for a slot again.
        mSlotPosition = -1;
        FoaDataManager.sCache.setSelectedFoaSlotBean(null);
        final String day = mDates.get(position).getBookDate();
        mSlots.clear();
        for (FoaSlotBean slot : mAllSlots) if (day.equals(slot.getBookDate())) mSlots.add(slot);
        getView().updateDateListUi();
        getView().showLoadingFoaSlotListUi();
        // Stops the previous day's fetch so a slow reply can't set counts on this day's slots.
        if (mSlotSubscription != null) mSlotSubscription.unsubscribe();
        mSlotSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> FoaDataManager.getBookListObservable(user, day).onErrorResumeNext(e ->
                        e instanceof java.util.NoSuchElementException || DefectDataManager.isNoData(e)
                                ? Observable.just(new ArrayList<FoaRecord>()) : Observable.error(e)))
                .subscribe(bookings -> {
                    // Only status-2 bookings with a matching slot id count. For example, a slot
                    // with SurplusNum 2 and two status-2 bookings on it gets 2 and shows as full.
                    for (FoaSlotBean slot : mSlots) {
                        int booked = 0;
                        for (FoaRecord record : bookings)
                            if (record.getStatus() == FoaRecord.BOOK_STATUS_2_BOOK_SUCC
                                    && slot.getMalfunctionBookDateId().equals(record.getMalfunctionBookDateId())) booked++;
                        slot.setBookedNum(booked);
                    }
                    if (!isViewAttached()) return;
                    // A day can have bookings but no slots left after filtering, which shows the
                    // empty list.
                    if (mSlots.isEmpty()) getView().showEmptyFoaSlotListUi();
                    else getView().showFoaSlotListUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
                    getView().showFailFoaSlotListUi();
                });
    }

    public int getDatePosition2Scroll(int firstVisible, int lastVisible) {
        return Math.max(mDatePosition, 0);
    }

    public FoaDate getFoaDates8position(int position) {
        return mDates.get(position);
    }

    public int getDateItemCount() {
        return mDates.size();
    }

    /**
     * @return selected for the chosen day, otherwise normal
     */
    public <T> T getObj8DataState(int position, T selected, T normal, T disabled) {
        return position == mDatePosition ? selected : normal;
    }

    public FoaSlotBean getFoaSlot8Position(int position) {
        return mSlots.get(position);
    }

    public int getSlotItemCount() {
        return mSlots.size();
    }

    /**
     * @return selected for the chosen slot, bookable or full for the others
     */
    public <T> T getObj8SlotState(int position, T selected, T bookable, T full) {
        // Counts come from the last bookings fetch. Before it finishes each freshly loaded slot
        // has a count of 0, so a slot shows as bookable whenever SurplusNum is above 0.
        return position == mSlotPosition ? selected : mSlots.get(position).isCanBook() ? bookable : full;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSlotPosition;
    }

    public void selectSlot(int position) {
        if (!isViewAttached() || position < 0 || position >= mSlots.size()) return;
        FoaSlotBean slot = mSlots.get(position);
        // A full slot is refused with a message, and the earlier selection stays as it was.
        if (!slot.isCanBook()) {
            showInfo(R.string.This_time_slot_full);
            return;
        }
        mSlotPosition = position;
        // This is the slot that FoaCommitOwnerInformationPresenter books.
        FoaDataManager.sCache.setSelectedFoaSlotBean(slot);
        getView().showFoaSlotListUi();
        getView().showSelectedFoaSlotUiAction(slot);
    }

    public void startReservation() {
        if (!isViewAttached()) return;
        // Checks sCache rather than mSlotPosition; both are reset together by selectDate.
        if (FoaDataManager.sCache.getSelectedFoaSlotBean() == null) showInfo(R.string.fua_please_select_slot);
        else getView().go2commitOwnerInfoUi();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Ends both the slot load and the day's bookings fetch.
        if (mSubscription != null) mSubscription.unsubscribe();
        if (mSlotSubscription != null) mSlotSubscription.unsubscribe();
    }
}
