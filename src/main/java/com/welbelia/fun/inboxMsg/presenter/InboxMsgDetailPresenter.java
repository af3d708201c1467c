/*
 * Loads one message for the detail page. The view's login Observable supplies the user,
 * InboxMsgDataModel fetches the details, and the result goes to the view or through the error
 * routing. Only one request runs at a time, and either a new call or detaching the view cancels
 * the old one.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgDetailView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Reads one message (which marks it read).
 */
public class InboxMsgDetailPresenter extends BasePresenter<InboxMsgDetailView> {
    private Subscription mSubscription;

    public void getInboxMsgDetail(final long inboxMsgId) {
        // With no attached view there is no login Observable to start from.
        if (!isViewAttached()) return;
        // A second call cancels the first, so a late reply for an older id cannot overwrite a
        // newer one.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<InboxMsgBean>>() {
                    @Override
                    public Observable<InboxMsgBean> call(UserInterface user) {
                        return InboxMsgDataManager.sInboxMsgDataModel.getInboxMsgDetails(user, inboxMsgId);
                    }
                })
                .subscribe(new Action1<InboxMsgBean>() {
                    @Override
                    public void call(InboxMsgBean msg) {
                        // The view may have gone away while the request was running.
                        if (isViewAttached()) getView().showInboxMsgDetailUi(msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // ModelSourceExceptionUtils handles common errors first, and a true result
                        // ends the handling here.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
                        // Bad-authority codes go next to the view's UserBadAuthorityView role;
                        // only errors that neither step handles reach the failure UI.
                        if (e instanceof ErrorCodeException && HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(
                                (UserBadAuthorityView) getView(), ((ErrorCodeException) e).getRequestStatus())) return;
                        getView().showFailInboxMsgDetailUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
