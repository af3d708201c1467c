/*
 * Drives the handover day and slot picker. updateSelectionUI resolves the owner, fetches the day
 * list and then selects day 0. selectDate fetches that day's slots and clears any chosen slot. The
 * adapter methods read mHoaDates and mHoaSlots by position, and startReservation hands the chosen
 * slot to the next page through HoaDataManager.sCache. A slot reply is dropped when another day
 * was selected in the meantime.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaDate;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaSlotBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaSelectionView;

import java.util.ArrayList;

/**
 * The handover days and the time slots of the selected day; the first day is selected on load.
 */
public class HoaSelectionPresenter extends HoaBasePresenter<HoaSelectionView> {
    /**
     * Replaced wholesale by each successful day fetch and cleared on failure; the date adapter
     * reads it through getHoaDates8position and getDateItemCount.
     */
    private ArrayList<HoaDate> mHoaDates = new ArrayList<>();
    private ArrayList<HoaSlotBean> mHoaSlots = new ArrayList<>();
    /**
     * Both positions use -1 for nothing selected; choosing a new day resets the slot position to
     * -1.
     */
    private int mSelectedDatePosition = -1;
    private int mSelectedSlotPosition = -1;
    /**
     * Stored by the first fetch so selectDate can send the same owner with each slot request; it
     * is null until the user observable emits.
     */
    private HoaUserInterface mUser;

    public void updateSelectionUI() {
        getView().showLoadingUi();
        getView().getHoaUser().flatMap(user -> {
            mUser = user;
            return HoaDataManager.getHoaDateListObservable(user);
        }).subscribe(dates -> {
            mHoaDates = dates;
            // The list is stored before the attach check, so the data is already in place when the
            // view is attached again.
            if (!isViewAttached()) return;
            getView().updateDateListUi();
            // An empty day list leaves nothing selected, because selectDate ignores position 0
            // when the list is empty.
            selectDate(0);
        }, e -> {
            mHoaDates.clear();
            // isNoData is read before the attach check so the view can be told the empty case
            // apart from the failed one.
            boolean noData = isNoData(e);
            if (!isViewAttached()) return;
            getView().updateDateListUi();
            if (noData) getView().showEmptyHoaSlotListUi();
            else getView().showFailHoaSlotListUi();
        });
    }

    public void selectDate(int position) {
        // Out-of-range positions, including every position when no days were loaded, leave the
        // selection unchanged.
        if (position < 0 || position >= mHoaDates.size()) return;
        mSelectedDatePosition = position;
        mSelectedSlotPosition = -1;
        mHoaSlots.clear();
        getView().updateDateListUi();
        getView().showLoadingHoaSlotListUi();
        HoaDataManager.getHoaSlotListObservable(mUser, mHoaDates.get(position).getHandoverHouseDate()).subscribe(slots -> {
            // Example: tapping day 1 and then day 2 before day 1's reply arrives sets
            // mSelectedDatePosition to 2, so day 1's late reply sees 1 != 2 and is dropped.
            if (position != mSelectedDatePosition) return;
            mHoaSlots = slots;
            if (isViewAttached()) getView().showHoaSlotListUi();
        }, e -> {
            if (position != mSelectedDatePosition) return;
            if (isNoData(e)) getView().showEmptyHoaSlotListUi();
            else if (isViewAttached()) getView().showFailHoaSlotListUi();
        });
    }

    public int getDatePosition2Scroll(int firstVisiblePosition, int lastVisiblePosition) {
        // With no day selected (-1), the list scrolls to position 0.
        return Math.max(mSelectedDatePosition, 0);
    }

    public HoaDate getHoaDates8position(int position) {
        return mHoaDates.get(position);
    }

    public int getDateItemCount() {
        return mHoaDates.size();
    }

    /**
     * @return selected for the selected day, otherwise normal
     */
    public <T> T getObj8DataState(int position, T selected, T normal, T disabled) {
        return position == mSelectedDatePosition ? selected : normal;
    }

    public HoaSlotBean getHoaSlot8Position(int position) {
        return mHoaSlots.get(position);
    }

    public int getSlotItemCount() {
        return mHoaSlots.size();
    }

    /**
     * @return selected for the selected slot, canBook for a slot with places left, otherwise full
     */
    public <T> T getObj8SlotState(int position, T selected, T canBook, T full) {
        // The selected check comes before bookability, so a chosen slot shows as selected even
        // when isCanBook is false.
        return position == mSelectedSlotPosition ? selected : mHoaSlots.get(position).isCanBook() ? canBook : full;
    }

    public boolean isCurrentSlotPositionSelected(int position) {
        return position == mSelectedSlotPosition;
    }

    public void selectSlot(int position) {
        if (position < 0) return;
        mSelectedSlotPosition = position;
        getView().showSelectedHoaSlotUiAction(mHoaSlots.get(position));
        getView().showHoaSlotListUi();
    }

    /**
     * Keeps the selected slot for the owner page and goes there.
     */
    public void startReservation() {
        // -1 means no slot was tapped since the last day change, so the owner is asked to pick one
        // instead of moving on.
        if (mSelectedSlotPosition < 0) {
            showInfo(R.string.hoa_select_slot_first);
            return;
        }
        // The slot is stored before go2commitOwnerInfoUi, so it is in place when the owner page
        // starts.
        HoaDataManager.sCache.setSelectedHoaSlotBean(mHoaSlots.get(mSelectedSlotPosition));
        getView().go2commitOwnerInfoUi();
    }
}
