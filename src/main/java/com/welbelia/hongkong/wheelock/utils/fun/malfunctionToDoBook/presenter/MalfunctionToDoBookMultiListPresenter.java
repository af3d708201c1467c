/*
 * Loads the signed-in user's repair-visit bookings a page at a time and tells the list view which
 * state to show. The view first yields the user through its login action, and then the booking
 * data model fetches the page. After success the view redraws from the model's multi-page cache,
 * which this presenter also exposes by position. The model sits in a static field of the data
 * manager, so the cache is not tied to this presenter. One subscription field keeps loads from
 * overlapping.
 */
package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * The owner's repair-visit bookings, page by page.
 */
public class MalfunctionToDoBookMultiListPresenter extends BasePresenter<MalfunctionToDoBookMultiListView> {
    private Subscription mSubscription;

    private MalfunctionToDoBookDataModel model() {
        return MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel;
    }

    public void checkRefresh() {
        // A live load means data is already on its way, so nothing is done; when pages are cached
        // the view keeps them instead of reloading.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;
        if (model().getMultiPageCache().isEmpty()) reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        // Cancelled first so that load's guard against a running subscription lets page 1 through.
        if (mSubscription != null) mSubscription.unsubscribe();
        model().destroyAllCache();
        load(1);
    }

    public void loadNextPage() {
        if (model().getMultiPageCache().isReachEnd()) return;
        // Page numbers come from the cache, so pages are fetched in order until the cache reports
        // the end.
        load(model().getMultiPageCache().getNextPagination());
    }

    private void load(final int page) {
        if (!isViewAttached() || (mSubscription != null && !mSubscription.isUnsubscribed())) return;
        // Page 1 shows the full refresh indicator; later pages show only the load-more state.
        getView().showLoadingMalfunctionToDoBookListUi(page == 1, true, page == 1);
        mSubscription = getView().showUserLoginUiAction().flatMap(user -> model().getBuzObjMultiListObservable(page,
                new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg(user, 0, null, null, null, 0)).Observable())
                .subscribe(list -> {
                    if (!isViewAttached()) return;
                    getView().showLoadingMalfunctionToDoBookListUi(false, false, page == 1);
                    getView().showMalfunctionToDoBookListUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    MalfunctionToDoBookMultiListView view = getView();
                    view.showLoadingMalfunctionToDoBookListUi(false, false, page == 1);
                    boolean empty = model().getMultiPageCache().isEmpty();
                    // No data, as NoSuchElementException or error code 2003, is not a failure: an
                    // empty cache shows the empty state, and otherwise the pages already loaded
                    // stay on screen.
                    if (throwable instanceof NoSuchElementException || (throwable instanceof ErrorCodeException
                            && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003)) {
                        if (empty) view.showEmptyMalfunctionToDoBookListUi();
                        else view.showMalfunctionToDoBookListUi();
                        return;
                    }
                    // Error codes that the shared authority utility handles through the view end
                    // here.
                    if (throwable instanceof ErrorCodeException && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                            view, ((ErrorCodeException) throwable).getRequestStatus())) return;
                    if (!ModelSourceExceptionUtils.dealCommonException(throwable, view))
                        showInfo(R.string.util_toast_failed_get_data);
                    // The fail state is shown only when nothing is cached; a failed next page
                    // leaves the list as it is.
                    if (empty) view.showFailMalfunctionToDoBookListUi();
                });
    }

    public MalfunctionToDoBookBean getMalfunctionToDoBookBean8Position(int position) {
        return model().getMultiPageCache().getPageBuzObj8Position(position);
    }

    public int getMalfunctionToDoBookBeanListSize() {
        return model().getMultiPageCache().getPageBuzObjListSize();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing drops a pending page so its callbacks do not run after the view is gone.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
