/*
 * Loads the repair-state list for one staff role and drives a RepairStateListView through its
 * loading, list, empty and failure states. updateRepairStateList sets the title and asks the
 * shared DefectStateDataManager model for the list. On success it caches the list in
 * mRepairStateBeanList, which the position, size and selection methods then read. Only the latest
 * request is kept in mSubscription, and it is cancelled by a new update or by detachView. The
 * accessors dereference the cached list, so they need a successful load first.
 */
package com.welbelia.fun.handover.staff.followUpList.defectState.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.handover.staff.followUpList.defectState.view.inter.RepairStateListView;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRoleHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class DefectStateListPresenter extends BasePresenter<RepairStateListView> {
    /**
     * The in-flight list request, kept so that a later update or a detach can cancel it.
     */
    private Subscription mSubscription;

    /**
     * Holds the last successfully loaded list and stays null until then; that null is what makes
     * the first load show the loading UI.
     */
    List<RepairStateBean> mRepairStateBeanList;
    /**
     * Passed to the data model to pick the list, and used by getTitleString to pick the title.
     */
    private String mAppStaffRole;
    /**
     * Chooses between the staff titles and the general follow-up title.
     */
    private boolean mIsFromStaff;

    public DefectStateListPresenter(String appStaffRole, boolean isFromStaff) {
        super();
        mAppStaffRole = appStaffRole;
        mIsFromStaff = isFromStaff;
    }

    public void updateRepairStateList() {

        // With no view attached nothing is requested and the cache stays as it is.
        if (!isViewAttached()) {
            return;
        }
        getView().showTitleUi(getTitleString());

        //Check, only show loading UI when there is no data now
        if (null == mRepairStateBeanList) {
            getView().showLoadingRepairStateListUi();
        }

        // An earlier request still running is cancelled, so its late result cannot replace this one.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The role decides which list the shared model returns; each call replaces mSubscription
        // with the new request.
        mSubscription = DefectStateDataManager.sDefectStateDataModel.getRepairStateListObservable(mAppStaffRole)
                .subscribe(new Action1<List<RepairStateBean>>() {
                    public void call(List<RepairStateBean> sampleBeansList) {
                        // If the view has gone, the result is dropped and the cached list is not
                        // updated.
                        if (!isViewAttached()) {
                            return;
                        }

                        mRepairStateBeanList = sampleBeansList;
                        getView().showRepairStateListUi();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        //Deal with the common exception
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRepairStateListUi();
                            return;
                        }

                        // An empty source arrives as NoSuchElementException and is shown as an
                        // empty list rather than as a failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRepairStateListUi();
                            return;
                        }

                        //Failed get data: error occurred [didn't get data]
                        getView().showFailRepairStateListUi();

                        //Common error code is involved as well
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            //Deal with the bad authority error code only if it needs view
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }

                            // The failure UI is already shown by now; state code 2003 then
                            // switches to the empty UI, and every other code shows the server's
                            // message instead.
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            if (stateCode == 2003) {
                                getView().showEmptyRepairStateListUi();
                            } else {
                                showInfo(stateMsg);
                            }
                            return;
                        }

                        // Errors that are not common, empty or error-code ones get a generic toast
                        // and a stack trace.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Entered from staff with a HoaFollowUp role gives home_HoaFollowUp1, any other staff role
     * gives the staff list title, and a non-staff entry gives the general follow-up list title.
     */
    private String getTitleString() {
        if (mIsFromStaff) {
            if (HoaFulRoleHelper.isRoleHoaFollowUp(mAppStaffRole)) {
                return getResourceString(R.string.home_HoaFollowUp1);
            } else {
                return getResourceString(R.string.home_follow_up_list_staff);
            }
        } else {
            return getResourceString(R.string.home_follow_up_list);
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a pending request so that no callback runs after the view is released.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<RepairStateBean> getRepairStateBeanList() {
        return mRepairStateBeanList;
    }

    /**
     * Throws if no list has loaded yet (null) or if position is outside 0 to size minus one.
     */
    public RepairStateBean getRepairStateBean8Position(int position) {
        return mRepairStateBeanList.get(position);
    }

    /**
     * Uses getView without checking attachment, so it is meant for an attached view only.
     */
    public void selectRepairState(int position) {
        RepairStateBean repairStateBean = getRepairStateBean8Position(position);
        getView().showSelectedRepairStateUiAction(repairStateBean);
    }

    /**
     * Needs a loaded list; before the first success the list is null.
     */
    public int getRepairStateListSize() {
        return mRepairStateBeanList.size();
    }
}
