/*
 * Loads the repair state list for one role and drives a RepairStateListView through its loading,
 * list, empty and failure states. The title depends on whether the caller is staff and whether the
 * role is the follow-up role. The list comes from an observable, and the latest result is cached
 * in mRepairStateBeanList, which the position and size accessors read. At most one load
 * subscription is live, and detachView cancels it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DefectStateListPresenter extends BasePresenter<RepairStateListView> {
    private boolean mIsFromStaff;
    private String mAppStaffRole;
    private Subscription mSubscription;
    /**
     * This is null until the first successful load; the accessors below throw NullPointerException
     * if they are used before then.
     */
    List<RepairStateBean> mRepairStateBeanList;

    public DefectStateListPresenter(String role, boolean isFromStaff) {
        mAppStaffRole = role;
        mIsFromStaff = isFromStaff;
    }

    public void updateRepairStateList() {
        if (!isViewAttached()) {
            return;
        }
        showTitleUi();
        // The loading UI appears only before the first result, so a refresh keeps the current list
        // on screen.
        if (mRepairStateBeanList == null) {
            getView().showLoadingRepairStateListUi();
        }
        // Cancels an earlier load so that only the newest request can update the view and the
        // cache.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = DefectStateDataManager.sDefectStateDataModel.getRepairStateListObservable(mAppStaffRole).subscribe(new Action1<List<RepairStateBean>>() {
            @Override
            public void call(List<RepairStateBean> repairStateBeanList) {
                // The callbacks can run after the view detaches, so each one rechecks attachment
                // before touching the view.
                if (!isViewAttached()) {
                    return;
                }
                mRepairStateBeanList = repairStateBeanList;

                getView().showRepairStateListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // When the shared handler consumes the error, only the failure UI is shown here.
                boolean isDealCommonException = ModelSourceExceptionUtils.dealCommonException(throwable, getView());
                if (isDealCommonException) {
                    getView().showFailRepairStateListUi();
                } else {
                    // An empty result arrives as NoSuchElementException and is shown as the empty
                    // state rather than as a failure.
                    if (throwable instanceof NoSuchElementException) {//空数据&空工单
                        getView().showEmptyRepairStateListUi();
                        return;
                    }
                    // The failure UI is shown before the error-code handling, so code 2003 later
                    // switches it to the empty state and other codes add a message on top.
                    getView().showFailRepairStateListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                        // When the authority handler deals with the status, no further message is
                        // shown.
                        if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), requestStatus)) {
                            return;
                        }
                        //手動處理錯誤碼
                        int errorCode = requestStatus.getStateCode();
                        String msg = requestStatus.getStateMsg();
                        switch (errorCode) {
                            case 2003:
                                getView().showEmptyRepairStateListUi();
                                break;
                            default:
                                showInfo(msg);
                                break;
                        }


                    } else {
                        // Errors without a status code fall back to a generic toast.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    private void showTitleUi() {
        String title = getTitleString();
        getView().showTitleUi(title);
    }

    private String getTitleString() {
        String title;
        if (mIsFromStaff) {
            // The role must be non-null, since the role check switches on it.
            Boolean isRoleFollowUp = HoaFulRoleHelper.isRoleHoaFollowUp(mAppStaffRole);//跟進
            if (isRoleFollowUp) {//跟進
                title = getResourceString(R.string.home_HoaFollowUp1);
            } else {//員工
                title = getResourceString(R.string.home_follow_up_list_staff);
            }
        } else {//予业主
            title = getResourceString(R.string.home_follow_up_list);
        }
        return title;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RepairStateBean> getRepairStateBeanList() {
        return mRepairStateBeanList;
    }

    /**
     * The position must be between 0 and getRepairStateListSize() - 1.
     */
    public RepairStateBean getRepairStateBean8Position(int position) {
        return mRepairStateBeanList.get(position);
    }

    public void selectRepairState(int position) {

        RepairStateBean repairStateBean = getRepairStateBean8Position(position);
        getView().showSelectedRepairStateUiAction(repairStateBean);
    }

    public int getRepairStateListSize() {
        return mRepairStateBeanList.size();
    }
}
