/*
 * Lists the matters of one defect place: after login it loads them with getMatterListObservable
 * and keeps them in mMatters, which the view reads through the count and position getters.
 * Selecting a row opens the draft for editing and a submitted matter for viewing. addNewRecord
 * either starts a new draft or, when a draft with items already exists, asks whether to continue
 * or delete it; the setFulUnAbleCommitMatter flag blocks adding entirely.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulMatterListView;
import com.welbelia.utils.mvp.BasePresenter;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * The matters of one place of a defect (GetCSMalfunctionMatterDetails).
 */
public class FulMatterListPresenter extends BasePresenter<FulMatterListView> {

    /**
     * Reuses the new-matter listener contract so both screens share the same edit, delete and
     * cancel choice.
     */
    public interface RecordOperationSelectListener extends FulNewMatterPresenter.RecordOperationSelectListener {
    }

    private final String mMalfunctionId;
    private final String mMalfunctionClassId;
    private ArrayList<FulMatter> mMatters = new ArrayList<>();
    private boolean mUnAbleCommitMatter;
    private Subscription mSubscription;

    public FulMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        mMalfunctionId = malfunctionId;
        mMalfunctionClassId = malfunctionClassId;
    }

    /**
     * Returns this so the flag can be set in a call chain after construction.
     */
    public FulMatterListPresenter setFulUnAbleCommitMatter(boolean unAbleCommitMatter) {
        mUnAbleCommitMatter = unAbleCommitMatter;
        return this;
    }

    public void updateMatterListUI() {
        if (!isViewAttached()) return;
        // Cancels a load still in progress so an older result cannot overwrite a newer one.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> FulDataManager.getMatterListObservable(user, mMalfunctionId, mMalfunctionClassId))
                .subscribe(list -> {
                    mMatters = list;
                    if (isViewAttached()) getView().updateMatterList();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The list is emptied on error so the count getters match the empty UI.
                    mMatters = new ArrayList<>();
                    // A NoSuchElementException is treated as an empty list and gets no toast;
                    // dealError handles the errors it knows, and anything else shows a generic
                    // failure toast.
                    if (!(throwable instanceof NoSuchElementException) && !DefectDataManager.dealError(throwable, getView()))
                        showInfo(R.string.util_toast_failed_get_data);
                    getView().showEmptyUI();
                });
    }

    public void addNewRecord() {
        if (!isViewAttached() || mUnAbleCommitMatter) return;
        // A draft with zero items counts as none, so the new record opens directly.
        if (!FulNewMatterPresenter.hasLocalMatter()) {
            getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
            return;
        }
        getView().showRecordOperationSelectUi(getResourceString(R.string.ful_unsaved_item_title),
                getResourceString(R.string.ful_continue_editing), getResourceString(R.string.ful_delete_unsaved_item),
                getResourceString(R.string.util_text_cancel), new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        if (isViewAttached()) getView().showAddNewRecordUi(FulMatter.ID_LOCAL_RECORD);
                    }

                    @Override
                    public void selectDelete() {
                        // Deleting only clears the stored draft; the view is not refreshed here.
                        FulDataManager.sCache.clearLocalFulMatter();
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }

    /**
     * There is no bounds check, so a position outside 0 to count minus 1 throws
     * IndexOutOfBoundsException.
     */
    public FulMatter getRecord8Position(int position) {
        return mMatters.get(position);
    }

    public int getRecordListCount() {
        return mMatters.size();
    }

    public void selectMatter8position(int position) {
        if (!isViewAttached() || position < 0 || position >= mMatters.size()) return;
        FulMatter matter = mMatters.get(position);
        // Only the draft opens in the edit UI; every other matter opens its detail page.
        if (matter.isUnSubmitted()) getView().showMatterEditUi(matter);
        else getView().show2RecordDetailUi(matter);
    }

    public String getDatetimeStr(FulMatter matter) {
        DateTime time = matter.getLastUpdateTime();
        // Formats as year/month/day and 24-hour hour:minute, or an empty string when neither the
        // matter nor its items have a time.
        return time == null ? "" : time.toString("yyyy/MM/dd HH:mm");
    }

    public String getMatterListCountStr(FulMatter matter) {
        // Fills the total-count string resource with the item count, e.g. 3 for a matter of three
        // items.
        return String.format(getResourceString(R.string.ful_Total_N), matter.getItemListCount());
    }

    public String getDealMatterListCountStr(FulMatter matter) {
        return getResourceString(matter.isUnSubmitted() ? R.string.malfunction_not_submitted : R.string.malfunction_submitted);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
