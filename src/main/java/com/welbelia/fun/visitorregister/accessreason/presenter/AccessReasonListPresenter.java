/*
 * The view first shows its loading state. Its login action then supplies a user for a
 * GetAccessReasonList VrRequest, whose reply Gson parses into a list. The presenter keeps that
 * list and replaces it on each success; the view reads it through getAccessReasonBeanList.
 * Failures go first to the shared common-exception handler, then split into the empty and failed
 * states.
 */
package com.welbelia.fun.visitorregister.accessreason.presenter;

import com.welbelia.fun.visitorregister.VrRequest;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.fun.visitorregister.accessreason.view.inter.AccessReasonListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Loads the estate's purposes of visit (GetAccessReasonList).
 */
public class AccessReasonListPresenter extends BasePresenter<AccessReasonListView> {
    /**
     * Starts as an empty list, so the getter returns a list even before the first successful load.
     */
    private List<AccessReasonBean> mList = new ArrayList<>();
    private Subscription mSubscription;

    public void updateAccessReasonList() {
        if (!isViewAttached()) return;
        getView().showLoadingAccessReasonListUi();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(user -> new VrRequest(AccessReasonModule.getInstance(), "GetAccessReasonList", user)
                        .<List<AccessReasonBean>>observable(new TypeToken<ArrayList<AccessReasonBean>>() {
                        }.getType()))
                .subscribe(list -> {
                    // Stored before the attach check, so the list is updated even when no view is
                    // attached.
                    mList = list;
                    if (!isViewAttached()) return;
                    getView().showAccessReasonListUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The empty state is shown only if the common handler did not take the error
                    // and the error is a NoSuchElementException or an ErrorCodeException with
                    // state code 2003. The && binds tighter than ||. Any other error, including
                    // one the handler did take, shows the failure state.
                    if (!ModelSourceExceptionUtils.dealCommonException(throwable, getView())
                            && (throwable instanceof NoSuchElementException || throwable instanceof ErrorCodeException
                            && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2003)) {
                        getView().showEmptyAccessReasonListUi();
                    } else {
                        getView().showFailAccessReasonListUi();
                    }
                });
    }

    public List<AccessReasonBean> getAccessReasonBeanList() {
        return mList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops the callbacks after detach; mList keeps its last loaded value.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
