/*
 * Loads one lease declaration by its id and moves a detail view through loading, shown, empty and
 * failed states. updateLeaseDeclarationDetail subscribes to the data model's detail observable.
 * Each result goes first to an optional listener and then, only while a view is attached, to the
 * view and the cached bean. detachView cancels a pending request so no callback reaches a view
 * that has been detached.
 */
package com.welbelia.fun.lease.leasedeclaration.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leasedeclaration.model.LeaseDeclarationDataManager;
import com.welbelia.fun.lease.leasedeclaration.model.LeaseDeclarationServerInterface;
import com.welbelia.fun.lease.leasedeclaration.model.bean.LeaseDeclarationBean;
import com.welbelia.fun.lease.leasedeclaration.view.inter.LeaseDeclarationDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class LeaseDeclarationDetailPresenter extends BasePresenter<LeaseDeclarationDetailView> {

    private OnLeaseDeclarationDetailListener mListener;
    private String mLeaseDeclarationId;
    private Subscription mSubscription;

    /**
     * Holds the last declaration loaded. It stays null until a load succeeds while a view is
     * attached.
     */
    LeaseDeclarationBean mLeaseDeclarationBean;

    public LeaseDeclarationDetailPresenter(String leaseDeclarationId) {

        mLeaseDeclarationId = leaseDeclarationId;
    }

    public void updateLeaseDeclarationDetail() {
        // Returns without loading when no view is attached, so the listener gets no callback in
        // that case either.
        if (!isViewAttached()) return;

        getView().showLoadingLeaseDeclarationDetailUi();

        LeaseDeclarationServerInterface.GetLeaseDeclarationDetailArg arg = new LeaseDeclarationServerInterface.GetLeaseDeclarationDetailArg(mLeaseDeclarationId);
        // The subscription is kept so detachView can cancel it.
        mSubscription = LeaseDeclarationDataManager.sLeaseDeclarationDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<LeaseDeclarationBean>() {
                    @Override
                    public void call(LeaseDeclarationBean leaseDeclarationBean) {
                        // The listener is told before the view check, so it still receives the
                        // result after the view has detached.
                        if (mListener != null) mListener.onGetLeaseDeclarationDetailSucc(leaseDeclarationBean);

                        if (!isViewAttached()) return;

                        // The bean is stored only while a view is attached, so
                        // getLeaseDeclarationBean can stay null or keep an older result.
                        mLeaseDeclarationBean = leaseDeclarationBean;
                        getView().showLeaseDeclarationDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null)
                            mListener.onGetLeaseDeclarationDetailFail(throwable);

                        if (!isViewAttached()) return;

                        // The shared utility handles common exceptions first. When it reports them
                        // as handled, only the fail state is shown and no message follows.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailLeaseDeclarationDetailUi();
                            return;
                        }

                        // A NoSuchElementException means no declaration was found, so the empty
                        // state is shown instead of an error.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyLeaseDeclarationDetailUi();
                            return;
                        }

                        getView().showFailLeaseDeclarationDetailUi();

                        // Server errors go first to the bad-authority handler, which needs the
                        // view cast to UserBadAuthorityView, so the attached view must implement
                        // that interface. If the handler does not take the error, the server's
                        // status message is shown.
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus))
                                return;

                            requestStatus.getStateCode();
                            String errorDesc = requestStatus.getStateMsg();
                            showInfo(errorDesc);
                            return;
                        }

                        // Any other error gets the generic failed-to-get-data message, and its
                        // stack trace is printed.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending load so its callbacks cannot reach the detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public LeaseDeclarationBean getLeaseDeclarationBean() {
        return mLeaseDeclarationBean;
    }

    public LeaseDeclarationDetailPresenter setListener(OnLeaseDeclarationDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnLeaseDeclarationDetailListener {

        void onGetLeaseDeclarationDetailSucc(LeaseDeclarationBean leaseDeclarationBean);

        void onGetLeaseDeclarationDetailFail(Throwable throwable);
    }
}
