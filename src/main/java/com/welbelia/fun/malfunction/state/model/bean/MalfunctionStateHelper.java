/*
 * Turns a repair status into a display string, either from a bean's own label resource or from a
 * raw status code and a role. The code-based path first picks two candidate labels with
 * getObj8MalfunctionuestState, one for owner-side roles and one for staff. MalfunctionRoleHelper
 * then chooses between them by role, and the chosen resource is resolved through the Context.
 */
package com.welbelia.fun.malfunction.state.model.bean;

import android.content.Context;

import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.state.model.repairRole.MalfunctionRoleHelper;

public class MalfunctionStateHelper {

    public static String getRepairStateName(MalfunctionStateBean malfunctionStateBean, Context context) {
        malfunctionStateBean.getMalfunctionStateId();

        return context.getString(malfunctionStateBean.getStateNameResId());
    }


    /**
     * 获取状态名
     */
    public static String getRepairStateName(Context context, String role, int SearchStatus) {

        //获取业主不同角色对应的状态显示
        Integer ower$xxx$xxx = getObj8MalfunctionuestState(SearchStatus, R.string.malfunction_submitted, R.string.malfunction_cancel, R.string.malfunction_submitted, R.string.malfunction_submitted, R.string.malfunction_submitted, R.string.malfunction_submitted, R.string.malfunction_finished, R.string.malfunction_finished);
        //获取mp不同角色对应的状态显示
        Integer mp$xxx$xxx = getObj8MalfunctionuestState(SearchStatus, R.string.malfunction_submitted, R.string.malfunction_cancel, R.string.malfunction_submitted, R.string.malfunction_under_processing, R.string.malfunction_under_check, R.string.malfunction_checked_failed, R.string.malfunction_unsigned, R.string.malfunction_signed);
        // Staff roles "1" to "7" all take the staff label, and any other role, such as "Tenant" or
        // "0", takes the owner label. For status 3, role "1" gives malfunction_under_check while
        // "Tenant" gives malfunction_submitted. The role must be non-null, since a switch on a
        // null String throws NullPointerException.
        Integer resId = MalfunctionRoleHelper.getObj8RoleType(role, ower$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx, mp$xxx$xxx);

        return context.getString(resId);
    }


    /**
     * 按状态选取对应的值，未知状态取noSearchStatus
     */
    public static <T> T getObj8MalfunctionuestState(int SearchStatus, T noSearchStatus, T cancel, T submitted, T processing, T under_checking, T checkedfailed, T checked, T finished) {

        // Codes -1 to 6 each have their own branch; both -1 and any other number, such as 9,
        // return noSearchStatus.
        switch (SearchStatus) {
            case MalfunctionStateBean.STATE_Not_Submitted:
                return noSearchStatus;
            case MalfunctionStateBean.STATE_Cancel:
                return cancel;
            case MalfunctionStateBean.STATE_Submitted:
                return submitted;
            case MalfunctionStateBean.STATE_Under_Processing:
                return processing;
            case MalfunctionStateBean.STATE_Under_Check:
                return under_checking;
            case MalfunctionStateBean.STATE_Check_Failed:
                return checkedfailed;
            case MalfunctionStateBean.STATE_Not_Signed:
                return checked;
            case MalfunctionStateBean.STATE_Signed:
                return finished;
            default:
                return noSearchStatus;
        }

    }

}
