/*
 * Loads the whole saved-visitor list in one request, or on the staff side the refuse reasons, once
 * the view supplies a logged-in user. The rows are kept in mList, and the view is moved to
 * loading, then to list, empty or failed. After showVisitorManagementListUi the view reads the
 * rows back through getVisitorManagementBeanList.
 */
package com.welbelia.fun.visitorregister.visitormanagement.presenter;

import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementServerInterface;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * The whole list at once (staff side: the preset refuse reasons).
 */
public class VisitorManagementListPresenter extends BasePresenter<VisitorManagementListView> {
    /**
     * Starts empty and is replaced as a whole on success; a failure leaves the previous rows in
     * place.
     */
    private List<VisitorManagementBean> mList = new ArrayList<>();
    private Subscription mSubscription;

    public void updateVisitorManagementList() {
        if (!isViewAttached()) return;
        getView().showLoadingVisitorManagementListUi();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> VisitorManagementDataModel.getListObservable(new VisitorManagementServerInterface.GetVisitorManagementList(user)))
                .subscribe(list -> {
                    // The list is stored before the attach check, so the rows are kept even when
                    // no view is left to show them.
                    mList = list;
                    if (!isViewAttached()) return;
                    getView().showVisitorManagementListUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The empty state is shown only when dealCommonException does not take the
                    // error and the error is NoSuchElementException or an ErrorCodeException with
                    // code 2003. Because && binds tighter than ||, the instanceof check guards the
                    // cast. Any other case, including errors the common handler took, shows the
                    // failed state.
                    if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())
                            && (throwable instanceof NoSuchElementException || throwable instanceof ErrorCodeException
                            && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003)) {
                        getView().showEmptyVisitorManagementListUi();
                    } else {
                        getView().showFailVisitorManagementListUi();
                    }
                });
    }

    public List<VisitorManagementBean> getVisitorManagementBeanList() {
        return mList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a request still running so its callbacks never reach a detached view.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
