/*
 * Saves edits to the document identified by a row id. The argument is created in the constructor
 * and exposed through getArg, so callers work on the same object the request later sends.
 * DRManageGetDocumentsEdit refuses to send while the file link is empty. Otherwise it attaches the
 * user from the view's login observable, calls the model and reports success or failure with that
 * argument, and detachView cancels the latest subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsEditResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsEditView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageGetDocumentsEditPresenter extends BasePresenter<DRManageGetDocumentsEditView> {


    private Subscription mSubscription;
    /**
     * Built once with the row id and filled with the user on each request.
     */
    private OtherServerInterface.DRManageGetDocumentsEditArg mArg;

    public DRManageGetDocumentsEditPresenter(int rowId) {
        mArg = new OtherServerInterface.DRManageGetDocumentsEditArg(rowId);
    }

    public void DRManageGetDocumentsEdit() {
        // Validation runs before the view check: a null or empty file link shows a string-resource
        // message and sends nothing.
        if (TextUtils.isEmpty(mArg.getFileLink())) {
            showInfo(R.string.decorationapplication_client_7);
            return;
        }

        if (!isViewAttached())
            return;

        // The user from each login emission is set on the shared argument before the request is
        // built.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageGetDocumentsEditResultBean>>() {
                    @Override
                    public Observable<DRManageGetDocumentsEditResultBean> call(UserInterface userInterface) {
                        mArg.setUser(userInterface);
                        return OtherDataModel.DRManageGetDocumentsEditObservable(mArg);
                    }
                })
                .subscribe(new Action1<DRManageGetDocumentsEditResultBean>() {
                               @Override
                               public void call(DRManageGetDocumentsEditResultBean drManageGetDocumentEditResultBean) {
                                   // Responses that arrive after the view detached are ignored.
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsEditSuccUi(mArg, drManageGetDocumentEditResultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsEditFailUi(mArg);
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    /**
     * Returns the argument itself, not a copy, so changes made through it affect the next request.
     */
    public OtherServerInterface.DRManageGetDocumentsEditArg getArg() {
        return mArg;
    }
}
