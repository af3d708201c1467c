/*
 * Loads building, unit and floor property entries for the signed-in user and keeps the latest
 * result so list screens can read it. CSGetBuildingUnitFloor waits for the view's login
 * observable, sends one request for each emitted user, stores the result and hands it to the view,
 * and detachView cancels the stored subscription. The accessors read the stored result, so they
 * only have data after a success callback has stored one.
 */
package com.welbelia.fun.fittingOutApplication.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.other.model.OtherDataModel;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.CSGetBuildingUnitFloorResultBean;
import com.welbelia.fun.fittingOutApplication.other.model.bean.FtPropertyBean;
import com.welbelia.fun.fittingOutApplication.other.view.inter.CSGetBuildingUnitFloorView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CSGetBuildingUnitFloorPresenter extends BasePresenter<CSGetBuildingUnitFloorView> {


    /**
     * Holds only the subscription from the most recent call; each call replaces it, and detachView
     * cancels it.
     */
    private Subscription mSubscription;
    /**
     * Null until the first success; every accessor below dereferences it.
     */
    private CSGetBuildingUnitFloorResultBean mCsGetBuildingUnitFloorResultBean;

    public void CSGetBuildingUnitFloor() {
        if (!isViewAttached())
            return;


        // Each call builds a new argument; the same instance is filled with the user and passed
        // back to the view in both the success and failure callbacks.
        final OtherServerInterface.CSGetBuildingUnitFloorArg arg = new OtherServerInterface.CSGetBuildingUnitFloorArg("");

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<CSGetBuildingUnitFloorResultBean>>() {
                    @Override
                    public Observable<CSGetBuildingUnitFloorResultBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return OtherDataModel.CSGetBuildingUnitFloorObservable(arg);
                    }
                })
                .subscribe(new Action1<CSGetBuildingUnitFloorResultBean>() {
                               @Override
                               public void call(CSGetBuildingUnitFloorResultBean resultBean) {
                                   // The view is checked again because the response can arrive
                                   // after it detached; in that case the result is not stored
                                   // either.
                                   if (!isViewAttached())
                                       return;
                                   setCsGetBuildingUnitFloorResultBean(resultBean);
                                   getView().showCSGetBuildingUnitFloorSuccUi(arg, resultBean);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (!isViewAttached())
                                       return;
                                   getView().showCSGetBuildingUnitFloorFailUi(arg);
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
     * Indexes the full, unfiltered list, so position must be within that list's range.
     */
    public FtPropertyBean getCSPropertyBean(int position) {
        return mCsGetBuildingUnitFloorResultBean.getFtPropertyBeans().get(position);
    }

    /**
     * Builds a new list of the entries whose property type equals 1, in server order, and returns
     * an empty list when none match; for example, types [1,2,1] give the first and third entries.
     */
    public ArrayList<FtPropertyBean> getCommercialBuildingBeans() {
        ArrayList<FtPropertyBean> ftPropertyBeans = new ArrayList<>();

        for (FtPropertyBean ftPropertyBean : mCsGetBuildingUnitFloorResultBean.getFtPropertyBeans()) {
            if (ftPropertyBean.getPropertyType() == 1) {
                ftPropertyBeans.add(ftPropertyBean);
            }
        }

        return ftPropertyBeans;
    }

    /**
     * Same filter with property type 2; types [1,2,1] give only the second entry.
     */
    public ArrayList<FtPropertyBean> getShoppingMallBeans() {
        ArrayList<FtPropertyBean> ftPropertyBeans = new ArrayList<>();

        for (FtPropertyBean ftPropertyBean : mCsGetBuildingUnitFloorResultBean.getFtPropertyBeans()) {
            if (ftPropertyBean.getPropertyType() == 2) {
                ftPropertyBeans.add(ftPropertyBean);
            }
        }

        return ftPropertyBeans;
    }


    public CSGetBuildingUnitFloorResultBean getCsGetBuildingUnitFloorResultBean() {
        return mCsGetBuildingUnitFloorResultBean;
    }

    public void setCsGetBuildingUnitFloorResultBean(CSGetBuildingUnitFloorResultBean csGetBuildingUnitFloorResultBean) {
        mCsGetBuildingUnitFloorResultBean = csGetBuildingUnitFloorResultBean;
    }

}
