/*
 * Fetches completion records page by page for one staff role and review status, keeps them in
 * DRManageCompleteDataModel's multi-page cache, and drives the view's list, loading, empty and
 * failure states. Each page load first obtains the user through the view's login action, sets it
 * on a new request argument, then fetches that page; the held Subscription also serves as the
 * in-flight flag. Callers start with checkRefresh or reLoadFirstPage, continue with loadNextPage,
 * and read rows back by position from the cache. Errors are sorted into shared handling, no-data
 * cases and general failures.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteDataModel;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteServerInterface;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Paged completion list of one staff role and review status; one request at a time.
 */
public class DRManageCompleteMultiListPresenter extends BasePresenter<DRManageCompleteMultiListView> {
    /**
     * Subscription of the current load; non-null and still subscribed means a request is in
     * flight.
     */
    private Subscription mSubscription;
    /**
     * Its page cache is the single source for the size and row lookups below.
     */
    private final DRManageCompleteDataModel mDataModel = new DRManageCompleteDataModel();
    private final String mAppStaffRole;
    private final int mReviewStatus;

    public DRManageCompleteMultiListPresenter(String appStaffRole, int reviewStatus) {
        mAppStaffRole = appStaffRole;
        mReviewStatus = reviewStatus;
    }

    private boolean isLoading() {
        // RxJava unsubscribes a subscriber once it completes or errors, so a finished load leaves
        // a non-null but unsubscribed value, which counts as idle.
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    /** Loads page 1 when nothing is held yet. */
    public void checkRefresh() {
        // Avoids reloading when the cache already holds rows, for example when the page is shown
        // again.
        if (!isLoading() && mDataModel.getDRManageCompleteMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (isLoading()) return;
        // The cache is dropped before the view refresh, so the view redraws from an empty cache
        // before page 1 is requested.
        mDataModel.destroyBuzObjMultiCache();
        getView().showDRManageCompleteListUi();
        loadPage(1);
    }

    public void loadNextPage() {
        DRManageCompleteDataModel.DRManageCompleteMultiPageBuzObjCache cache = mDataModel.getDRManageCompleteMultiPageCache();
        // Once the cache reports its end, further calls do nothing.
        if (cache.isReachEnd()) return;
        loadPage(cache.getNextPagination());
    }

    private void loadPage(final int page) {
        // Both guards sit here, so loadNextPage calls during a load or after detach are dropped
        // too.
        if (!isViewAttached() || isLoading()) return;
        // The first flag is true only while the cache is empty, as on page 1 after
        // reLoadFirstPage; the callbacks below pass false,false,false or, for no data,
        // false,false,true.
        getView().showLoadingDRManageCompleteListUi(mDataModel.getDRManageCompleteMultiPageCache().isEmpty(), true, false);
        final DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg arg =
                new DRManageCompleteServerInterface.GetDRManageCompleteMultiListArg(mAppStaffRole, mReviewStatus);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<DRManageCompleteBean>>>() {
                    @Override
                    public Observable<List<DRManageCompleteBean>> call(UserInterface user) {
                        arg.setUser(user);
                        // page is captured from loadPage's parameter, so the request asks for
                        // exactly the page chosen when the load began.
                        return mDataModel.getBuzObjMultiListObservable(page, arg).Observable();
                    }
                })
                .subscribe(new Action1<List<DRManageCompleteBean>>() {
                    @Override
                    public void call(List<DRManageCompleteBean> list) {
                        // The view may have been detached while the request ran, and then the
                        // callback does nothing; the emitted list itself is unused, since the view
                        // reads sizes and rows through the cache getters.
                        if (!isViewAttached()) return;
                        getView().showLoadingDRManageCompleteListUi(false, false, false);
                        getView().showDRManageCompleteListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;
                        // Exceptions the shared utility handles still end in the failure state
                        // here, without the general message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingDRManageCompleteListUi(false, false, false);
                            getView().showFailDRManageCompleteListUi();
                            return;
                        }
                        // A NoSuchElementException from the chain counts as no data.
                        boolean noData = throwable instanceof NoSuchElementException;
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // When the shared utility handles the status through the view,
                            // processing stops without touching the list state.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) return;
                            // Example: state code 2002 or 2003 takes the no-data branch; any other
                            // code, say 500, shows failure plus the server's state message.
                            noData = status.getStateCode() == 2002 || status.getStateCode() == 2003;
                            if (!noData) {
                                getView().showLoadingDRManageCompleteListUi(false, false, false);
                                getView().showFailDRManageCompleteListUi();
                                showInfo(status.getStateMsg());
                                return;
                            }
                        }
                        // No data on a later page keeps the rows already shown; only an empty
                        // cache switches to the empty state.
                        if (noData) {
                            getView().showLoadingDRManageCompleteListUi(false, false, true);
                            if (mDataModel.getDRManageCompleteMultiPageCache().isEmpty()) {
                                getView().showEmptyDRManageCompleteListUi();
                            }
                            return;
                        }
                        // Any other throwable gives the failure state and the generic message, and
                        // its stack trace is printed.
                        getView().showLoadingDRManageCompleteListUi(false, false, false);
                        getView().showFailDRManageCompleteListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The load is cut after super detaches the view; callbacks arriving before that already
        // return early once isViewAttached is false.
        if (isLoading()) mSubscription.unsubscribe();
    }

    public DRManageCompleteBean getDRManageCompleteBean8Position(int position) {
        // Returns whatever the cache holds at that position; selectDRManageComplete treats null as
        // no row.
        return mDataModel.getDRManageCompleteMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectDRManageComplete(int position) {
        DRManageCompleteBean bean = getDRManageCompleteBean8Position(position);
        if (bean != null) getView().showSelectedDRManageCompleteUiAction(bean);
    }

    public int getDRManageCompleteListSize() {
        return mDataModel.getDRManageCompleteMultiPageCache().getPageBuzObjListSize();
    }
}
