/*
 * Updates an open date for one property. The request argument is built once in the constructor
 * from the property's building, floor and unit, and every call reuses it. getArg hands out that
 * same instance, so anything changed through it goes into the next request. Each call takes a user
 * from the view's login observable, sets it on the argument and runs the data model's update
 * request under a loading dialog. The outcome goes to the view's success or failure callback along
 * with the argument.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.DRManageUpdateOpenDateResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.DRManageUpdateOpenDateView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageUpdateOpenDatePresenter extends BasePresenter<DRManageUpdateOpenDateView> {

    private Subscription mSubscription;
    /**
     * Shared by every call and both callbacks; each request overwrites the user stored on it.
     */
    private OtherServerInterface.DRManageUpdateOpenDateArg mArg;

    /**
     * Property is dereferenced here, so it must not be null; its building, floor and unit are read
     * only once, at construction.
     */
    public DRManageUpdateOpenDatePresenter(FtPropertyBean Property) {
        mArg = new OtherServerInterface.DRManageUpdateOpenDateArg(Property.getBuilding(), Property.getFloor(), Property.getUnit());
    }

    /**
     * Returns the live argument rather than a copy, so changes made by the caller take effect on
     * the next DRManageUpdateOpenDate call.
     */
    public OtherServerInterface.DRManageUpdateOpenDateArg getArg() {
        return mArg;
    }

    /**
     * Takes no parameters: everything the request needs comes from mArg plus the user supplied by
     * the view.
     */
    public void DRManageUpdateOpenDate() {
        if (!isViewAttached()) return;
        showLoadingDialog();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageUpdateOpenDateResultBean>>() {
                    @Override
                    public Observable<DRManageUpdateOpenDateResultBean> call(UserInterface user) {
                        mArg.setUser(user);
                        return OtherDataModel.DRManageUpdateOpenDateObservable(mArg);
                    }
                })
                .subscribe(new Action1<DRManageUpdateOpenDateResultBean>() {
                    @Override
                    public void call(DRManageUpdateOpenDateResultBean bean) {
                        // Dismissed before the attachment check, so the dialog closes whether or
                        // not the view is still present.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageUpdateOpenDateSuccUi(mArg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showDRManageUpdateOpenDateFailUi(mArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The parent detach runs first; cancelling then stops a pending update from reaching
        // either callback.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

}
