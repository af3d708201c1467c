/*
 * Keeps the picture items of a malfunction upload argument in step with their list view. The user
 * picks pictures, each path becomes an item through MalfunctionDataModel, and the list and its add
 * button are redrawn. Picking one picture opens that item's edition UI at once, while picking
 * several only adds them. Each change ends in updateMalItemList, which refreshes the list and
 * hides the add button once three items exist.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataModel;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

public class MalItemListPresenter1 extends BasePresenter<MalItemListView> {
    private MalfunctionDetail4EditingPresenter mPresenter;
    /**
     * Holds the picture items; every read and write of the list goes through this argument, so
     * most methods expect it to be non-null.
     */
    private MalfunctionServerInterface.UploadMalfunctionArg mArg;
    private Subscription mSubscription;

    public MalItemListPresenter1(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        mArg = arg;
    }

    public void attachView(MalItemListView view) {
        super.attachView(view);
    }

    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a subscription that is still running, so nothing it emits reaches a detached
        // view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Later calls work on the new argument; the view is not redrawn here.
     */
    public void setArg(MalfunctionServerInterface.UploadMalfunctionArg arg) {
        mArg = arg;
    }

    public void addPictureItem() {
        // With no argument there is no list to add to, so the picker is never shown.
        if (mArg == null) {
            return;
        }
        // The remaining free item count caps how many pictures the picker allows.
        int temp = mArg.getSurplusItemNum();

        getView().showPickMultiPictureUi(temp, new MalItemListView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> pathList) {
                // The picked paths are handled 200 ms later on the Handler of the thread that runs
                // this callback, not inside the callback itself.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                editPictureMatter4NewMulti(pathList);
                            }
                        },
                        200);
            }
        });
    }

    private void editPictureMatter4NewMulti(ArrayList<String> pathList) {
        // A null or empty pick changes nothing and does not redraw.
        if (pathList == null || pathList.size() <= 0) {
            return;
        }
        // A single picture goes straight to its edition UI, while several are only added and then
        // shown in the list.
        if (pathList.size() == 1) {
            editPictureMatter4NewOne(pathList.get(0));
            return;
        }
        for (String path : pathList) {
            MalfunctionDataModel.createPicture2Matter(mArg, path);
        }
        updateMalItemList();
    }

    public void editPictureMatter4NewOne(final String picturePath) {
        // The returned int is used as the new item's position for both the lookup and the edition
        // UI.
        final int temp = MalfunctionDataModel.createPicture2Matter(mArg, picturePath);
        // The item is already stored before this check, so it stays in the argument even when the
        // view has gone.
        if (!isViewAttached()) return;
        MalfunctionBean.MalItemBean malItemBean = getMalItem8position(temp);
        updateMalItemList();
        getView().showItemEditionUi(temp, malItemBean);


    }

    /**
     * May pass a null item to the view when the position has no item.
     */
    public void editItem8position(int temp) {
        MalfunctionBean.MalItemBean malItemBean = getMalItem8position(temp);
        getView().showItemEditionUi(temp, malItemBean);
    }

    public void deleteItem8Position(final int position) {
        // Nothing is removed until the user confirms, and the cancel button just closes the
        // dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_confirm_to_delete)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //删除图片
                        MalfunctionDataModel.removePicture4Matter(mArg, position);
                        updateMalItemList();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);
        getView().showDialog(dialog);
    }

    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        MalfunctionBean.MalItemBean malItemBean;
        // Any failure, such as a null argument or a position outside the list, yields null instead
        // of throwing.
        try {
            malItemBean = mArg.getMalfunctionImage().get(position);
        } catch (Exception e) {
            return null;
        }
        return malItemBean;
    }

    public void editPicture8position(int position) {
        MalfunctionBean.MalItemBean malItemBean = getMalItem8position(position);
        getView().showPictureEditUi(malItemBean.getLocalImageUrl());
    }

    public int getMalItemListSize() {
        try {
            // Falls back to 0 when the count cannot be read, for example before an argument is
            // set.
            return mArg.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    public void updateMalItemList() {
        getView().updateMalItemListUi();
        //更新添加图片按钮的UI
        updateMalItemAdditionUi();
    }


    private void updateMalItemAdditionUi() {
        // The add button shows only below three items: with 2 items it is shown, and with 3 it is
        // hidden.
        boolean show = mArg.getItemListCount() < 3;
        getView().showMalItemAdditionUi(show);
    }
}
