/*
 * Loads and holds the detail of one decoration application, identified by the orders id given to
 * the constructor. updateDecorationApplicationDetail first gets the user from the view's login
 * action and stores it on a detail request. It then fetches the detail from the shared data model.
 * On success the bean is cached and the view is told to render it, and the view reads it back
 * through getDecorationApplicationBean. An optional listener, set fluently, hears each success and
 * failure, and detachView cancels the pending request.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationDetailClientView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DecorationApplicationDetailPresenter extends BasePresenter<DecorationApplicationDetailClientView> {

    private Subscription mSubscription;
    /**
     * Null until the first successful load and replaced by each later success; the view should
     * read it only after showDecorationApplicationDetailUi.
     */
    DecorationApplicationBean mDecorationApplicationBean;

    private OnDecorationApplicationDetailListener mListener;

    private String mDRManageOrdersId;

    public DecorationApplicationDetailPresenter(String DRManageOrdersId) {
        this.mDRManageOrdersId = DRManageOrdersId;
    }

    public void updateDecorationApplicationDetail(){
        if(!isViewAttached()) {
            return;
        }
        // The loading UI is shown on every call. The request argument is final so that the flatMap
        // function below can capture it.
        getView().showLoadingDecorationApplicationDetailUi();
        final DecorationApplicationServerInterface.GetDecorationApplicationDetailArg arg=new DecorationApplicationServerInterface.GetDecorationApplicationDetailArg(mDRManageOrdersId);
        // The steps run in order: a detail request is made only after the login observable emits a
        // user, and one is made for each user it emits. An error from the login observable also
        // reaches the error handler below.
        mSubscription=getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DecorationApplicationBean>>() {
                    @Override
                    public Observable<DecorationApplicationBean> call(UserInterface userInterface) {
                        arg.setUser(userInterface);
                        return DecorationApplicationDataManager.sDecorationApplicationDataModel
                                .getBuzObjDetailObservable(arg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<DecorationApplicationBean>() {
                    @Override
                    public void call(DecorationApplicationBean orderBean2) {
                        // The listener is told before the view check, so it is notified whether or
                        // not a view is attached at that moment.
                        if(mListener!=null){
                            mListener.onGetDecorationApplicationDetailSucc(orderBean2);
                        }

                        if(!isViewAttached()) {
                            return;
                        }

                        mDecorationApplicationBean= orderBean2;
                        getView().showDecorationApplicationDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(mListener!=null){
                            mListener.onGetDecorationApplicationDetailFail(throwable);
                        }

                        if(!isViewAttached()) {
                            return;
                        }

                        // Failures end in one of three outcomes: errors taken by the common helper
                        // show the fail UI, a NoSuchElementException shows the empty UI, and the
                        // rest show the fail UI and then go on to message handling.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailDecorationApplicationDetailUi();
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptyDecorationApplicationDetailUi();
                            return;
                        }
                        getView().showFailDecorationApplicationDetailUi();
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();
                            // Requires the view to implement UserBadAuthorityView; when the helper
                            // handles the authority error, no further message is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus))
                                return;
                            requestStatus.getStateCode();
                            String stateMsg=requestStatus.getStateMsg();
                            showInfo(stateMsg);
                        }else{
                            // Any error that is not an ErrorCodeException gets a generic
                            // failed-to-get-data message as well as a printed stack trace.
                            showInfo(com.welbelia.fun.fittingOutApplication.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public DecorationApplicationBean getDecorationApplicationBean() {
        return mDecorationApplicationBean;
    }


    /**
     * Returns this so the call can be chained onto the constructor; passing null removes the
     * listener, since both callbacks check for null.
     */
    public DecorationApplicationDetailPresenter setListener(OnDecorationApplicationDetailListener listener){
        mListener =listener;
        return this;
    }
    public interface OnDecorationApplicationDetailListener{
        void onGetDecorationApplicationDetailSucc(DecorationApplicationBean orderBean2);
        void onGetDecorationApplicationDetailFail(Throwable throwable);
    }
}
