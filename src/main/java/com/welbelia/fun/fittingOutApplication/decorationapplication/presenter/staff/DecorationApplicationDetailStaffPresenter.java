/*
 * Loads the detail of one decoration application for staff and keeps the last loaded bean for the
 * view to read. updateDecorationApplicationDetail first takes a user from the view's
 * showUserLoginUiAction observable and puts it on the request argument. It then switches to the
 * model's detail observable. A result is stored and the view is told to draw it; an error is
 * mapped to empty, fail or message UI. An optional listener hears every success and failure before
 * the attachment check, so it is told even when no view is attached. detachView cancels the
 * pending chain.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * DecorationApplication Detail Info.
 */
public class DecorationApplicationDetailStaffPresenter extends BasePresenter<DecorationApplicationDetailView>{

    // ================================================================================
    // Override Methods
    // ================================================================================

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing ends the whole chain, so neither the login step nor the detail request
        // will report later.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
    // ================================================================================
    // Member Variable
    // ================================================================================

    private Subscription mSubscription;
    /**
     * Fixed at construction and used to build the argument for every detail request.
     */
    private String mDRManageOrdersId;
    /**
     * Null until the first successful load with a view attached. After that, each later success
     * replaces it.
     */
    DecorationApplicationBean mDecorationApplicationBean;

    // ================================================================================
    // Public Constructors
    // ================================================================================

    public DecorationApplicationDetailStaffPresenter(String mDRManageOrdersId) {
        // Only the id is kept here. The request argument is built fresh on each update.
        this.mDRManageOrdersId = mDRManageOrdersId;
    }

    // ================================================================================
    // Listener
    // ================================================================================

    public interface OnDecorationApplicationDetailListener{
        // 重大事件回调

        /**
         * 获取 buzObjDetail 数据成功后回调.
         * @param buzObjBean 获取到的 buzObjDetail 结果.
         */
        public void onGetDecorationApplicationDetailSucc(DecorationApplicationBean buzObjBean);

        /**
         * 获取 buzObjDetail 数据失败后回调.
         * @param e
         */
        public void onGetDecorationApplicationDetailFail(Throwable e);
    }

    /**
     * Optional. When it is null, results go only to the view.
     */
    private OnDecorationApplicationDetailListener mListener;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public DecorationApplicationDetailStaffPresenter setListener(OnDecorationApplicationDetailListener mListener) {
        this.mListener = mListener;
        return this;
    }

    // ================================================================================
    // Public Method
    // ================================================================================

    public void updateDecorationApplicationDetail(){
        // Without a view there is nothing to show loading on and no login action to ask for.
        if(!isViewAttached()){
            return;
        }

        // Show loading ui.
        getView().showLoadingDecorationApplicationDetailUi();

        // Read data from server.
        final DecorationApplicationServerInterface.GetDecorationApplicationDetailArg arg = new DecorationApplicationServerInterface.GetDecorationApplicationDetailArg(mDRManageOrdersId);
        // The server call waits for the user emitted by the view's login action. No request is
        // made until that observable emits.
        mSubscription =
                getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<DecorationApplicationBean>>() {
                    @Override
                    public Observable<DecorationApplicationBean> call(UserInterface user) {
                        // The argument is a new final local for each update, so setting the user
                        // affects only this request.
                        arg.setUser(user);
                        //链式调用 进行网络请求level用户参数
                        return DecorationApplicationDataManager.sDecorationApplicationDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<DecorationApplicationBean>() {
                    @Override
                    public void call(DecorationApplicationBean buzObjBean) {
                        // Use listener.
                        if(mListener != null){
                            // Runs before the attachment check, so the listener gets the bean even
                            // if the view is gone.
                            mListener.onGetDecorationApplicationDetailSucc(buzObjBean);
                        }

                        if(!isViewAttached()){
                            return;
                        }
                        // Stored only while a view is attached. With no view the bean is dropped
                        // and getDecorationApplicationBean keeps returning the previous one.
                        mDecorationApplicationBean = buzObjBean;

                        // Show buzObjDetail ui.
                        getView().showDecorationApplicationDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Use listener.
                        if(mListener != null){
                            // Like success, the listener hears every error before any view check.
                            mListener.onGetDecorationApplicationDetailFail(e);
                        }

                        if(!isViewAttached()){
                            return;
                        }

                        // Check for common error.
                        if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {
                            // If dealt by view.
                            getView().showFailDecorationApplicationDetailUi();
                            // A common exception the handler accepts still ends on the fail
                            // screen.
                            return ;
                        }

                        // Get exception and deal with it.
                        if (e instanceof NoSuchElementException) {
                            // A NoSuchElementException means no detail was returned, so the empty
                            // screen is shown instead of the fail screen.
                            getView().showEmptyDecorationApplicationDetailUi();
                        } else {

                            // Set fail ui.
                            getView().showFailDecorationApplicationDetailUi();

                            if (e instanceof ErrorCodeException) {
                                // The fail screen is set before this point, so it stays even if
                                // the authority helper handles the status.
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                                // Deal with UserBadAuthority error code.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                                    // View deal with it. Return.
                                    return;
                                }

                                // Get error code and msg.
                                int errorCode = requestStatus.getStateCode();
                                // Statuses the authority helper leaves alone end as a toast of the
                                // server's state message.
                                String errorMsg = requestStatus.getStateMsg();

                                // Show toast.
                                showInfo(errorMsg);
                            } else {
                                // Throwables without a RequestStatus get a generic failed-to-load
                                // message from resources.
                                showInfo(com.welbelia.fun.fittingOutApplication.R.string.util_toast_failed_get_data);

                                // Unknown exception.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    // ================================================================================
    // Getter & Setter
    // ================================================================================

    public DecorationApplicationBean getDecorationApplicationBean() {
        // Null before the first successful load, so callers should read it after
        // showDecorationApplicationDetailUi has been called.
        return mDecorationApplicationBean;
    }
}
