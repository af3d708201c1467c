/*
 * Fetches one information text by its type through a VrRequest to GetOtherInfo with a Type field.
 * The bean is stored and given to the optional listener, then the view is told to show it; errors
 * lead to the empty or failed state.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.presenter;

import com.welbelia.fun.visitorregister.VrRequest;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.view.inter.VistorOtherInfoDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.NoSuchElementException;

import rx.Subscription;

/**
 * Loads one information text by its type (GetOtherInfo; 60 visitor, 68 visitor parking disclaimer).
 */
public class VistorOtherInfoDetailPresenter extends BasePresenter<VistorOtherInfoDetailView> {
    /**
     * May be null; when present it is called on success even if the view has detached.
     */
    private final OnVistorOtherInfoDetailListener mListener;
    private VistorOtherInfoBean mVistorOtherInfoBean;
    private Subscription mSubscription;

    public VistorOtherInfoDetailPresenter(OnVistorOtherInfoDetailListener listener) {
        mListener = listener;
    }

    public void updateVistorOtherInfoDetail(int type) {
        if (!isViewAttached()) return;
        getView().showLoadingVistorOtherInfoDetailUi();
        mSubscription = new VrRequest(VistorOtherInfoModule.getInstance(), "GetOtherInfo", null).add("Type", type)
                .<VistorOtherInfoBean>observable(VistorOtherInfoBean.class)
                .subscribe(bean -> {
                    mVistorOtherInfoBean = bean;
                    // The listener runs before the attach check, so it still hears the result when
                    // no view is left.
                    if (mListener != null) mListener.onGetVistorOtherInfoDetailSucc(bean);
                    if (!isViewAttached()) return;
                    getView().showVistorOtherInfoDetailUi();
                }, throwable -> {
                    if (!isViewAttached()) return;
                    // The empty state needs NoSuchElementException or code 2002, not the 2003 the
                    // saved-visitor lists use. Every other error shows the failed state, with no
                    // common-exception handling at this point.
                    if (throwable instanceof NoSuchElementException || throwable instanceof ErrorCodeException
                            && ((ErrorCodeException) throwable).getRequestStatus().getStateCode() == 2002) {
                        getView().showEmptyVistorOtherInfoDetailUi();
                    } else {
                        getView().showFailVistorOtherInfoDetailUi();
                    }
                });
    }

    /**
     * Null until the first successful load.
     */
    public VistorOtherInfoBean getVistorOtherInfoBean() {
        return mVistorOtherInfoBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public interface OnVistorOtherInfoDetailListener {
        void onGetVistorOtherInfoDetailSucc(VistorOtherInfoBean bean);
    }
}
