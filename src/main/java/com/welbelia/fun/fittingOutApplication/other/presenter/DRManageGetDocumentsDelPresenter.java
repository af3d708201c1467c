/*
 * Deletes a document by row id after the user confirms in a dialog. DRManageGetDocumentsDel shows
 * the confirmation, and its first listener calls DRManageGetDocumentsDel1. That method shows a
 * loading dialog, waits for the view's login observable to supply the user, sends the delete
 * request and reports the result to the view. detachView cancels the latest subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import android.content.DialogInterface;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetDocumentsDelResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetDocumentsDelView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageGetDocumentsDelPresenter extends BasePresenter<DRManageGetDocumentsDelView> {


    private Subscription mSubscription;

    public void DRManageGetDocumentsDel(final int rowId) {
        // The message comes from a string resource; the first listener starts the delete and the
        // second does nothing, so declining leaves everything unchanged.
        showDialog(getContext().getString(R.string.decorationapplication_client_8), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DRManageGetDocumentsDel1(rowId);

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * This method is public, so a caller can also run the delete directly without the confirmation
     * step.
     */
    public void DRManageGetDocumentsDel1(int rowId) {
        if (!isViewAttached())
            return;
        // The loading dialog is shown only after the attach check passes, so a detached view gets
        // no dialog.
        showLoadingDialog();

        // The row id is captured for each call, and the same argument goes back to the view in
        // both outcomes.
        final OtherServerInterface.DRManageGetDocumentsDelArg arg = new OtherServerInterface.DRManageGetDocumentsDelArg(rowId);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageGetDocumentsDelResultBean>>() {
                    @Override
                    public Observable<DRManageGetDocumentsDelResultBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.DRManageGetDocumentsDelObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageGetDocumentsDelResultBean>() {
                               @Override
                               public void call(DRManageGetDocumentsDelResultBean drManageGetDocumentDelResultBean) {
                                   // The dismiss call runs before the attach check, so it happens
                                   // whether or not the view is still attached.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsDelSuccUi(arg, drManageGetDocumentDelResultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // The failure path mirrors success: dismiss first, then the
                                   // view check, then the failure UI and the stack trace.
                                   dismissLoadingDialog();
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetDocumentsDelFailUi(arg);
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

}
