/*
 * Loads the repair status list for the current staff role and moves the list view through its
 * loading, content, empty and failure states. updateRepairStateList waits for the view's login
 * observable to emit a user, then fetches the list from the data manager and keeps it in memory.
 * The view reads the list back through the position and size accessors. Only one request runs at a
 * time, because a new call or detachView cancels the earlier subscription.
 */
package com.welbelia.fun.malfunction.state.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.state.model.MalfunctionStateDataManager;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;
import com.welbelia.fun.malfunction.state.view.inter.MalfunctionStateListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalfunctionStateListPresenter extends BasePresenter<MalfunctionStateListView> {

    /**
     * Stays null until the first successful load, and the position and size accessors throw
     * NullPointerException before then.
     */
    List<MalfunctionStateBean> mMalfunctionStateBeanList;
    private String mAppStaffRole;
    private Subscription mSubscription;
    private boolean mIsFromStaff;

    public MalfunctionStateListPresenter(String AppStaffRole, boolean IsFromStaff) {
        mAppStaffRole = AppStaffRole;
        mIsFromStaff = IsFromStaff;
    }

    public void updateRepairStateList() {

        if (!isViewAttached())
            return;

        String titleString = getTitleString(mAppStaffRole);
        getView().showTitleUi(titleString);

        // The loading state shows only before the first load, so a refresh keeps the old list on
        // screen.
        if (mMalfunctionStateBeanList == null)
            getView().showLoadingMalfunctionStateListUi();


        // Unsubscribing the earlier request stops a slower, older response from overwriting the
        // newer list.
        if (mSubscription != null) mSubscription.unsubscribe();
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<MalfunctionStateBean>>>() {
            @Override
            public Observable<List<MalfunctionStateBean>> call(UserInterface user) {
                return MalfunctionStateDataManager.sMalfunctionStateDataModel.getMalfunctionStateListObservable(mAppStaffRole, user);
            }
        }).subscribe(new Action1<List<MalfunctionStateBean>>() {
            @Override
            public void call(List<MalfunctionStateBean> malfunctionStateBeanList) {

                // The view may have been detached while the request was in flight, so each
                // callback checks again before touching it.
                if (!isViewAttached())
                    return;

                mMalfunctionStateBeanList = malfunctionStateBeanList;

                getView().showMalfunctionStateListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                if (!isViewAttached())
                    return;

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMalfunctionStateListUi();
                } else {
                    // A NoSuchElementException from the stream is treated as an empty list rather
                    // than as a failure.
                    if (throwable instanceof NoSuchElementException) {
                        getView().showEmptyMalfunctionStateListUi();
                    } else {
                        // The failure state is set first; for server code 2003 the empty state
                        // then replaces it, and for other codes the server message is shown as
                        // info.
                        getView().showFailMalfunctionStateListUi();
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            // 2003：服务器返回空数据
                            if (stateCode == 2003) {
                                getView().showEmptyMalfunctionStateListUi();
                            } else {
                                showInfo(stateMsg);
                            }
                        } else {
                            // Any other error shows the generic fetch-failed text and prints the
                            // stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    private String getTitleString(String appStaffRole) {
        // Every argument is the same history title, so each role gets that text. All nine strings
        // are looked up before the call, and a null role would throw at the switch.
        String title = MalfunctionRoleHelper.getObj8RoleType(appStaffRole, getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history), getResourceString(R.string.malfunction_defect_report_history));
        return title;
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here keeps late results from reaching a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    public List<MalfunctionStateBean> getMalfunctionStateBeanList() {
        return mMalfunctionStateBeanList;
    }

    public MalfunctionStateBean getMalfunctionStateBean8Position(int position) {
        // The position must be within 0 to size-1, or List.get throws IndexOutOfBoundsException.
        return mMalfunctionStateBeanList.get(position);
    }

    /**
     * 选中一个已经有的维修状态
     */
    public void selectMalfunctionState(int position) {
        MalfunctionStateBean malfunctionStateBean = getMalfunctionStateBean8Position(position);
        getView().showSelectedMalfunctionStateUiAction(malfunctionStateBean);

    }

    public int getMalfunctionStateListSize() {
        return mMalfunctionStateBeanList.size();
    }
}
