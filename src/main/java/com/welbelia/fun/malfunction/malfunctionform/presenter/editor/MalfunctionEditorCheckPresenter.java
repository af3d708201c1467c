/*
 * Runs a staff check of one report. A MalfunctionBean taken from the model's check cache holds the
 * remark and pictures, which are edited through changeContent and a child MalItemListPresenter.
 * uploadCheckInfo logs in, uploads the pictures, then sends the check with the same user. On
 * success it clears both the check argument and the editing cache for the id, then closes the
 * page.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadCheckInfoArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.editor.MalfunctionEditorCheckView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Staff check of a report: a remark and pictures, sent with SendCheckMalfunction after the
 * pictures are uploaded.
 */
public class MalfunctionEditorCheckPresenter extends BasePresenter<MalfunctionEditorCheckView> {
    private final String mMalfunctionId;
    /**
     * Taken once at construction; every edit goes to this one object, which the upload step then
     * reads.
     */
    private final MalfunctionBean mCheckBean;
    /**
     * Child presenter for the picture list; it receives mCheckBean on each
     * updateMalfunctionEditor.
     */
    private final MalItemListPresenter mMalItemListPresenter = new MalItemListPresenter();
    private Subscription mSubscription;

    public MalfunctionEditorCheckPresenter(String malfunctionId) {
        mMalfunctionId = malfunctionId;
        mCheckBean = MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionArg4Check(malfunctionId);
    }

    @Override
    public void attachView(MalfunctionEditorCheckView view) {
        super.attachView(view);
        mMalItemListPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child is detached first, then this presenter, and then any pending upload is
        // cancelled.
        mMalItemListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public void updateMalfunctionEditor() {
        // The bean is set before the list refresh so the child draws this report's pictures.
        mMalItemListPresenter.setMalfunctionBean(mCheckBean);
        getView().showMalfunctionEditor1Ui();
        mMalItemListPresenter.updateMalItemList();
    }

    /** The check remark (sent as Remark). */
    public void changeContent(String content) {
        // The remark is stored in the bean's title field.
        mCheckBean.setTitle(content);
    }

    public MalItemListPresenter getMalItemListPresenter() {
        return mMalItemListPresenter;
    }

    public void reSetMalItemDataAndView(int index, MalfunctionBean.MalItemBean malItemBean) {
        // Replaces the item at index in the bean, then redraws the list from it.
        mCheckBean.refreshMalItem(index, malItemBean);
        mMalItemListPresenter.updateMalItemList();
    }

    public void clearEditingMalfunction() {
        // Both caches are cleared, so a later check of the same id starts empty.
        MalfunctionDataManager.sMalfunctionDataModel.destroyMalfunctionArg4Check();
        MalfunctionDataManager.sMalfunctionDataModel.destroyEditingBuzObjCache8Id(mMalfunctionId);
    }

    public void uploadCheckInfo() {
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(final UserInterface user) {
                        // The nested flatMap starts the check request only after the picture
                        // upload emits, and uses the bean that upload returns.
                        return MalfunctionDataManager.uploadMatterImageObservable(user, mCheckBean)
                                .flatMap(new Func1<MalfunctionBean, Observable<ResultBean>>() {
                                    @Override
                                    public Observable<ResultBean> call(MalfunctionBean bean) {
                                        return MalfunctionDataManager.sMalfunctionDataModel
                                                .uploadCheckInfoResultObservable(new UploadCheckInfoArg(user, bean)).Observable();
                                    }
                                });
                    }
                })
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // Type 1 is success; any other type shows the server's message unchanged.
                        if (resultBean.getResultType() == 1) {
                            clearEditingMalfunction();
                            showInfo(R.string.utils_text_Submission_successfully);
                            getView().returnSuccAndClosePage();
                        } else {
                            showInfo(resultBean.getResultMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        // Failures use the shared error display, with the submission-failed text
                        // as the fallback.
                        MalfunctionEditor3Presenter.dealError(MalfunctionEditorCheckPresenter.this, e, R.string.utils_text_Submission_Failed);
                    }
                });
    }
}
