/*
 * Supplies, as a one-shot Observable, the report states a role can filter by: either the three
 * owner states or the six staff states. The choice between the two lists is left to
 * MalfunctionRoleHelper, which is given the app staff role string.
 */
package com.welbelia.fun.malfunction.state.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

/**
 * The report states a role can list by. The owner's are the DoType values of GetReportRepairList
 * (1 submitted, 2 finished, 3 cancelled), the staff's the SearchStatus values of StaffGetMalfunctionList.
 */
public class MalfunctionStateDataManager {
    public static final MalfunctionStateDataManager sMalfunctionStateDataModel = new MalfunctionStateDataManager();

    public Observable<List<MalfunctionStateBean>> getMalfunctionStateListObservable(String appStaffRole, UserInterface user) {
        List<MalfunctionStateBean> owner = Arrays.asList(MalfunctionStateBean.STATEBEAN_Ower_Submitted,
                MalfunctionStateBean.STATEBEAN_Ower_Finished, MalfunctionStateBean.STATEBEAN_Ower_Cancel);
        List<MalfunctionStateBean> staff = Arrays.asList(MalfunctionStateBean.STATEBEAN_Submitted,
                MalfunctionStateBean.STATEBEAN_Processing, MalfunctionStateBean.STATEBEAN_Under_Checking,
                MalfunctionStateBean.STATEBEAN_Checkfailed, MalfunctionStateBean.STATEBEAN_Checked,
                MalfunctionStateBean.STATEBEAN_Cancel);
        // Observable.just emits the chosen list once and then completes. The owner list is the
        // first candidate, and all seven later candidates are the same staff list, so any of those
        // slots yields the six staff states.
        return Observable.just(MalfunctionRoleHelper.getObj8RoleType(appStaffRole, owner, staff, staff, staff, staff, staff, staff, staff));
    }
}
