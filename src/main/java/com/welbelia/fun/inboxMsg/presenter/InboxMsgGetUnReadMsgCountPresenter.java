/*
 * Refreshes the shared unread count for the logged-in user. It reads the user synchronously from
 * the view, subscribes to getUnReadMsgCountObservable, and calls the Listener only after the count
 * has been stored in InboxMsgDataManager, where the listener can read it back.
 */
package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.inboxMsg.model.InboxMsgDataManager;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgGetUnReadMsgCountView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Asks for the logged-in user's unread count; the listener hears when InboxMsgDataManager holds the new one.
 */
public class InboxMsgGetUnReadMsgCountPresenter extends BasePresenter<InboxMsgGetUnReadMsgCountView> {
    private Listener mListener;
    private Subscription mSubscription;

    public interface Listener {
        void getUnReadMsgCount();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void getUnReadMsgCount() {
        if (!isViewAttached()) return;
        UserInterface user;
        try {
            // A user who is not logged in ends the call quietly, with no request and no listener
            // call.
            user = getView().getUser();
        } catch (UserNotLoginException e) {
            return;
        }
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = InboxMsgDataManager.sInboxMsgDataModel.getUnReadMsgCountObservable(user).subscribe(new Action1<Long>() {
            @Override
            public void call(Long count) {
                // The count is not passed on here, because doOnNext in the data model has already
                // stored it.
                if (isViewAttached() && mListener != null) mListener.getUnReadMsgCount();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors are only printed: the listener is not called and the cached count keeps
                // its previous value.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
