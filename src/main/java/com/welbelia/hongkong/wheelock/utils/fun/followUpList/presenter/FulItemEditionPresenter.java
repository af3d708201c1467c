/*
 * Loads one matter by record id once the user is logged in, takes the item at the given index and
 * shows it as a picture or a text item; confirmMatter then writes the edited text, work tray and
 * issues into that item object. updateUI must succeed before editPicture or confirmMatter do
 * anything, since both need mFulItem. Only the local draft is persisted afterwards, through
 * sCache.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulItemEditionView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Edits the item at index of a matter (the local draft or a cached matter): its note or text, work
 * tray and issues.
 */
public class FulItemEditionPresenter extends BasePresenter<FulItemEditionView> {

    public interface PictureEditUiListener {
        void onPictureEdited(String path);
    }

    private final String mRecordId;
    private final int mIndex;
    private FulMatter mMatter;
    private FulItem mFulItem;
    /**
     * Holds the load started by updateUI so detachView can stop its callbacks.
     */
    private Subscription mSubscription;

    public FulItemEditionPresenter(String recordId, int index) {
        mRecordId = recordId;
        mIndex = index;
    }

    public void updateUI() {
        if (!isViewAttached()) return;
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> FulDataManager.getMatterDetailObservable(user, mRecordId, ""))
                .subscribe(matter -> {
                    if (!isViewAttached()) return;
                    // An index outside the item list shows the empty UI, e.g. with 3 items index 3
                    // or -1 is rejected.
                    if (matter == null || mIndex < 0 || mIndex >= matter.getItemListCount()) {
                        getView().showEmptyUI();
                        return;
                    }
                    mMatter = matter;
                    // The item is the element of the matter's own list, so setters in
                    // confirmMatter change that matter object.
                    mFulItem = matter.getMatterList().get(mIndex);
                    // The item type decides between the picture and the text layouts; each gets
                    // both its display and its edition UI.
                    if (mFulItem.isPictureItemType()) {
                        getView().showPictureItemUi(mFulItem);
                        getView().updatePictureEditionUi(mFulItem);
                    } else {
                        getView().showTextItemUi(mFulItem.getContentStr());
                        getView().updateTextEditionUi(mFulItem);
                    }
                }, throwable -> {
                    if (isViewAttached()) getView().showEmptyUI();
                });
    }

    public FulItem getFulItem() {
        return mFulItem;
    }

    public void editPicture() {
        if (isViewAttached() && mFulItem != null)
            getView().showPictureEditUi(mFulItem.getLocalImageUrl(), path -> {
                if (isViewAttached()) getView().updatePictureEditionUi(mFulItem);
            });
    }

    public void confirmMatter(String content, WorkTrayBean workTray, ArrayList<WorkIssueBean> workIssues) {
        // A null item means updateUI has not loaded one yet, so nothing is written.
        if (mFulItem == null) return;
        mFulItem.setContentStr(content);
        mFulItem.setSelectedWorkTrayBean(workTray);
        mFulItem.setSelectedMultiWorkIssueBeen(workIssues);
        // mMatter is set together with mFulItem, so it is non-null here; only the draft is saved,
        // and nothing is persisted here for other matters.
        if (mMatter.isUnSubmitted()) FulDataManager.sCache.saveLocalFulMatter();
        if (isViewAttached()) getView().closePage();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops pending callbacks once the view is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
