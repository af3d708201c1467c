/*
 * Loads the staff list of decoration applications and serves it to the view by position.
 * updateDecorationApplicationList sends one reusable list argument through the model's list
 * observable. That observable is configured with a creator that builds a local list, a Gson
 * serializer for lists, and a mode value. A result replaces the stored list and the view is told
 * to redraw. Errors map to empty, fail or toast UI, with NoSuchElementException and two specific
 * error codes shown as empty. The positional accessors read the stored list directly, so they need
 * a successful load first.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationListView;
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

public class DecorationApplicationListPresenter extends BasePresenter<DecorationApplicationListView>{
    // ================================================================================
    // Override Methods
    // ================================================================================

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Null means no refresh has started yet. Cancelling drops a result that has not arrived.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
    // ================================================================================
    // Member Variable
    // ================================================================================

    private Subscription mSubscription;
    /**
     * One argument object, built in the constructor and reused for every refresh.
     */
    private DecorationApplicationServerInterface.GetDecorationApplicationListArg mGetBuzObjListArg;
    /**
     * Package-private and null until the first successful load. Its null state also decides
     * whether the loading screen appears.
     */
    List<DecorationApplicationBean> mDecorationApplicationBeanList;

    // ================================================================================
    // Public Constructors
    // ================================================================================

    public DecorationApplicationListPresenter() {
        mGetBuzObjListArg = new DecorationApplicationServerInterface.GetDecorationApplicationListArg();
    }

    // ================================================================================
    // Public Method
    // ================================================================================

    public void updateDecorationApplicationList() {
        // Without a view no refresh starts, so the list keeps its current value.
        if (!isViewAttached()) {
            return;
        }

        // Show loading ui on first load only.
        if (mDecorationApplicationBeanList == null) {
            // Later refreshes keep the current list on screen instead of the loading UI, because
            // the list is no longer null.
            getView().showLoadingDecorationApplicationListUi();
        }
        // Read data from server.
        mSubscription = DecorationApplicationDataManager.sDecorationApplicationDataModel.getBuzObjListObservable(mGetBuzObjListArg).setDefaultCreator(new Func1<HttpRequestable, Observable<List<DecorationApplicationBean>>>() {
                    @Override
                    public Observable<List<DecorationApplicationBean>> call(HttpRequestable httpRequestable) {
                        // The creator builds 20 beans: id "0" with name "DecorationApplication 0"
                        // through id "19" with name "DecorationApplication 19".
                        List<DecorationApplicationBean> decorationApplicationBeanList = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            decorationApplicationBeanList.add(new DecorationApplicationBean(i + "", "DecorationApplication " + i));
                        }
                        // The whole list is emitted as one item, the same shape the request itself
                        // produces.
                        return Observable.just(decorationApplicationBeanList);
                    }
                }, new Func1<List<DecorationApplicationBean>, String>() {
                    @Override
                    public String call(List<DecorationApplicationBean> decorationApplicationBeanList) {
                        // Turns a list into JSON text with a new Gson instance on each call.
                        return new Gson().toJson(decorationApplicationBeanList);
                    }
                }).setMode(5)
                .Observable().subscribe(new Action1<List<DecorationApplicationBean>>() {
                    @Override
                    public void call(List<DecorationApplicationBean> decorationApplicationBeanList) {
                        // Without a view the result is dropped, and the stored list and screen
                        // stay as they were.
                        if (!isViewAttached()) {
                            return;
                        }

                        // The whole list is replaced, not appended to, so repeated refreshes never
                        // duplicate entries.
                        mDecorationApplicationBeanList = decorationApplicationBeanList;

                        // Show buzObjInfoList ui.
                        getView().showDecorationApplicationListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // No view means no screen to update, so the error is dropped.
                        if (!isViewAttached()) {
                            return;
                        }

                        // Check for common error.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            // If dealt by view.

                            // Set fail ui.
                            getView().showFailDecorationApplicationListUi();
                            // When the common handler accepts the error, only the fail screen
                            // follows and nothing else runs.
                            return;
                        }

                        // Get exception and deal with it.
                        if (e instanceof NoSuchElementException) {
                            // No more data.
                            getView().showEmptyDecorationApplicationListUi();
                        } else {
                            // Other error.

                            if (e instanceof ErrorCodeException) {
                                // Only ErrorCodeException carries a RequestStatus. Other
                                // throwables go to the generic branch.
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                // Deal with UserBadAuthority error code.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    // View deal with it. Return.
                                    return;
                                }

                                // Get error code and msg.
                                int errorCode = requestStatus.getStateCode();
                                // Here the error code matters. Codes 2002 and 2003 show the empty
                                // screen with no toast, while any other code shows the server
                                // message and then the fail screen.
                                String errorMsg = requestStatus.getStateMsg();

                                // Deal with error code.
                                if (errorCode == 2002
                                        || errorCode == 2003) {
                                    // Show empty ui.
                                    getView().showEmptyDecorationApplicationListUi();
                                } else {
                                    // Show toast.
                                    showInfo(errorMsg);

                                    // Set fail ui.
                                    getView().showFailDecorationApplicationListUi();
                                }
                            } else {
                                // Throwables without a status get a generic failed-to-load message
                                // before the fail screen.
                                showInfo(com.welbelia.fun.fittingOutApplication.R.string.util_toast_failed_get_data);

                                // Set fail ui.
                                getView().showFailDecorationApplicationListUi();

                                // Unknown exception.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // ================================================================================
    // Getter & Setter
    // ================================================================================

    public List<DecorationApplicationBean> getDecorationApplicationBeanList() {
        // Returns the stored list itself. It is null before the first successful load.
        return mDecorationApplicationBeanList;
    }

    public DecorationApplicationBean getDecorationApplicationBean8Position(int position) {
        // Throws if the list is still null or if position is outside 0 to size minus 1. For
        // example, with the 20-item list, position 20 fails.
        return mDecorationApplicationBeanList.get(position);
    }
    public void selectDecorationApplication(int position) {
        // There is no attachment check before getView(), so a view must be attached when a row is
        // selected.
        DecorationApplicationBean buzObjBean =
                getDecorationApplicationBean8Position(position);

        // Show buzObjImformation content ui.
        getView().showSelectedDecorationApplicationUiAction(buzObjBean);
    }

    public int getDecorationApplicationListSize() {

        // Throws while the list is null, so callers should ask only after
        // showDecorationApplicationListUi has been called.
        return mDecorationApplicationBeanList.size();
    }

}
