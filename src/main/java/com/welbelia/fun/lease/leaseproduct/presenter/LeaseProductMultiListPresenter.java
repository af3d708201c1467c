/*
 * Pages through borrowable products for LeaseProductMultiListView. The presenter owns the list
 * built up so far, the last page loaded, an end flag and the one running subscription.
 * reLoadFirstPage resets all of them and loads page 1, loadNextPage asks for the page after the
 * last, and checkRefresh reloads only an idle, empty list. Each load waits for the view's login
 * action to give a user, then either adds the returned page to the list or turns the error into a
 * toast, the empty state or the failed state.
 */
package com.welbelia.fun.lease.leaseproduct.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaseproduct.model.LeaseProductDataManager;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Borrowable products, 10 a page; the list ends at a short page or "no more data".
 */
public class LeaseProductMultiListPresenter extends BasePresenter<LeaseProductMultiListView> {
    /**
     * Grows across pages in the order the server returns them; getLeaseProductBean8Position
     * indexes into it.
     */
    private final List<LeaseProductBean> mList = new ArrayList<>();
    private int mLastPage;
    /**
     * Set by a short page or by any error. Once it is set, loadNextPage does nothing, so only
     * reLoadFirstPage, which clears it, resumes loading.
     */
    private boolean mReachEnd;
    private Subscription mSubscription;

    public LeaseProductMultiListPresenter(String statusId) {
    }

    public void checkRefresh() {
        // A running load is left alone, and a list that already holds items is not reloaded.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        if (mList.isEmpty()) reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        // The old load is cancelled before the list is cleared, so its late reply cannot add to
        // the new list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        mList.clear();
        mLastPage = 0;
        mReachEnd = false;
        loadPage(1);
    }

    public void loadNextPage() {
        // Nothing new starts while a load runs or after the end is reached; for example, with 3
        // pages loaded the next request is page 4.
        if (mReachEnd || mSubscription != null && !mSubscription.isUnsubscribed()) return;
        loadPage(mLastPage + 1);
    }

    private void loadPage(final int page) {
        if (!isViewAttached()) return;
        // The flags say whether the list is still empty, whether this is the first page and
        // whether it is a later page.
        getView().showLoadingLeaseProductListUi(mList.isEmpty(), page == 1, page > 1);
        // Later pages reuse the start tag of the list's first item; an empty list uses a fixed
        // starting tag.
        final String startTag = mList.isEmpty() ? "2015-08-01T00:00:00" : mList.get(0).getStartTag();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<LeaseProductBean>>>() {
                    @Override
                    public Observable<List<LeaseProductBean>> call(UserInterface user) {
                        return LeaseProductDataManager.sLeaseProductDataModel.getLeaseProductListObservable(user, page, startTag).Observable();
                    }
                })
                .subscribe(new Action1<List<LeaseProductBean>>() {
                    @Override
                    public void call(List<LeaseProductBean> list) {
                        mList.addAll(list);
                        mLastPage = page;
                        // A full page has 10 items: 10 items back from page 2 leave the end open
                        // for page 3, while 7 items mark the end.
                        mReachEnd = list.size() < 10;
                        if (!isViewAttached()) return;
                        getView().showLoadingLeaseProductListUi(false, false, false);
                        getView().showLeaseProductListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Any error stops further paging, including an error the view then
                        // handles.
                        mReachEnd = true;
                        if (!isViewAttached()) return;
                        getView().showLoadingLeaseProductListUi(false, false, false);
                        if (ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            getView().showFailLeaseProductListUi();
                            return;
                        }
                        boolean noData = t instanceof NoSuchElementException;
                        if (t instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) t).getRequestStatus();
                            // When the bad-authority handler has dealt with the code through the
                            // view, nothing more is shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            // Code 2003 is treated as no data and gets no toast; other codes show
                            // the server's message.
                            noData = status.getStateCode() == 2003;
                            if (!noData) showInfo(status.getStateMsg());
                        } else if (!noData) {
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                        // Items already loaded stay visible after a later page fails; only an
                        // empty list shows the empty or failed state.
                        if (!mList.isEmpty()) getView().showLeaseProductListUi();
                        else if (noData) getView().showEmptyLeaseProductListUi();
                        else getView().showFailLeaseProductListUi();
                    }
                });
    }

    public LeaseProductBean getLeaseProductBean8Position(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        return mList.get(position);
    }

    public int getLeaseProductListSize() {
        return mList.size();
    }

    public void showDialog(String message) {
        showDialog(message, null);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending load so its callbacks stop once the view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
