/*
 * Fetches one report for an editor page and passes the report, or the failure, to a listener
 * instead of the view. updateMalfunctionDetail picks its source from the id and subscribes. It
 * keeps the subscription so that a repeated call or detachView cancels the previous request. The
 * listener must be set before the call, because results that arrive with no listener are dropped;
 * MalfunctionEditor2Presenter sets the listener and calls update in one chain.
 */
package com.welbelia.fun.malfunction.malfunctionform.presenter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionDetailArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionDetailView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one report (GetReportRepairDetails / StaffGetMalfunctionDetails) and hands it to the
 * listener. The report being edited is taken from the editing cache when there; an id starting
 * with "LOCAL" is a new report not yet on the server.
 */
public class MalfunctionDetail4EditingPresenter extends BasePresenter<MalfunctionDetailView> {
    private final String mAppStaffRole;
    private final String mMalfunctionId;
    /**
     * May be null, in which case both outcomes are ignored.
     */
    private OnMalfunctionDetailListener mListener;
    private Subscription mSubscription;

    public MalfunctionDetail4EditingPresenter(String appStaffRole, String malfunctionId) {
        mAppStaffRole = appStaffRole;
        mMalfunctionId = malfunctionId;
    }

    /**
     * Returns this so that setting the listener and starting the update can be chained.
     */
    public MalfunctionDetail4EditingPresenter setListener(OnMalfunctionDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void updateMalfunctionDetail() {
        // The loading display is skipped when no view is attached; for a server id, the view is
        // still used below to get the user.
        if (isViewAttached()) getView().showLoadingMalfunctionDetailUi();
        // A local id produces a blank addition instance at once, with no login and no request; any
        // other id has the logged-in user put into the detail request.
        Observable<MalfunctionBean> detail = mMalfunctionId.startsWith("LOCAL") ? Observable.just(MalfunctionBean.newAdditionInstance())
                : getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<MalfunctionBean>>() {
            @Override
            public Observable<MalfunctionBean> call(UserInterface user) {
                return MalfunctionDataManager.sMalfunctionDataModel
                        .getBuzObjDetailObservable(new GetMalfunctionDetailArg(mMalfunctionId, mAppStaffRole, user)).setMode(1).Observable();
            }
        });
        // The earlier request is cancelled only after the new observable is built, so a repeated
        // call replaces the old subscription instead of adding a second one.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = detail.subscribe(new Action1<MalfunctionBean>() {
            @Override
            public void call(MalfunctionBean bean) {
                if (mListener != null) mListener.onGetMalfunctionDetailSucc(bean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors are passed on unfiltered; the listener decides how to show them.
                if (mListener != null) mListener.onGetMalfunctionDetailFail(e);
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a pending request, so no listener call follows the detach.
        if (mSubscription != null) mSubscription.unsubscribe();
    }

    public interface OnMalfunctionDetailListener {
        void onGetMalfunctionDetailSucc(MalfunctionBean malfunctionBean);

        void onGetMalfunctionDetailFail(Throwable e);
    }
}
