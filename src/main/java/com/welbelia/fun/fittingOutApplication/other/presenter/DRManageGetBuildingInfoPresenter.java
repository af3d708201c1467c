/*
 * Fetches details for one building location taken from a property entry and reports the outcome to
 * the view. DRManageGetBuildingInfo copies building, floor and unit from the entry into a request
 * argument and waits for the view's login observable to supply the user. It then calls the model
 * and routes success or failure back to the view, and detachView cancels the latest subscription.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageGetBuildingInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageGetBuildingInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageGetBuildingInfoPresenter extends BasePresenter<DRManageGetBuildingInfoView> {


    /**
     * Only the latest request's subscription is kept, so detachView can cancel it.
     */
    private Subscription mSubscription;

    public void DRManageGetBuildingInfo(FtPropertyBean ftPropertyBean) {
        if (!isViewAttached())
            return;


        // The argument takes building, floor and unit in that order, read from the entry at call
        // time.
        final OtherServerInterface.DRManageGetBuildingInfoArg arg = new OtherServerInterface.DRManageGetBuildingInfoArg(
                ftPropertyBean.getBuilding(), ftPropertyBean.getFloor(), ftPropertyBean.getUnit());

        // Each user emitted by the login observable is set on the argument before the model
        // request is created.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageGetBuildingInfoResultBean>>() {
                    @Override
                    public Observable<DRManageGetBuildingInfoResultBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.DRManageGetBuildingInfoObservable(arg);
                    }
                })
                .subscribe(new Action1<DRManageGetBuildingInfoResultBean>() {
                               @Override
                               public void call(DRManageGetBuildingInfoResultBean drManageGetBuildingInfoResultBean) {
                                   // Results that arrive after the view detached are dropped
                                   // without any UI update.
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetBuildingInfoSuccUi(arg, drManageGetBuildingInfoResultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // On failure the view receives only the argument, and the stack
                                   // trace is printed.
                                   if (!isViewAttached())
                                       return;

                                   getView().showDRManageGetBuildingInfoFailUi(arg);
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
