/*
 * Loads the detail of one record by id. The view's login action must first emit a user; that user
 * is set on the request argument, and the detail is then fetched through the shared data model. A
 * successful result is cached, and the order accessors read that cache, so they work only after a
 * load succeeds. An optional listener hears success and failure even when no view is attached.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteDataManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteServerInterface;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DRManageCompleteDetailPresenter  extends BasePresenter<DRManageCompleteDetailView> {
    private String mDRManageCompleteId;
    /**
     * Null until a result arrives while a view is attached; the order accessors dereference it
     * without a check.
     */
    DRManageCompleteBean mDRManageCompleteBean;
    private OnDRManageCompleteDetailListener mListener ;
    private Subscription mSubscription;

    public DRManageCompleteDetailPresenter(String id) {
        mDRManageCompleteId = id;
    }
    public void updateDRManageCompleteDetail(String token,String lang,String timeZone) {
        if (!isViewAttached()) return;
        getView().showLoadingDRManageCompleteDetailUi();
        // One argument object per call; each user the login action emits is written into this same
        // instance before a fetch.
        final DRManageCompleteServerInterface.GetDRManageCompleteDetailArg lArg = new DRManageCompleteServerInterface.GetDRManageCompleteDetailArg(mDRManageCompleteId,token, lang, timeZone);

        // Each user emitted by the login action starts a fetch through flatMap, so a second
        // emission would issue a second request.
        Observable<DRManageCompleteBean> observable = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DRManageCompleteBean>>() {
                    @Override
                    public Observable<DRManageCompleteBean> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return DRManageCompleteDataManager.sDRManageCompleteDataModel.getBuzObjDetailObservable(lArg)
                                .Observable();
                    }
                });
        mSubscription = observable.subscribe(new Action1<DRManageCompleteBean>() {
            @Override
            public void call(DRManageCompleteBean lBuzObjBean) {
                // The listener is told before the attached check, so it hears results a detached
                // view never sees.
                if (mListener!=null) mListener.onGetDRManageCompleteDetailSucc(lBuzObjBean);
                if (!isViewAttached()) return;
                // The bean is cached only while a view is attached, so a result that arrives after
                // detach reaches the listener but leaves the cache unchanged.
                mDRManageCompleteBean = lBuzObjBean;
                getView().showDRManageCompleteDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (mListener!=null) mListener.onGetDRManageCompleteDetailFail(throwable);
                if (!isViewAttached()) return;
                // Unlike the creator presenter, a commonly handled error still switches the view
                // to its failure state.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailDRManageCompleteDetailUi();
                    return;
                }
                // A NoSuchElementException from the model is treated as "no record" and shows the
                // empty state instead of failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyDRManageCompleteDetailUi();
                    return;
                }
                    getView().showFailDRManageCompleteDetailUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                        // The view must also implement UserBadAuthorityView for this cast to
                        // succeed.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), status)) return;
                        status.getStateCode();
                        String stateMsg = status.getStateMsg();
                        showInfo(stateMsg);
                    } else {
                        // Errors without a request status get a generic toast as well as a printed
                        // stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
            }
        });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if ((mSubscription != null) && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public DRManageCompleteBean getDRManageCompleteBean() {
        return mDRManageCompleteBean;
    }


    /**
     * Returns this so the listener can be set in the same expression as construction.
     */
    public DRManageCompleteDetailPresenter setListener(OnDRManageCompleteDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnDRManageCompleteDetailListener {
        void onGetDRManageCompleteDetailSucc(DRManageCompleteBean drManageCompleteBean);

        void onGetDRManageCompleteDetailFail(Throwable throwable);
    }
    /**
     * Throws NullPointerException before a detail has loaded, and IndexOutOfBoundsException for a
     * position outside the orders list.
     */
    public DecorationApplicationBean getDRManageOrdersBean8Position(int position) {
        return mDRManageCompleteBean.getDRManageOrdersList().get(position);
    }

    /**
     * Needs a loaded bean with a non-null orders list, or it throws NullPointerException.
     */
    public int getDRManageOrdersListSize()
    {
        return mDRManageCompleteBean.getDRManageOrdersList().size();
    }
}
