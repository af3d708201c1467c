/*
 * Keeps the paged inbox list for the list page. reLoadFirstPage and loadNextPage both go through
 * load, which fetches one page for the logged-in user and merges it into mMsgs. The server time of
 * page 1 becomes the start tag for later pages. A page of fewer than 10 items, or code 2003, marks
 * the end, and a call made while a load is running is dropped rather than queued.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgListView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Pages through the user's messages (10 a page).
 */
public class InboxMsgListPresenter extends BasePresenter<InboxMsgListView> {
    /**
     * Read directly by the fragment's adapter; this class changes it only in load's callbacks.
     */
    private final ArrayList<InboxMsgBean> mMsgs = new ArrayList<>();
    private int mNextPage = 1;
    /**
     * The server time of the first item on page 1, or null when page 1 was empty.
     */
    private String mStartTag;
    private boolean mReachEnd;
    private Subscription mSubscription;

    public ArrayList<InboxMsgBean> getMsgs() {
        return mMsgs;
    }

    public void reLoadFirstPage() {
        load(1);
    }

    public void loadNextPage() {
        // Once the end has been reached, only a successful reload of page 1 with 10 or more items
        // clears mReachEnd again.
        if (!mReachEnd) load(mNextPage);
    }

    private void load(final int page) {
        // A load still in progress turns this call into a no-op, so a pull-to-refresh during a
        // scroll load is dropped.
        if (!isViewAttached() || mSubscription != null && !mSubscription.isUnsubscribed()) return;
        getView().showLoadingInboxMsgListUi(true);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ArrayList<InboxMsgBean>>>() {
                    @Override
                    public Observable<ArrayList<InboxMsgBean>> call(UserInterface user) {
                        InboxMsgServerInterface.GetInboxMsgList r = new InboxMsgServerInterface.GetInboxMsgList(user);
                        // Page 1 keeps the requester's defaults; later pages send their page
                        // number and the start tag taken from page 1.
                        if (page > 1) r.setPage(page, mStartTag);
                        return InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgList(r);
                    }
                })
                .subscribe(new Action1<ArrayList<InboxMsgBean>>() {
                    @Override
                    public void call(ArrayList<InboxMsgBean> list) {
                        if (page == 1) {
                            mMsgs.clear();
                            // Taken before addAll; for example, if the first item of page 1 has
                            // time T, the request for page 2 sends T.
                            mStartTag = list.isEmpty() ? null : list.get(0).getCurrentServerTime();
                        }
                        mMsgs.addAll(list);
                        mNextPage = page + 1;
                        // For example, 10 items leave mReachEnd false and mNextPage at 2, while 7
                        // items set mReachEnd to true, so loadNextPage stops.
                        mReachEnd = list.size() < 10;
                        // The data is merged before the view check, so mMsgs stays in step with
                        // mNextPage and mReachEnd.
                        if (!isViewAttached()) return;
                        getView().showLoadingInboxMsgListUi(false);
                        if (mMsgs.isEmpty()) getView().showEmptyInboxMsgListUi();
                        else getView().showInboxMsgListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        getView().showLoadingInboxMsgListUi(false);
                        // An error already handled as a common error still ends in the failure UI.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailInboxMsgListUi();
                            return;
                        }
                        if (e instanceof ErrorCodeException) {
                            RequestStatus status = ((ErrorCodeException) e).getRequestStatus();
                            if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                            // Code 2003 ends paging; it empties the list if this was page 1 and
                            // then shows either the empty state or the list.
                            if (status.getStateCode() == 2003) {
                                mReachEnd = true;
                                if (page == 1) mMsgs.clear();
                                if (mMsgs.isEmpty()) getView().showEmptyInboxMsgListUi();
                                else getView().showInboxMsgListUi();
                                return;
                            }
                            // Any other server code shows its message and then falls through to
                            // the failure UI.
                            showInfo(status.getStateMsg());
                        }
                        getView().showFailInboxMsgListUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
