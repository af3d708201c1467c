/*
 * Loads the properties of one interest class and shows only those that still have room for
 * participants. getIcPropertyList shows a loading dialog, waits for the view to supply a user,
 * stores it on the request arg, fetches through OtherDataModel, drops beans whose
 * getCurrentUnitSurplusQty4All is not positive, then reports success or failure to the view with
 * that same arg. Each call stores its subscription in mSubscription so that detachView can cancel
 * it.
 */
package com.welbelia.fun.interestclass.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.other.model.OtherDataModel;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.IcPropertyBean;
import com.welbelia.fun.interestclass.other.view.inter.GetIcPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetIcPropertyListPresenter extends BasePresenter<GetIcPropertyListView> {
    /**
     * Reassigned by every getIcPropertyList call, so detachView cancels only the most recent load.
     */
    private Subscription mSubscription;

    public void getIcPropertyList(String icClassSeq) {
        // Without a view there is no user to ask for and nowhere to report, so nothing starts and
        // no dialog is shown.
        if (!isViewAttached()) {
            return;
        }

        // Each call's callbacks pass their own arg to the view.
        final OtherServerInterface.GetIcPropertyListArg arg = new OtherServerInterface.GetIcPropertyListArg(icClassSeq);

        this.showLoadingDialog();
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<IcPropertyBean>>>() {
                    @Override
                    public Observable<List<IcPropertyBean>> call(UserInterface user) {
                        // The user is set on the arg only after the view's login action emits, so
                        // the request carries whichever user the view supplied.
                        arg.setUser(user);
                        return OtherDataModel.GetIcPropertyListObservable(arg);
                    }
                })
                .map(new Func1<List<IcPropertyBean>, List<IcPropertyBean>>() {
                    @Override
                    public List<IcPropertyBean> call(List<IcPropertyBean> icPropertyBeen) {
                        // Builds a new list instead of editing the fetched one; a bean with
                        // SurplusQty 0, or with CurrentUnitRegQty equal to MaxUnit, is dropped,
                        // and the result may be empty.
                        List<IcPropertyBean> list = new ArrayList<>();
                        for (IcPropertyBean bean : icPropertyBeen) {
                            if (bean.getCurrentUnitSurplusQty4All() > 0) {
                                list.add(bean);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Action1<List<IcPropertyBean>>() {
                    @Override
                    public void call(List<IcPropertyBean> icPropertyBeen) {
                        // The dialog is dismissed before the attach check, so dismissal is
                        // attempted even after the view has detached.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetIcPropertyListSuccUi(arg, icPropertyBeen);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showGetIcPropertyListFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The null check covers a presenter that was never asked to load; unsubscribing keeps
        // later callbacks from running for a detached view.
        if(mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
