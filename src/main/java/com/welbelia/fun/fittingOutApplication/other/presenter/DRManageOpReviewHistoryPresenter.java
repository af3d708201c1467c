/*
 * Loads the review history for an application number and keeps the latest result for list access.
 * DRManageOpReviewHistory attaches the user from the view's login observable and calls the model.
 * It stores each result and, if the view is still attached, shows it. The position and size
 * accessors read the stored result, and detachView cancels the latest subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageOpReviewHistoryResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageOpReviewHistoryView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageOpReviewHistoryPresenter extends BasePresenter<DRManageOpReviewHistoryView> {


    private Subscription mSubscription;
    /**
     * Null until the first success; after that it holds the most recent successful result.
     */
    private DRManageOpReviewHistoryResultBean mResultBean;

    public void DRManageOpReviewHistory(String appNo) {
        if (!isViewAttached())
            return;


        // Each call builds a new argument holding the application number.
        final OtherServerInterface.DRManageOpReviewHistoryArg arg = new OtherServerInterface.DRManageOpReviewHistoryArg(
                appNo);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageOpReviewHistoryResultBean>>() {
                    @Override
                    public Observable<DRManageOpReviewHistoryResultBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.DRManageOpReviewHistoryObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageOpReviewHistoryResultBean>() {
                               @Override
                               public void call(DRManageOpReviewHistoryResultBean drManageOpReviewHistoryResultBean) {
                                   // The result is stored before the attach check, so one that
                                   // arrives after detach still updates what the accessors return,
                                   // even though the view is not told.
                                   mResultBean = drManageOpReviewHistoryResultBean;
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageOpReviewHistorySuccUi(arg, drManageOpReviewHistoryResultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A failure leaves the stored result unchanged.
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageOpReviewHistoryFailUi(arg);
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
     * Reads from the stored history list; position must be below
     * getDRManageOpReviewHistoryListSize.
     */
    public DRManageOpReviewHistoryBean getDRManageOpReviewHistoryBean8Position(int position) {
        return mResultBean.getDRManageOpReviewHistoryBeans().get(position);
    }


    /**
     * Counts the entries of the most recently stored result; for example, 4 entries give 4, and
     * positions 0 to 3 are then valid in the accessor above.
     */
    public int getDRManageOpReviewHistoryListSize() {
        return mResultBean.getDRManageOpReviewHistoryBeans().size();
    }

}
