/*
 * Pages the reports of one state into the shared multi-page cache in MalfunctionDataManager and
 * tells the view when each page arrives. updateMalfunctionList empties that cache and loads page
 * 1. loadMoreMalfunctionList asks the cache for its next page number. loadPage first gets the user
 * from showUserLoginUiAction, then makes the model's list request. On success the cache's item
 * count is stored in mShownSize; the view reads that through getMalfunctionListSize and gets rows
 * from getMalfunction8Position. On an error the view shows an empty list, a failed list or a
 * toast, depending on whether the cache already holds items and whether the error means no data.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionMultiListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionListView;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The reports of one state, 10 a page (GetReportRepairList by DoType / StaffGetMalfunctionList by
 * SearchStatus).
 */
public class MalfunctionListPresenter extends BasePresenter<MalfunctionListView> {
    /**
     * Role put into every list request argument; it is fixed for the life of the presenter.
     */
    private final String mAppStaffRole;
    /**
     * Null until updateMalfunctionList is first called, which keeps loadMoreMalfunctionList a
     * no-op until then.
     */
    private MalfunctionStateBean mState;
    private Subscription mSubscription;
    /**
     * True from the start of a page request until either callback or detachView runs; it stops a
     * second load-more while one request is in flight.
     */
    private boolean mLoading;
    /** The size the list was last told of (the cache fills on a background thread before that). */
    private int mShownSize;

    public MalfunctionListPresenter(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    /** Loads the first page of the state's reports. */
    public void updateMalfunctionList(MalfunctionStateBean state) {
        mState = state;
        // Reset together with the cache below, so the view is never told of more rows than the
        // emptied cache holds.
        mShownSize = 0;
        // The cache is static and shared, so it is emptied before page 1; otherwise rows from the
        // previously shown state would stay ahead of the new ones.
        MalfunctionDataManager.sMalfunctionDataModel.destroyBuzObjMultiCache();
        getView().showLoadingMalfunctionListUi();
        loadPage(1);
    }

    /** Loads the next page, unless loading or at the end. */
    public void loadMoreMalfunctionList() {
        MultiPageBuzObjDataSet<MalfunctionBean> cache = getCache();
        // All three guards must hold: a state has been chosen, no request is running and the cache
        // is not at its end; getNextPagination supplies the page number to request.
        if (mState != null && !mLoading && !cache.isReachEnd()) loadPage(cache.getNextPagination());
    }

    private void loadPage(final int page) {
        // Only one page request is kept at a time, so a result that arrives late for an earlier
        // state cannot update the list.
        if (mSubscription != null) mSubscription.unsubscribe();
        mLoading = true;
        // Login comes first because the user it emits goes into the request argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalfunctionBean>>>() {
                    @Override
                    public Observable<List<MalfunctionBean>> call(UserInterface user) {
                        GetMalfunctionMultiListArg arg = new GetMalfunctionMultiListArg(user, mState);
                        arg.setAppStaffRole(mAppStaffRole);
                        return MalfunctionDataManager.sMalfunctionDataModel.getBuzObjMultiListObservable(page, arg).Observable();
                    }
                })
                .subscribe(new Action1<List<MalfunctionBean>>() {
                    @Override
                    public void call(List<MalfunctionBean> list) {
                        mLoading = false;
                        // Read from the cache rather than from list.size(), so the count covers
                        // every page loaded so far; for example, after a second page of 10 it
                        // becomes 20, not 10.
                        mShownSize = getCache().getPageBuzObjListSize();
                        if (isViewAttached()) getView().showMalfunctionListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mLoading = false;
                        // After detach the flag is still cleared, but nothing is shown.
                        if (!isViewAttached()) return;
                        // An empty stream and error code 2003 both count as no data, which is not
                        // treated as a failure.
                        boolean noData = e instanceof NoSuchElementException
                                || e instanceof ErrorCodeException && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2003;
                        // With nothing cached, the whole list shows as empty or failed; when rows
                        // are already shown, only a no-more-data toast appears and other errors
                        // leave the rows in place.
                        if (getCache().isEmpty()) {
                            if (noData) getView().showEmptyMalfunctionListUi();
                            else getView().showFailMalfunctionListUi();
                        } else if (noData) {
                            showInfo(R.string.malfunction_no_more_data);
                        }
                        // No-data ends here. For other errors the common exception handling gets
                        // the first chance, before the code-specific messages below.
                        if (noData || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        // An error without a code gets a generic toast; an error code goes to the
                        // bad-authority handler, and the server's message is shown only when that
                        // handler does not take it.
                        if (!(e instanceof ErrorCodeException)) showInfo(R.string.util_toast_failed_get_data);
                        else if (!CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), ((ErrorCodeException) e).getRequestStatus()))
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                    }
                });
    }

    private MultiPageBuzObjDataSet<MalfunctionBean> getCache() {
        return MalfunctionDataManager.sMalfunctionDataModel.getMalfunctionMultiPageCache();
    }

    public int getMalfunctionListSize() {
        // While a page is loading, the cache may already hold more items than this value; this
        // value only grows in the success callback.
        return mShownSize;
    }

    public MalfunctionBean getMalfunction8Position(int position) {
        return getCache().getPageBuzObj8Position(position);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending page and clears mLoading, so a view that attaches again can start a
        // new load.
        if (mSubscription != null) mSubscription.unsubscribe();
        mLoading = false;
    }
}
