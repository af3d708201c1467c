/*
 * Loads the list of settings records and gives the view access to entries by position.
 * updateSettingInfoList asks the shared data model for the list, supplying a fallback creator and
 * a JSON serializer. It then stores the emitted list and notifies the view. The size, position
 * lookup and selection methods all read that stored list. Errors map to failure, empty or
 * authority states, with one error code treated as an empty list, and detachView cancels a request
 * that is still pending.
 */
package com.welbelia.basic.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoListView;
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

public class SettingInfoListPresenter extends BasePresenter<SettingInfoListView> {

    /**
     * Null until the first successful load; size and position lookups throw NullPointerException
     * before that.
     */
    List<SettingInfoBean> mSettingInfoBeanList;
    /**
     * A single argument object, created once and reused for every refresh.
     */
    private SettingInfoServerInterface.GetSettingInfoListArg mGetBuzObjListArg;

    public SettingInfoListPresenter() {
        mGetBuzObjListArg = new SettingInfoServerInterface.GetSettingInfoListArg();
    }

    public void updateSettingInfoList() {
        if (!isViewAttached())
            return;
        // The loading state is shown only while no list is held, so later refreshes skip it.
        if (mSettingInfoBeanList == null)
            getView().showLoadingSettingInfoListUi();
        mSubscription = SettingInfoDataManager.sSettingInfoDataModel.getBuzObjListObservable(
                mGetBuzObjListArg).setDefaultCreator(
                new Func1<HttpRequestable, Observable<List<SettingInfoBean>>>() {
                    @Override
                    public Observable<List<SettingInfoBean>> call(HttpRequestable requestable) {
                        // Builds 20 placeholder beans and emits the whole list as one item; for
                        // example, i = 3 gives id "3" and name "SettingInfo 3".
                        List<SettingInfoBean> settingInfoBeanList = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            settingInfoBeanList.add(
                                    new SettingInfoBean("" + i, "SettingInfo " + i));
                        }
                        return Observable.just(settingInfoBeanList);
                    }
                },new Func1<List<SettingInfoBean>, String>() {
                    @Override
                    public String call(List<SettingInfoBean> settingInfoBeanList) {
                        // Serializes a list to a JSON array, using a new Gson instance on each
                        // call.
                        return new Gson().toJson(settingInfoBeanList);
                    }
                }).setMode(5)
                .Observable().subscribe(
                new Action1<List<SettingInfoBean>>() {
                    @Override
                    public void call(List<SettingInfoBean> settingInfoBeanList) {
                        if (!isViewAttached())
                            return;
                        // The emitted list replaces the stored one by reference, and then the view
                        // is told to show it.
                        mSettingInfoBeanList = settingInfoBeanList;
                        getView().showSettingInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;
                        // Exceptions handled by the helper still switch the view to its failure
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailSettingInfoListUi();
                            return;
                        }
                        // An empty source shows the empty state instead of the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptySettingInfoListUi();
                            return;
                        }
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus =
                                    ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors handled by the helper stop here; the cast requires
                            // the view to also implement UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String message = requestStatus.getStateMsg();
                            // Error code 2003 is shown as an empty list with no message; any other
                            // code shows the server message and the failure state.
                            if (stateCode != 2003) {
                                showInfo(message);
                                getView().showFailSettingInfoListUi();
                            }else {
                                getView().showEmptySettingInfoListUi();
                            }
                            return;
                        }
                        // Other throwables show a generic fetch-failure text and the failure
                        // state, then are printed.
                        showInfo(com.welbelia.basic.R.string.util_toast_failed_get_data);
                        getView().showFailSettingInfoListUi();
                        throwable.printStackTrace();
                    }
                });
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling the pending load stops its callbacks from running after the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<SettingInfoBean> getSettingInfoBeanList() {
        return mSettingInfoBeanList;
    }

    public SettingInfoBean getSettingInfoBean8Position(int position) {
        // No bounds check is made: a position outside 0 to size minus 1 throws
        // IndexOutOfBoundsException from the list.
        return mSettingInfoBeanList.get(position);
    }

    public void selectSettingInfo(int selectedPosition) {
        // Unlike the loaders, this does not check that a view is attached before calling it.
        SettingInfoBean settingInfoBean = getSettingInfoBean8Position(selectedPosition);
        getView().showSelectedSettingInfoUiAction(settingInfoBean);
    }

    public int getSettingInfoListSize() {
        return mSettingInfoBeanList.size();
    }

}
