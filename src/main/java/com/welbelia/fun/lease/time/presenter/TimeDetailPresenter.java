package com.welbelia.fun.lease.time.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.google.gson.Gson;
import com.welbelia.fun.lease.time.TimeModule;
import com.welbelia.fun.lease.time.model.TimeServerInterface;
import com.welbelia.fun.lease.time.model.bean.TimeBean;
import com.welbelia.fun.lease.time.inter.TimeDetailView;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the time slots of one product class and tracks which ones the user picked.
 * updateTimeDetail shows loading, waits for the login flow and sends the GetLeaseTimeSlot request.
 * It parses the reply into a TimeBean and then tells the view; an error ends in the empty or
 * failed state. Selection toggles act on that stored bean, so they need a successful load first.
 * detachView cancels a request still running.
 */
public class TimeDetailPresenter extends BasePresenter<TimeDetailView> {
    private final TimeServerInterface.GetTimeDetailArg mArg;
    private TimeBean mTimeBean;
    private Subscription mSubscription;

    public TimeDetailPresenter(String id) {
        mArg = new TimeServerInterface.GetTimeDetailArg(id);
    }

    public void updateTimeDetail() {
        // With no view attached nothing happens at all, not even the loading state.
        if (!isViewAttached()) return;
        getView().showLoadingTimeDetailUi();
        // Only the latest subscription is kept, and that one is the request detachView can cancel.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<TimeBean>>() {
                    @Override
                    public Observable<TimeBean> call(UserInterface user) {
                        return new ModelSource<>(TimeModule.getInstance().getContext(), TimeModule.getInstance().getBgServerOption(), mArg.newRequest(user),
                                new Func1<String, TimeBean>() {
                                    @Override
                                    public TimeBean call(String s) {
                                        return new Gson().fromJson(s, TimeBean.class);
                                    }
                                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<TimeBean>() {
                    @Override
                    public void call(TimeBean bean) {
                        // Stored even when the view has gone, so getTimeBean and the selection
                        // toggles still work after the view comes back.
                        mTimeBean = bean;
                        if (isViewAttached()) getView().showTimeDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // The attached check runs first, so dealCommonException is called only
                        // while a view exists. If the shared handler took the error, only the
                        // failed state is shown.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailTimeDetailUi();
                            return;
                        }
                        // An empty result or state code 2002 counts as no data, so the view shows
                        // its empty state instead of a failure.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyTimeDetailUi();
                            return;
                        }
                        getView().showFailTimeDetailUi();
                        // For server error codes the server's own message is shown as well; other
                        // exceptions show only the failed state.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public TimeBean getTimeBean() {
        return mTimeBean;
    }

    public TimeServerInterface.GetTimeDetailArg getTimeDetailArg() {
        return mArg;
    }

    /** Selects or unselects a slot that still has items; answers whether the list changed. */
    public boolean isTimeSeleted(int position) {
        // Requires a successful load and a position inside the slot list. Example: a slot with Num
        // 0 returns false and stays as it was, while a slot with Num 3 flips from unselected to
        // selected and returns true.
        TimeBean.PeriodOfAmount p = mTimeBean.getPeriodOfAmountEntity().get(position);
        if (p.getNum() <= 0) return false;
        p.setSelected(!p.isSelected());
        return true;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a running request so a late reply does not reach this presenter after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
