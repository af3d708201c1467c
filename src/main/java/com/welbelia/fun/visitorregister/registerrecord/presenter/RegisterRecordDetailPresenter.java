/*
 * Loads the detail of one visitor registration, identified by the key id given at construction.
 * The view supplies the logged-in user and the detail request is then made. The loaded bean is
 * cached, and the view is told to show it, so it reads the bean through getRegisterRecordBean. An
 * optional listener set by setListener hears every success and failure, even when no view is
 * attached. Errors end in one of three views: empty, failure, or a special date-failure view for
 * one state code.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {
    private Subscription mSubscription;
    private String mKeyId;

    /**
     * Null until a load succeeds while a view is attached. It keeps the last loaded bean across
     * later failures.
     */
    RegisterRecordBean mRegisterRecordBean;
    private OnRegisterRecordDetailListener mListener;

    public RegisterRecordDetailPresenter(String mKeyId) {
        this.mKeyId = mKeyId;
    }

    public void updateRegisterRecordDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingRegisterRecordDetailUi();
        final RegisterRecordServerInterface.GetRegisterRecordDetailArg registerRecordArg = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(mKeyId);
        // A running load is cancelled so that only the newest request can update the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
                    @Override
                    public Observable<RegisterRecordBean> call(UserInterface userInterface) {
                        registerRecordArg.setUser(userInterface);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjDetailObservable(registerRecordArg).Observable();
                    }
                }).subscribe(new Action1<RegisterRecordBean>() {
                    @Override
                    public void call(RegisterRecordBean registerRecordBean) {
                        // The listener is called before the attach check, so it is notified even
                        // after the view detaches.
                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailSucc(registerRecordBean);
                        }
                        if (!isViewAttached()) return;
                        // The bean is stored before showRegisterRecordDetailUi runs, because the
                        // view reads it back through the getter.
                        RegisterRecordDetailPresenter.this.mRegisterRecordBean = registerRecordBean;
                        getView().showRegisterRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailFail(throwable);
                        }
                        if (!isViewAttached()) return;
                        // A common exception that the utility handles still switches the view to
                        // the failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRegisterRecordDetailUi();
                            return;
                        }

                        // An empty source shows the empty state, not the failure state.
                        if (throwable instanceof NoSuchElementException) {
                            // which represents the source no infomation
                            getView().showEmptyRegisterRecordDetailUi();
                            return;
                        }
                        // Every remaining error shows the failure state first; a message may
                        // follow it.
                        getView().showFailRegisterRecordDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String errorMessage = requestStatus.getStateMsg();
                            // State code 2002 goes to its own view method instead of a toast of
                            // the state message.
                            if (errorCode == 2002) {
                                getView().showDateFailDetailUi();
                            } else {
                                showInfo(errorMessage);
                            }
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // prevent leak
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }

    /**
     * Lets a caller outside the view receive load results. Both methods run on every outcome,
     * whether or not a view is attached.
     */
    public interface OnRegisterRecordDetailListener {
        public void onGetRegisterRecordDetailSucc(RegisterRecordBean registerRecordBean);

        public void onGetRegisterRecordDetailFail(Throwable e);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public RegisterRecordDetailPresenter setListener(OnRegisterRecordDetailListener listener) {
        this.mListener = listener;
        return this;
    }
}
