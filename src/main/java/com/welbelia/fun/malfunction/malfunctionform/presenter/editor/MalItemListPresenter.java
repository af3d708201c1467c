/*
 * Maintains the picture items of a MalfunctionBean shown by the list view. Adding asks the view
 * for up to getSurplusItemNum pictures and, after a 200 ms delay, either creates one item and
 * opens its editor or creates one item per path and refreshes. Deleting removes an item by
 * position after a confirmation dialog. Items are created and removed through static
 * MalfunctionDataModel helpers that change the shared bean, and updateMalItemList then refreshes
 * the list and the add-button visibility. setMalfunctionBean must be called before the other
 * methods.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataModel;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 该 Presenter 负责 MalItemList 数据的维护
 * 该presenter只做以下功能
 * 1. 负责选择图片并生成新的 MalItem
 * 2. 负责 MalItem 的编辑跳转
 * 3. 负责 MalItem 的删除
 */

public class MalItemListPresenter extends BasePresenter<MalItemListView> {

    private MalfunctionBean mMalfunctionBean;

    private MalfunctionDetail4EditingPresenter mPresenter;

    private Subscription mSubscription;

    @Override
    public void attachView(MalItemListView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void setMalfunctionBean(MalfunctionBean malfunctionBean) {
        mMalfunctionBean = malfunctionBean;
    }

    // ---------------------------------- 添加图片 ----------------------------------

    /**
     * 对于添加图片功能, 可以多选图片, 但是图片不能超过剩余可添加数量
     */
    public void addPictureItem() {
        // Does nothing until setMalfunctionBean has supplied a bean.
        if (mMalfunctionBean == null) return;
        final int surplusItemNum = mMalfunctionBean.getSurplusItemNum();
        getView().showPickMultiPictureUi(surplusItemNum, new MalItemListView.AddPictureListener() {
            @Override
            public void onImgPathReturn(final ArrayList<String> pathList) {
                // new Handler() binds to the looper of the thread delivering the picker result, so
                // the delayed edit runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editPictureMatter4NewMulti(pathList);
                    }
                }, 200);//延迟200ms
            }
        });
    }

    private void editPictureMatter4NewMulti(ArrayList<String> pathList) {
        // A null or empty selection ends here with no change.
        if (pathList == null || pathList.size() <= 0) return;
        if (pathList.size() == 1) {// 如果只有一张图片, 则直接跳转
            editPictureMatter4NewOne(pathList.get(0));
        } else {// 如果有多张图片, 则建立多个事物
            for (String path : pathList) {
                // Each path becomes a new item without opening an editor, and the list is
                // refreshed once after the loop; three paths give three items and one refresh.
                MalfunctionDataModel.createPicture2Matter(mMalfunctionBean, path);
            }
            updateMalItemList();
        }
    }

    /**
     * 根据一张新的图片生成对应的 MalItem, 并进入其编辑界面
     *
     * @param path 图片的本地地址
     */
    public void editPictureMatter4NewOne(String path) {
        // The item is created even if the view has gone; only the UI steps are skipped. The
        // returned index selects the new item and tells the editor which position it edits.
        final int position = MalfunctionDataModel.createPicture2Matter(mMalfunctionBean, path);
        if (!isViewAttached()) return;
        // 显示该条目的编辑界面
        MalfunctionBean.MalItemBean new8Position = getMalItem8position(position);
        updateMalItemList();
        getView().showItemEditionUi(position, new8Position);
    }

    // ---------------------------------- 编辑事物 ----------------------------------

    /**
     * 进入事物编辑子页面, 修改事物的文字内容
     *
     * @param position MalItem 的位置信息
     */
    public void editItem8position(int position) {
        MalfunctionBean.MalItemBean malItemBean = getMalItem8position(position);
        getView().showItemEditionUi(position, malItemBean);
    }


    /**
     * 删除该 item 子项, 就是弹出对话框, 点击确认后删除
     *
     * @param position MalItem 的位置信息
     */
    public void deleteItem8Position(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.malfunction_confirm_to_delete)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the position captured when the dialog was built, not one read again
                        // at click time.
                        MalfunctionDataModel.removePicture4Matter(mMalfunctionBean, position);
                        updateMalItemList();
                    }
                })
                .setNegativeButton(R.string.util_text_cancel, null);
        getView().showDialog(builder);
    }

    public MalfunctionBean.MalItemBean getMalItem8position(int position) {
        try {
            // Any exception, such as a null bean or a position past the end, gives null; position
            // 5 in a 3-item list returns null.
            return mMalfunctionBean.getMalfunctionImage().get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 编辑该位置的图片
     *
     * @param position MalItem 的位置信息
     */
    public void editPicture8position(int position) {
        MalfunctionBean.MalItemBean malItemBean = getMalItem8position(position);
        // A null item from an invalid position makes this line throw NullPointerException.
        getView().showPictureEditUi(malItemBean.getLocalImageUrl());
    }

    public int getMalItemListSize() {
        try {
            // Returns 0 when no bean has been set.
            return mMalfunctionBean.getItemListCount();
        } catch (Exception e) {
            return 0;
        }
    }

    public void updateMalItemList() {
        getView().updateMalItemListUi();
        updateMalItemAdditionUi();
    }

    /**
     * 显示添加 MalItem 的按钮, 只有更新MalItemList的时候才会调用
     * 当描述信息达到3条时, 将不会显示添加按钮
     */
    private void updateMalItemAdditionUi() {
        // The add button shows only below three items: two items shows it, three hides it.
        boolean isShow = mMalfunctionBean.getItemListCount() < 3;
        getView().showMalItemAdditionUi(isShow);
    }


}
