/*
 * Loads the list of records through the shared data model, reusing one request argument each time.
 * Each emitted list is cached, and the view is told which state to show: loading, list, empty or
 * failure. The request also gets a default creator, a fixed 20-item list, with a Gson serializer
 * and mode 5; the data model decides how those are used. The position and size accessors read the
 * cached list, so they need a successful load first.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteDataManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteServerInterface;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteListView;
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

public class DRManageCompleteListPresenter extends BasePresenter<DRManageCompleteListView> {
    private Subscription mSubscription;
    /**
     * Null until the first list arrives; it is kept across refreshes, which is what lets later
     * refreshes skip the loading UI.
     */
    List<DRManageCompleteBean> mDRManageCompleteBeanList;
    private DRManageCompleteServerInterface.GetDRManageCompleteListArg mGetBuzObjListArg = new DRManageCompleteServerInterface.GetDRManageCompleteListArg();

    public void updateDRManageCompleteList() {
        if (!isViewAttached()) return;
        // The loading UI appears only before any list has arrived, so a refresh keeps the old list
        // on screen until new data or an error comes in.
        if (mDRManageCompleteBeanList == null) getView().showLoadingDRManageCompleteListUi();

        mSubscription = DRManageCompleteDataManager.sDRManageCompleteDataModel.getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<DRManageCompleteBean>>>() {
                    @Override
                    public Observable<List<DRManageCompleteBean>> call(HttpRequestable httpRequestable) {
                        List<DRManageCompleteBean> list = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            list.add(new DRManageCompleteBean("" + i, "DRManageComplete " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<DRManageCompleteBean>, String>() {
                    @Override
                    public String call(List<DRManageCompleteBean> drManageCompleteBeans) {
                        return new Gson().toJson(drManageCompleteBeans);
                    }
                })
                .setMode(5)
                .Observable().subscribe(new Action1<List<DRManageCompleteBean>>() {
                    @Override
                    public void call(List<DRManageCompleteBean> lBuzObjBeanList) {
                        if (!isViewAttached()) return;
                        // Each emission replaces the whole cached list, so the view always reads
                        // the latest one.
                        mDRManageCompleteBeanList = lBuzObjBeanList;
                        getView().showDRManageCompleteListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                        if (!isViewAttached()) return;
                        // A commonly handled error still leaves the view in its failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailDRManageCompleteListUi();
                            return;
                        }
                        // A NoSuchElementException means no items and shows the empty state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyDRManageCompleteListUi();
                            return;
                        }

                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // The view must also implement UserBadAuthorityView; if the authority
                            // handler takes the status, no list state is set here.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            int stateCode = status.getStateCode();
                            String stateMsg = status.getStateMsg();
                            switch(stateCode) {
                                // these status codes are shown as an empty list
                                case 2002:
                                case 2003:{
                                    getView().showEmptyDRManageCompleteListUi();
                                    break;
                                }
                                // Any other code shows the server message and the failure state,
                                // so the user gets both a toast and the failure UI.
                                default:{
                                    showInfo(stateMsg);
                                    getView().showFailDRManageCompleteListUi();
                                    break;
                                }
                            }
                        } else {
                            // Errors without a request status get a generic toast, the failure
                            // state and a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            getView().showFailDRManageCompleteListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if ((mSubscription != null) && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    public List<DRManageCompleteBean> getDRManageCompleteBeanList() {
        return mDRManageCompleteBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException for a
     * position outside the cached list.
     */
    public DRManageCompleteBean getDRManageCompleteBean8Position(int position) {
        return mDRManageCompleteBeanList.get(position);
    }

    /**
     * Checks neither that a view is attached nor that a list has loaded, so call it only from an
     * attached view after a successful load.
     */
    public void selectDRManageComplete(int position) {
        DRManageCompleteBean lBuzObjBean = getDRManageCompleteBean8Position(position);
        getView().showSelectedDRManageCompleteUiAction(lBuzObjBean);
    }
    /**
     * Needs a loaded list; before the first success the cache is null and this throws
     * NullPointerException.
     */
    public int getDRManageCompleteListSize()
    {
        return mDRManageCompleteBeanList.size();
    }
}
