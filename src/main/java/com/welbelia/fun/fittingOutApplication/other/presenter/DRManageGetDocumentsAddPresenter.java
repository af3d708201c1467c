/*
 * Submits a new document, described by a file link, a thumbnail link and a file type, for the
 * signed-in user while a loading dialog is shown. The request argument is built once in the
 * constructor and reused by every call. That one object carries the user, is sent to the model, is
 * passed back to the view and backs the file list accessors. detachView cancels the latest
 * subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsAddResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsAddView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageGetDocumentsAddPresenter extends BasePresenter<DRManageGetDocumentsAddView> {


    private Subscription mSubscription;
    /**
     * Created in the constructor and never replaced, so it is non-null for the whole life of the
     * presenter.
     */
    private OtherServerInterface.DRManageGetDocumentsAddArg mArg;

    public DRManageGetDocumentsAddPresenter(String fileLink, String thumbLink, String fileType) {
        mArg = new OtherServerInterface.DRManageGetDocumentsAddArg(fileLink, thumbLink, fileType);
    }

    public void DRManageGetDocumentsAdd() {
        if (!isViewAttached())
            return;


        // Shown before the login step, so it covers both the wait for the user and the request
        // itself.
        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageGetDocumentsAddResultBean>>() {
                    @Override
                    public Observable<DRManageGetDocumentsAddResultBean> call(UserInterface userInterface) {
                        mArg.setUser(userInterface);
                        return OtherDataModel.DRManageGetDocumentsAddObservable(mArg);
                    }
                })
                .subscribe(new Action1<DRManageGetDocumentsAddResultBean>() {
                               @Override
                               public void call(DRManageGetDocumentsAddResultBean drManageGetDocumentAddResultBean) {
                                   // The dismiss call comes before the view check, so it runs even
                                   // when the view has already detached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsAddSuccUi(mArg, drManageGetDocumentAddResultBean);

                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // As in the success path, the dismiss call runs before the
                                   // attach check.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsAddFailUi(mArg);
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    public OtherServerInterface.DRManageGetDocumentsAddArg getArg() {
        return mArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Reads from the file entries held in the request argument; position must be below
     * getDocumentItemListSize.
     */
    public OtherServerInterface.FilesDataArg getDocumentItemBean8Position(int position) {
        return mArg.getFilesDataArgs().get(position);
    }


    public int getDocumentItemListSize() {
        return mArg.getFilesDataArgs().size();
    }

}
