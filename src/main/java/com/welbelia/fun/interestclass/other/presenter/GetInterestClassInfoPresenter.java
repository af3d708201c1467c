/*
 * Fetches interest class info once and passes the resulting ResultBean to the view. It neither
 * waits for a logged-in user nor shows a loading dialog: it subscribes straight to
 * OtherDataModel.GetInterestClassInfoObservable. Both callbacks check that the view is still
 * attached, and detachView cancels the held subscription.
 */
package com.welbelia.fun.interestclass.other.presenter;

import com.welbelia.fun.interestclass.other.model.OtherDataModel;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.fun.interestclass.other.view.inter.GetInterestClassInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetInterestClassInfoPresenter extends BasePresenter<GetInterestClassInfoView> {
    private Subscription mSubscription;

    public void GetInterestClassInfo() {
        if (!isViewAttached()) {
            return;
        }

        final OtherServerInterface.GetInterestClassInfoArg arg =
                new OtherServerInterface.GetInterestClassInfoArg("");
        // setUser is never called on this arg, unlike in the other two presenters here.
        mSubscription = OtherDataModel.GetInterestClassInfoObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // A result that arrives after detach is dropped without reaching any view.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showGetInterestClassInfoSuccUi(arg, resultBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetInterestClassInfoFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only the subscription from the latest GetInterestClassInfo call.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
