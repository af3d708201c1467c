/*
 * Loads the bike parking list with one reused list argument and no login step. The data manager's
 * observable is given a fallback that makes twenty sample beans and a Gson serializer, then mode
 * 5. The loaded list replaces mBikeParkingBeanList and the view is told to show it. Errors map to
 * the empty or failure UI. The position, size and selection methods read that stored list, so they
 * need at least one successful load first.
 */
package com.welbelia.fun.bikeparking.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.bikeparking.model.BikeParkingDataManager;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BikeParkingListPresenter extends BasePresenter<BikeParkingListView> {
    /**
     * The same argument is reused for every refresh; nothing in this class changes it.
     */
    private BikeParkingServerInterface.GetBikeParkingListArg mGetBuzObjListArg
            = new BikeParkingServerInterface.GetBikeParkingListArg();
    List<BikeParkingBean> mBikeParkingBeanList;
    private Subscription mSubscription;


    public void updateBikeParkingList() {
        if (!isViewAttached()) {
            return;
        }
        // The loading UI appears only before the first successful load, so a refresh keeps the
        // current list on screen.
        if (mBikeParkingBeanList == null)
            getView().showLoadingBikeParkingListUi();

        // Cancels any earlier request, so only the latest response updates the list.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        mSubscription = BikeParkingDataManager.sBikeParkingDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<BikeParkingBean>>>() {
                    @Override
                    public Observable<List<BikeParkingBean>> call(HttpRequestable request) {
                        List<BikeParkingBean> mock = new ArrayList<>();
                        // The loop index becomes both the id and part of the name; for i = 3 the
                        // bean has id "3" and name "BikeParking 3".
                        for (int i = 0; i < 20; i++)
                            mock.add(new BikeParkingBean(i + "", "BikeParking " + i));
                        return Observable.just(mock);
                    }
                }, new Func1<List<BikeParkingBean>, String>() {
                    @Override
                    public String call(List<BikeParkingBean> list) {
                        return new Gson().toJson(list);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(
                        new Action1<List<BikeParkingBean>>() {
                            @Override
                            public void call(List<BikeParkingBean> bikeparkings) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // Replaces the whole list rather than merging, so positions always
                                // refer to the latest response.
                                mBikeParkingBeanList = bikeparkings;
                                getView().showBikeParkingListUi();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // When the shared handler takes the exception, the failure UI is
                                // still shown.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailBikeParkingListUi();
                                    return;
                                }
                                //If onNext(T) is not called at all let this pass.
                                if (throwable instanceof NoSuchElementException) {
                                    // Shows the empty UI rather than the failure UI.
                                    getView().showEmptyBikeParkingListUi();
                                    return;
                                }

                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // The cast requires the view to implement
                                    // UserBadAuthorityView.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                        return;
                                    }
                                    int errorCode = requestStatus.getStateCode();
                                    String msg = requestStatus.getStateMsg();
                                    switch (errorCode) {
                                        // State code 2003 is treated as an empty list: the empty
                                        // UI is shown and no message appears.
                                        case 2003:
                                            getView().showEmptyBikeParkingListUi();
                                            break;
                                        // Any other code shows the server's message and then the
                                        // failure UI.
                                        default:
                                            //向用户显示报错信息
                                            showInfo(msg);
                                            getView().showFailBikeParkingListUi();
                                            break;
                                    }
                                } else {
                                    // Errors without a request status show a generic
                                    // failed-to-load message and the failure UI, and the stack
                                    // trace is printed.
                                    showInfo(com.welbelia.mtr.shops.R.string.util_toast_failed_get_data);
                                    getView().showFailBikeParkingListUi();
                                    throwable.printStackTrace();
                                }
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

    public List<BikeParkingBean> getBikeParkingBeanList() {
        return mBikeParkingBeanList;
    }

    /**
     * Does no bounds check. The position must lie from 0 to size minus 1 of the last loaded list,
     * or get throws IndexOutOfBoundsException. Before the first load the list is null and the call
     * throws NullPointerException.
     */
    public BikeParkingBean getBikeParkingBean8Position(int position) {
        return mBikeParkingBeanList.get(position);
    }

    /**
     * Calls getView without an attach check, so the view must still be attached when an item is
     * selected.
     */
    public void selectBikeParking(int selectedIndex) {
        BikeParkingBean selectedbean = getBikeParkingBean8Position(selectedIndex);
        //展示选中的细节
        getView().showSelectedBikeParkingUiAction(selectedbean);
    }

    /**
     * Throws NullPointerException if called before the first successful load, while the list is
     * still null.
     */
    public int getBikeParkingListSize() {
        return mBikeParkingBeanList.size();
    }
}
