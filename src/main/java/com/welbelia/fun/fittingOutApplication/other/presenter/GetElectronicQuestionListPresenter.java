/*
 * Loads a question list for a property and caches the whole result, so callers can read items by
 * position. The short overload delegates to the full one. The full one builds an argument from the
 * property's building, floor and unit plus separate building and unit strings. It then takes a
 * user from the view's login observable and runs the data model's list request under a loading
 * dialog. On success the result is cached before the view is notified, and the size and position
 * getters read that cache.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.ElectronicQuestionBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetElectronicQuestionListResultBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetElectronicQuestionListView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetElectronicQuestionListPresenter extends BasePresenter<GetElectronicQuestionListView> {

    private Subscription mSubscription;

    /**
     * Null until the first success; replaced on each later success and left unchanged by failures.
     */
    private GetElectronicQuestionListResultBean mResultBean;

    public void GetElectronicQuestionList(FtPropertyBean Property) {
        // Delegates with empty strings for the extra building and unit values.
        GetElectronicQuestionList(Property, "", "");
    }

    public void GetElectronicQuestionList(FtPropertyBean Property, String building, String unit) {
        if (!isViewAttached()) return;
        showLoadingDialog();
        // Property is dereferenced, so it must not be null; the argument is new per call and
        // captured by both callbacks.
        final OtherServerInterface.GetElectronicQuestionListArg arg = new OtherServerInterface.GetElectronicQuestionListArg(Property.getBuilding(), Property.getFloor(), Property.getUnit(), building, unit);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<GetElectronicQuestionListResultBean>>() {
                    @Override
                    public Observable<GetElectronicQuestionListResultBean> call(UserInterface user) {
                        arg.setUser(user);
                        return OtherDataModel.GetElectronicQuestionListObservable(arg);
                    }
                })
                .subscribe(new Action1<GetElectronicQuestionListResultBean>() {
                    @Override
                    public void call(GetElectronicQuestionListResultBean bean) {
                        dismissLoadingDialog();
                        // Stored before the attachment check, so the cache is updated even when
                        // the view has already detached.
                        mResultBean = bean;
                        if (!isViewAttached()) return;
                        getView().showGetElectronicQuestionListSuccUi(arg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showGetElectronicQuestionListFailUi(arg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling after the parent detach keeps a pending load from updating the cache or the
        // view.
        super.detachView(retainInstance);
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * Requires a prior successful load, because mResultBean is used directly; position must be
     * from 0 to size minus one, so with 3 questions the valid positions are 0, 1 and 2.
     */
    public ElectronicQuestionBean getElectronicQuestionBean8Position(int position) {
        return mResultBean.getElectronicQuestionBeans().get(position);
    }

    /**
     * Has the same precondition as the position getter; the count it returns bounds the positions
     * that getter accepts.
     */
    public int getElectronicQuestionListSize() {
        return mResultBean.getElectronicQuestionBeans().size();
    }

}
