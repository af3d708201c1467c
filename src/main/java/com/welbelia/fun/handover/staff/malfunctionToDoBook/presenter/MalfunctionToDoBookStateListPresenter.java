/*
 * Loads the list of malfunction to-do book states through the data model's observable, keeps the
 * last loaded list, and lets the view read and select entries by position.
 * updateMalfunctionToDoBookStateList starts a subscription whose success and error callbacks
 * choose among the view's loading, list, empty and fail states. detachView cancels any
 * subscription still running. The getters and selectMalfunctionToDoBookState read the stored list,
 * so a load must have succeeded before they are called.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.presenter;

import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookStateListView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookStateBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MalfunctionToDoBookStateListPresenter extends BasePresenter<MalfunctionToDoBookStateListView> {

    /**
     * Last list delivered by the model; it is null until the first successful load and is left
     * unchanged when a later load fails.
     */
    List<MalfunctionToDoBookStateBean> mMalfunctionToDoBookBeanList;
    /**
     * Current load subscription, kept so that a new load or a detach can cancel it.
     */
    private Subscription mSubscription;

    public void updateMalfunctionToDoBookStateList() {
        if (!isViewAttached()) return;

        // The loading UI appears only on the first load; later refreshes keep the old list on
        // screen until the new one arrives.
        if (mMalfunctionToDoBookBeanList == null) {
            getView().showLoadingMalfunctionToDoBookStateListUi();
        }

        // Cancels a load that is still running, so only the newest request can update the list and
        // the view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mSubscription = MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel.getMalfunctionToDoBookStateListObservable()
                .subscribe(new Action1<List<MalfunctionToDoBookStateBean>>() {
                    @Override
                    public void call(List<MalfunctionToDoBookStateBean> MalfunctionToDoBookStateBeanList) {
                        // The view may have detached while the request ran; in that case the
                        // result is dropped.
                        if (!isViewAttached()) return;

                        mMalfunctionToDoBookBeanList = MalfunctionToDoBookStateBeanList;
                        getView().showMalfunctionToDoBookStateListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // When the shared helper returns true, only the fail state is shown here
                        // and the checks below are skipped.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailMalfunctionToDoBookStateListUi();
                            return;
                        }

                        // A NoSuchElementException from the observable is shown as an empty list
                        // rather than a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyMalfunctionToDoBookStateListUi();

                        } else {
                            getView().showFailMalfunctionToDoBookStateListUi();

                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                // For code 2003 the empty state replaces the fail state shown just
                                // above; any other code shows the server's state message.
                                if (stateCode == 2003) {
                                    getView().showEmptyMalfunctionToDoBookStateListUi();

                                } else {
                                    showInfo(stateMsg);
                                }

                            } else {
                                // Any other error gets the generic failed-to-get-data message.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }

                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels the pending load, so its callbacks do not run for a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MalfunctionToDoBookStateBean> getMalfunctionToDoBookBeanList() {
        return mMalfunctionToDoBookBeanList;
    }

    /**
     * Throws NullPointerException before any successful load, and IndexOutOfBoundsException for a
     * position outside 0 to size minus 1.
     */
    public MalfunctionToDoBookStateBean getMalfunctionToDoBookStateBean8Position(int position) {
        return mMalfunctionToDoBookBeanList.get(position);
    }

    /**
     * Passes the entry at position to the view and has the same preconditions as the positional
     * getter.
     */
    public void selectMalfunctionToDoBookState(int position) {
        MalfunctionToDoBookStateBean malfunctionToDoBookStateBean = getMalfunctionToDoBookStateBean8Position(position);

        getView().showSelectedMalfunctionToDoBookStateUiAction(malfunctionToDoBookStateBean);
    }

    /**
     * Throws NullPointerException if no list has been loaded yet.
     */
    public int getMalfunctionToDoBookStateListSize() {
        return mMalfunctionToDoBookBeanList.size();
    }
}
