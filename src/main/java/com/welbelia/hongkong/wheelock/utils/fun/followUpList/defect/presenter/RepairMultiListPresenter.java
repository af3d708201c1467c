/*
 * Keeps one growing list of defects for a state tab and loads it a page at a time: page 1 replaces
 * the list, later pages append, and only one subscription runs at a time. A short page or an
 * end-of-data error stops further paging, and the view reads rows through the getters.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairMultiListView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.MutiPageRequester;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * The defects of one state tab, page by page (10 a page).
 */
public class RepairMultiListPresenter extends BasePresenter<RepairMultiListView> {
    private final RepairStateBean mStateBean;
    private final String mAppStaffRole;
    private final ArrayList<DefectBean> mList = new ArrayList<>();
    private int mLoadedPage;
    private boolean mReachEnd;
    private Subscription mSubscription;

    public RepairMultiListPresenter(RepairStateBean stateBean, String appStaffRole) {
        mStateBean = stateBean;
        mAppStaffRole = appStaffRole;
    }

    public void checkRefresh() {
        // Loads page 1 only when no page has loaded and no request is running, so repeated calls
        // do nothing.
        if ((mSubscription == null || mSubscription.isUnsubscribed()) && mLoadedPage == 0) reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        // A running request is cancelled first, since load() refuses to start while one is active.
        if (mSubscription != null) mSubscription.unsubscribe();
        load(1);
    }

    public void loadNextPage() {
        // Paging waits until the first page has loaded and stops once the end is reached.
        if (mReachEnd || mLoadedPage == 0) return;
        load(mLoadedPage + 1);
    }

    private void load(final int page) {
        if (!isViewAttached() || (mSubscription != null && !mSubscription.isUnsubscribed())) return;
        getView().showLoadingRepairListUi(page == 1 && mList.isEmpty(), true, page == 1);
        // Pages after the first are anchored on the first row's start tag. For example, asking for
        // page 3 with rows already present sends page 3 with that tag, while page 1 sends none.
        final String startTag = page == 1 || mList.isEmpty() ? null : mList.get(0).getStartTag();
        mSubscription = getView().getFulUser().flatMap(user -> {
            DefectServerInterface.GetRepairMultiListArg arg = new DefectServerInterface.GetRepairMultiListArg(mStateBean, mAppStaffRole);
            arg.setUser(user);
            MutiPageRequester requester = DefectServerInterface.GetMultiRepairList.getInstance(arg, null);
            if (startTag != null) requester.setPage(page, startTag);
            return DefectDataManager.getRepairListObservable(requester);
        }).subscribe(list -> {
            if (page == 1) mList.clear();
            mList.addAll(list);
            mLoadedPage = page;
            // A page with fewer than 10 rows is the last: 7 rows sets mReachEnd, while 10 rows
            // allows another page.
            mReachEnd = list.size() < 10;
            // List and page state are updated even when the view has gone.
            if (!isViewAttached()) return;
            getView().showLoadingRepairListUi(false, false, false);
            if (page == 1) getView().showGetRepairListFirstPageSuccUi();
            getView().showRepairListUi();
        }, throwable -> {
            if (!isViewAttached()) return;
            getView().showLoadingRepairListUi(false, false, false);
            // No element, or state code 2003, counts as no more rows rather than a failure.
            if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                    && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003)) {
                mReachEnd = true;
                // On page 1 this empties the list and marks page 1 as loaded, so checkRefresh will
                // not retry; on later pages the rows stay.
                if (page == 1) {
                    mList.clear();
                    mLoadedPage = 1;
                    getView().showEmptyRepairListUi();
                }
                return;
            }
            if (!DefectDataManager.dealError(throwable, getView())) showInfo(R.string.util_toast_failed_get_data);
            // The failure UI replaces the list only when there are no rows to keep showing.
            if (mList.isEmpty()) getView().showFailRepairListUi();
        });
    }

    public List<DefectBean> getRepairBeanList() {
        return mList;
    }

    public DefectBean getRepairBean8Position(int position) {
        return mList.get(position);
    }

    public int getRepairBeanListSize() {
        return mList.size();
    }

    public void selectRepair(int position) {
        // Out-of-range positions are ignored.
        if (isViewAttached() && position >= 0 && position < mList.size())
            getView().showSelectedRepairUiAction(mList.get(position));
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
