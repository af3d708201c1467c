/*
 * Keeps the growing list of one category's notices and loads it page by page. load waits for a
 * user from the view's login action and builds a GetNoticeListByClassId for this category and
 * type. For pages after the first, it attaches the server time saved from page 1. A result is
 * appended, mNextPage moves on, and a page under 10 items ends the list. Errors may end the list,
 * show the empty or fail page, or show a message. The view reads items back through
 * getAnnounceItemListBean and getAnnounceItemListCount.
 */
package com.welbelia.AnnounceModule.presenter;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.AnnounceModule.model.AnnounceDataManager;
import com.welbelia.AnnounceModule.model.AnnounceServerInterface;
import com.welbelia.AnnounceModule.model.bean.AnnounceItemListBean;
import com.welbelia.AnnounceModule.view.inter.AnnounceItemListView;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Pages through the notices of one category (10 a page, pages from 1, the first page's
 * CurrentServerTime keeps later pages consistent).
 */
public class AnnounceItemListPresenter extends BasePresenter<AnnounceItemListView> {
    private final long mClassId;
    private final int mType;
    private ArrayList<AnnounceItemListBean> mItems = new ArrayList<>();
    /**
     * Page number the next loadNextPage asks for; becomes page + 1 after each successful load.
     */
    private int mNextPage = 1;
    /**
     * Server time from the first item of page 1, sent with every later page; it is set only by a
     * page-1 result.
     */
    private String mStartTag;
    /**
     * Set by a short page or a no-more error; while true, loadNextPage does nothing, but
     * reLoadFirstPage still loads.
     */
    private boolean mReachEnd;
    private Subscription mSubscription;

    public AnnounceItemListPresenter(long classId, int type) {
        mClassId = classId;
        mType = type;
    }

    public void reLoadFirstPage() {
        load(1);
    }

    public void loadNextPage() {
        if (!mReachEnd) load(mNextPage);
    }

    private void load(final int page) {
        // Only one request runs at a time; a call made while one is running is dropped, not
        // queued.
        if (!isViewAttached() || mSubscription != null && !mSubscription.isUnsubscribed()) return;
        // The first flag is true only while nothing is listed, so an existing list stays visible
        // during a load.
        getView().showLoadingAnnounceItemListUi(mItems.isEmpty(), true, page > 1);
        mSubscription = ((AnnounceItemListView<UserInterface>) getView()).showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<AnnounceItemListBean>>>() {
                    @Override
                    public Observable<ArrayList<AnnounceItemListBean>> call(UserInterface user) {
                        AnnounceMvpModule module = AnnounceMvpModule.getInstance();
                        AnnounceServerInterface.GetNoticeListByClassId r = new AnnounceServerInterface.GetNoticeListByClassId(
                                mClassId, mType, user.getUserId(), user.getUserToken(), 2, module.getLanguageType());
                        // Page 1 keeps the constructor's initial page and start time.
                        if (page > 1) r.setPage(page, mStartTag);
                        return AnnounceDataManager.getAnnounceItemList(r);
                    }
                })
                .subscribe(new Action1<ArrayList<AnnounceItemListBean>>() {
                    @Override
                    public void call(ArrayList<AnnounceItemListBean> list) {
                        // Page 1 replaces the list instead of appending, so a reload drops the old
                        // items only once new ones arrive.
                        if (page == 1) {
                            mItems = new ArrayList<>();
                            // Empty pages come back as errors, so a successful page has at least
                            // one item to read the time from.
                            mStartTag = list.get(0).getCurrentServerTime();
                        }
                        mItems.addAll(list);
                        mNextPage = page + 1;
                        // For example, a page of 10 leaves more to load, while a page of 7 ends
                        // it; a category of exactly 10 needs one more request, which ends as a
                        // no-more error.
                        mReachEnd = list.size() < 10;
                        // State is updated even when no view is attached, so a view that attaches
                        // later finds the loaded items.
                        if (!isViewAttached()) return;
                        getView().showLoadingAnnounceItemListUi(false, false, false);
                        getView().updateAnnounceItemListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().showLoadingAnnounceItemListUi(false, false, false);
                        // After a common error, the fail page is shown only if nothing is listed;
                        // otherwise the current list stays.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            if (mItems.isEmpty()) getView().showFailAnnounceItemListUi();
                            return;
                        }
                        // An empty page arrives as NoSuchElementException and is treated as the
                        // end of the list.
                        boolean noMore = e instanceof NoSuchElementException;
                        if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            // For server codes, only 2003 means no more items; any other code
                            // shows its message and leaves the end unset.
                            noMore = status.getStateCode() == 2003;
                            if (!noMore) showInfo(status.getStateMsg());
                        }
                        if (noMore) {
                            mReachEnd = true;
                            // A no-more result on page 1 clears the old items, so a reload that
                            // finds nothing shows the empty page.
                            if (page == 1) mItems = new ArrayList<>();
                            if (mItems.isEmpty()) getView().showEmptyAnnounceItemListUi();
                            else getView().updateAnnounceItemListUi();
                        } else if (mItems.isEmpty()) {
                            getView().showFailAnnounceItemListUi();
                        }
                    }
                });
    }

    public AnnounceItemListBean getAnnounceItemListBean(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public int getAnnounceItemListCount() {
        return mItems.size();
    }

    public void clearCache() {
        mItems = new ArrayList<>();
        mNextPage = 1;
        mReachEnd = false;
        // Also replaces the shared category cache, so the next class-list memory read finds no
        // list.
        AnnounceDataManager.destroyAnnounceDataCache();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelled after super.detachView; the subscriber's isViewAttached checks then skip the
        // view calls.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
