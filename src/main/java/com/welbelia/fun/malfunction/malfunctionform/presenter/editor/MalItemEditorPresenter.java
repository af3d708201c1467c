/*
 * Edits, in place, the one MalItemBean passed to the constructor for the item editor view.
 * updateMalItemEditor renders the bean, changeItemContent and confirmMatter write text into it,
 * and confirmMatter also hands it back to close the page. editPicture opens the picture editor on
 * the bean's local image URL.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalItemEditorView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * 该事物用于处理MalItemEditorView的数据展示
 * 对应的 activity 接收一个 MalItemBean 数据, 处理该数据的展示
 * 比较简单, 输入为 MalItemBean, 输出为更新 ui 的函数
 */

public class MalItemEditorPresenter extends BasePresenter<MalItemEditorView> {

    private PictureEditUiListener mPictureEditUiListener;
    private MalfunctionBean.MalItemBean mMalItemBean;
    private Subscription mSubscription;

    public MalItemEditorPresenter(MalfunctionBean.MalItemBean malItemBean) {
        mMalItemBean = malItemBean;
    }

    @Override
    public void attachView(MalItemEditorView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void updateMalItemEditor() {
        if (!isViewAttached()) return;
        getView().showMalItemEditorUi(mMalItemBean);
    }

    /**
     * Unlike updateMalItemEditor, this has no attach check, so it must be called while the view is
     * attached.
     */
    public void confirmMatter(String repairRecord) {
        mMalItemBean.setContentStr(repairRecord);
        getView().closePageAndReturnData(mMalItemBean);
    }

    public void editPicture() {
        String url = mMalItemBean.getLocalImageUrl();
        getView().showPictureEditUi(url);
    }

    public void changeItemContent(String itemContent) {
        // Only the bean changes, with no UI update; a later confirmMatter overwrites this value
        // with its own argument.
        mMalItemBean.setContentStr(itemContent);
    }

    public interface PictureEditUiListener {
        void commitPictureUrl(String url);
    }
}
