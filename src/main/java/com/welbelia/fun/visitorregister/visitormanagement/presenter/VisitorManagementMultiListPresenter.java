/*
 * Drives a paged saved-visitor list whose pages live in VisitorManagementDataModel's static state,
 * not in this presenter. reLoadFirstPage clears that state and loads page 1, loadNextPage asks the
 * model for the next page number until the model reports the end, and checkRefresh loads only when
 * nothing is held and nothing is loading. Only one page request runs at a time, tracked through
 * mSubscription. The getters read the model's page list directly, so they show whatever pages the
 * model holds.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Paged list of the user's saved visitors of one application type.
 */
public class VisitorManagementMultiListPresenter extends BasePresenter<VisitorManagementMultiListView> {
    /**
     * The same holder is reused for every page; setUser refreshes its user inside each request
     * before the model builds the page.
     */
    private final VisitorManagementServerInterface.GetVisitorManagementMultiListArg mArg;
    private Subscription mSubscription;

    public VisitorManagementMultiListPresenter(int applicationType) {
        mArg = new VisitorManagementServerInterface.GetVisitorManagementMultiListArg(applicationType);
    }

    public void checkRefresh() {
        // Does nothing while a request is running or while the model already holds rows.
        if (isLoading() || !VisitorManagementDataModel.getPageList().isEmpty()) return;
        reLoadFirstPage();
    }

    public void reLoadFirstPage() {
        if (!isViewAttached()) return;
        // Cancelling first makes isLoading false, so a next-page request still running cannot
        // block loadPage(1).
        if (mSubscription != null) mSubscription.unsubscribe();
        VisitorManagementDataModel.clearPages();
        getView().showVisitorManagementListUi();
        loadPage(1);
    }

    public void loadNextPage() {
        // Does nothing once the model reports the end; otherwise the model supplies the page
        // number.
        if (VisitorManagementDataModel.isReachEnd()) return;
        loadPage(VisitorManagementDataModel.getNextPage());
    }

    private boolean isLoading() {
        // A request counts as running while its subscription exists and is not unsubscribed;
        // RxJava 1 marks it unsubscribed once the request completes or fails.
        return mSubscription != null && !mSubscription.isUnsubscribed();
    }

    private void loadPage(final int page) {
        if (!isViewAttached() || isLoading()) return;
        // The full loading view shows only when no rows are held, and the next-page flag is set
        // for page > 1. For example, page 3 with rows already held sends (false, true, false).
        getView().showLoadingVisitorManagementListUi(VisitorManagementDataModel.getPageList().isEmpty(), page > 1, false);
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> {
                    mArg.setUser(user);
                    return VisitorManagementDataModel.getPageObservable(page, mArg);
                }).subscribe(list -> {
                    if (!isViewAttached()) return;
                    // The end flag comes from the model after this page.
                    getView().showLoadingVisitorManagementListUi(false, false, VisitorManagementDataModel.isReachEnd());
                    if (VisitorManagementDataModel.getPageList().isEmpty()) getView().showEmptyVisitorManagementListUi();
                    else getView().showVisitorManagementListUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // After an error the end flag is passed as true, so the view stops offering
                    // more pages until a reload.
                    getView().showLoadingVisitorManagementListUi(false, false, true);
                    if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                        getView().showFailVisitorManagementListUi();
                        return;
                    }
                    RequestStatus status = throwable instanceof ErrorCodeException ? ((ErrorCodeException) throwable).getRequestStatus() : null;
                    // NoSuchElementException or code 2003 means no rows. The empty state shows
                    // only if no earlier page holds rows; otherwise the rows already held stay on
                    // screen.
                    if (throwable instanceof NoSuchElementException || status != null && status.getStateCode() == 2003) {
                        if (VisitorManagementDataModel.getPageList().isEmpty()) getView().showEmptyVisitorManagementListUi();
                        return;
                    }
                    // Authority error codes end at the shared view helper. Anything else shows the
                    // failed state plus the server's message, or a generic toast when there is no
                    // status.
                    if (status != null && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), status)) return;
                    getView().showFailVisitorManagementListUi();
                    if (status != null) showInfo(status.getStateMsg());
                    else showInfo(R.string.util_toast_failed_get_data);
                });
    }

    public List<VisitorManagementBean> getVisitorManagementBeanList() {
        return VisitorManagementDataModel.getPageList();
    }

    /**
     * A position out of range returns null instead of throwing, so callers must check the result.
     */
    public VisitorManagementBean getVisitorManagementBean8Position(int position) {
        List<VisitorManagementBean> list = VisitorManagementDataModel.getPageList();
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public int getVisitorManagementListSize() {
        return VisitorManagementDataModel.getPageList().size();
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
