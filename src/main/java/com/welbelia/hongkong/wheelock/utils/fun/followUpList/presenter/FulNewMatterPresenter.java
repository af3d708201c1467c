/*
 * Starts a new matter from the entry screen; when a local draft with items is stored, the user
 * first chooses to continue it, delete it or cancel. Deleting clears the draft in sCache and then
 * tells the view.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulNewMatterView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Starts a new matter; an unsaved local matter is offered for editing or deletion first.
 */
public class FulNewMatterPresenter extends BasePresenter<FulNewMatterView> {

    public interface RecordOperationSelectListener {
        void selectEdit();

        void selectDelete();

        void selectCancel();
    }

    /**
     * A stored draft with no items counts as absent; FulMatterListPresenter calls this too.
     */
    static boolean hasLocalMatter() {
        FulMatter local = FulDataManager.sCache.getLocalFulMatter();
        return local != null && local.getItemListCount() > 0;
    }

    public void addNewRecord() {
        if (!isViewAttached()) return;
        if (!hasLocalMatter()) {
            getView().showAddNewRecordUi();
            return;
        }
        getView().showRecordOperationSelectUi(getResourceString(R.string.ful_unsaved_item_title),
                getResourceString(R.string.ful_continue_editing), getResourceString(R.string.ful_delete_unsaved_item),
                getResourceString(R.string.util_text_cancel), new RecordOperationSelectListener() {
                    @Override
                    public void selectEdit() {
                        if (isViewAttached()) getView().showAddNewRecordUi();
                    }

                    @Override
                    public void selectDelete() {
                        // The draft is cleared before the view is told, so the next check finds
                        // none.
                        FulDataManager.sCache.clearLocalFulMatter();
                        if (isViewAttached()) getView().showDeleteNewRecordUi();
                    }

                    @Override
                    public void selectCancel() {
                    }
                });
    }
}
