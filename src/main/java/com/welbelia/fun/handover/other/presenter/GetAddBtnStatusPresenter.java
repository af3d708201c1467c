/*
 * Fetches the add-button status for the signed-in user and keeps the latest result.
 * GetAddBtnStatus chains the view's login observable into the server request, stores the
 * ResultBean and passes it to the view, or reports failure. detachView cancels the pending
 * request.
 */
package com.welbelia.fun.handover.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.other.model.OtherDataModel;
import com.welbelia.fun.handover.other.model.OtherServerInterface;
import com.welbelia.fun.handover.other.model.bean.ResultBean;
import com.welbelia.fun.handover.other.view.inter.GetAddBtnStatusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetAddBtnStatusPresenter extends BasePresenter<GetAddBtnStatusView> {
    private Subscription mSubscription;
    private ResultBean mResultBean;

    public void GetAddBtnStatus(){
        if (!isViewAttached()) return;
        final OtherServerInterface.GetAddBtnStatusArg lArg = new OtherServerInterface.GetAddBtnStatusArg("");
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface ui) {
                // The user is set on the argument only once the login observable emits, right
                // before the request is built.
                lArg.setUser(ui);
                return OtherDataModel.GetAddBtnStatusObservable(lArg);
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                // Skips the update if the view was detached while the request ran.
                if (!isViewAttached()) return;
                mResultBean = resultBean;
                getView().showGetAddBtnStatusSuccUi(lArg,mResultBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().showGetAddBtnStatusFailUi(lArg);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the request so no callback runs for a detached view.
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
