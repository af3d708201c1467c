/*
 * Fetches a status for the signed-in user and keeps the latest result. GetHoaFulStatus chains the
 * view's login observable into the server request, stores the ResultBean and passes it to
 * showGetHoaFulStatusSuccUi, or reports failure. detachView cancels the pending request.
 */
package com.welbelia.fun.handover.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.other.model.OtherDataModel;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.ResultBean;
import com.welbelia.fun.handover.other.view.inter.GetHoaFulStatusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetHoaFulStatusPresenter extends BasePresenter<GetHoaFulStatusView> {
    private Subscription mSubscription;
    private ResultBean mResultBean;

    public void GetHoaFulStatus(){
        if (!isViewAttached()) return;
        // Uses the same argument type and observable as GetAddBtnStatusPresenter, so both
        // presenters get the same kind of ResultBean and differ only in the view callbacks.
        final OtherServerInterface.GetAddBtnStatusArg lArg = new OtherServerInterface.GetAddBtnStatusArg("");
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface ui) {
                // The user is set only once the login observable emits, right before the request
                // is built.
                lArg.setUser(ui);
                return OtherDataModel.GetAddBtnStatusObservable(lArg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Skips the update if the view was detached while the request ran.
                if (!isViewAttached()) return;
                mResultBean = resultBean;
                getView().showGetHoaFulStatusSuccUi(lArg,mResultBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().showGetHoaFulStatusFailUi(lArg);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until the first successful response; each later success replaces it.
     */
    public ResultBean getResultBean() {
        return mResultBean;
    }
}
