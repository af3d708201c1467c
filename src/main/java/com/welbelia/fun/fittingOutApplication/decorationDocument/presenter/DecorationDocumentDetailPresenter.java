/*
 * Loads the detail of one construction document for a view and keeps the fetched bean.
 * updateDecorationDocumentDetail builds a detail request from the id given to the constructor,
 * shows the loading UI and subscribes. The result goes to an optional listener first and then to
 * the view, and detachView cancels the subscription. getDecorationDocumentBean returns null until
 * a load succeeds while a view is attached.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DecorationDocumentDetailPresenter extends BasePresenter<DecorationDocumentDetailView> {

    private Subscription mSubscription;

    private String mDecorationDocumentId;

    /**
     * Package-private, and written only by the success callback, and only while a view is
     * attached.
     */
    DecorationDocumentBean mDecorationDocumentBean;
    private OnDecorationDocumentDetailListener mListener;


    public DecorationDocumentDetailPresenter(String decorationDocumentId) {
        mDecorationDocumentId = decorationDocumentId;
    }

    /**
     * Returns at once when no view is attached, so no request is made then. Each call builds a
     * fresh argument and overwrites mSubscription.
     */
    public void updateDecorationDocumentDetail() {
        if (!isViewAttached()) return;

        // 操作 ui 控件
        getView().showLoadingDecorationDocumentDetailUi();

        DecorationDocumentServerInterface.GetDecorationDocumentDetailArg arg
                = new DecorationDocumentServerInterface.GetDecorationDocumentDetailArg(mDecorationDocumentId);
        mSubscription = DecorationDocumentDataManager.sDecorationDocumentDataModel
                .getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<DecorationDocumentBean>() {
                    @Override
                    public void call(DecorationDocumentBean decorationDocumentBean) {
                        // The listener is told before the attachment check, so it gets the bean
                        // even after the view has detached. The bean is stored and shown only
                        // while a view is present.
                        if (mListener != null) {
                            mListener.onGetDecorationDocumentDetailSucc(decorationDocumentBean);
                        }
                        if (!isViewAttached()) return;

                        mDecorationDocumentBean = decorationDocumentBean;
                        getView().showDecorationDocumentDetailUi();

                    }
                },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                // As on success, the listener hears every failure whatever the
                                // view state.
                                if (mListener != null) {
                                    mListener.onGetDecorationDocumentDetailFail(e);
                                }

                                if (!isViewAttached()) return;
                                // Here a commonly handled exception still switches the view to its
                                // fail UI. A NoSuchElementException maps to the empty UI rather
                                // than to a failure.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailDecorationDocumentDetailUi();
                                    return;
                                }

                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyDecorationDocumentDetailUi();
                                    return;
                                }

                                getView().showFailDecorationDocumentDetailUi();
                                // Error codes go first to the bad-authority utility, which
                                // requires the view to implement UserBadAuthorityView. Codes it
                                // does not handle show the server's state message. Any other
                                // throwable shows the generic get-data failure toast.
                                if (e instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) e;
                                    RequestStatus requestStatus = exception.getRequestStatus();

                                    // 处理 一些错误代码
                                    boolean isDealed = CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView(
                                                    (UserBadAuthorityView) getView(), requestStatus);
                                    if (isDealed) return;

                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    showInfo(errorMsg);
                                } else {
                                    showInfo(R.string.util_toast_failed_get_data);
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public DecorationDocumentBean getDecorationDocumentBean() {
        return mDecorationDocumentBean;
    }

    public interface OnDecorationDocumentDetailListener {
        void onGetDecorationDocumentDetailSucc(DecorationDocumentBean decorationDocumentBean);

        void onGetDecorationDocumentDetailFail(Throwable e);
    }

    /**
     * Returns this so the listener can be set in the same expression as the constructor. Passing
     * null turns notifications off, since both callbacks check for null.
     */
    public DecorationDocumentDetailPresenter setListener(OnDecorationDocumentDetailListener listener) {
        mListener = listener;
        return this;
    }
}
