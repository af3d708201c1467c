/*
 * Loads the PDF list for an application number and keeps the latest result for list adapters.
 * DRManageOpPdfList attaches the user from the view's login observable and calls the model. It
 * stores the result only if the view is still attached and then shows it. The position and size
 * accessors read that stored result, and detachView cancels the latest subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpPdfListResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageOpPdfListView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageOpPdfListPresenter extends BasePresenter<DRManageOpPdfListView> {


    private Subscription mSubscription;
    /**
     * Null until a success arrives while the view is attached; the accessors below need it set.
     */
    private DRManageOpPdfListResultBean mResultBean;

    public void DRManageOpPdfList(String appNo) {
        if (!isViewAttached())
            return;


        // Each call builds a new argument carrying the application number as given.
        final OtherServerInterface.DRManageOpPdfListArg arg = new OtherServerInterface.DRManageOpPdfListArg(
                appNo);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageOpPdfListResultBean>>() {
                    @Override
                    public Observable<DRManageOpPdfListResultBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.DRManageOpPdfListObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageOpPdfListResultBean>() {
                               @Override
                               public void call(DRManageOpPdfListResultBean drManageOpPdfListResultBean) {
                                   // The attach check comes before storing, so a result that
                                   // arrives after detach is neither stored nor shown.
                                   if (!isViewAttached())
                                       return;

                                   mResultBean = drManageOpPdfListResultBean;
                                   getView().showDRManageOpPdfListSuccUi(arg, drManageOpPdfListResultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageOpPdfListFailUi(arg);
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
     * Position must be below getDRManageOpPdfListListSize; for example, with 3 entries, positions
     * 0 to 2 are valid.
     */
    public DRManageOpPdfBean getDRManageOpPdfListBean8Position(int position) {
        return mResultBean.getDRManageOpPdfBeans().get(position);
    }


    /**
     * Returns the size of the stored list for use as an adapter count; it reflects only the latest
     * stored result.
     */
    public int getDRManageOpPdfListListSize() {
        return mResultBean.getDRManageOpPdfBeans().size();
    }

}
