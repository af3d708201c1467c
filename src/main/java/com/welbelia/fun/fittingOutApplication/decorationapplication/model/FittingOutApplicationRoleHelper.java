/*
 * Maps role-type and status codes to values the caller supplies. Both getObj8RoleType overloads
 * pick one of four arguments by role type, and the string overload parses before it delegates.
 * getObj8Status picks one of eight arguments by status, and getStatusName8Status uses it to choose
 * a localized label. A code with no case of its own falls back to a default argument instead of
 * failing.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

import android.content.Context;

import com.welbelia.fun.fittingOutApplication.R;

public class FittingOutApplicationRoleHelper {

    public static final int STATE_0_ToFillIn = 0;
    public static final int STATE_1_ToFillIn = 1;
    public static final int STATE_2_To3rdPartyFillIn = 2;

    public static final int STATE_3_ToSubmit = 3;

    public static final int STATE_4_ToCheck = 4;

    public static final int STATE_5_Checked = 5;

    public static final int STATE_6_Rejected = 6;

    public static final int STATE_7_Completed = 7;

    /**
     * Integer.parseInt throws NumberFormatException for null, blanks and non-digits. Those inputs
     * return null, not tsdObj. For example, "314" gives tdObj, but " 314" or "abc" gives null.
     */
    public static <T> T getObj8RoleType(String roleType, T tsdObj, T tdObj, T codObj, T finishReportObj) {
        try {
            return getObj8RoleType(Integer.parseInt(roleType), tsdObj, tdObj, codObj, finishReportObj);
        } catch (NumberFormatException iE) {
            return null;
        }
    }

    /**
     * Only 314, 315 and 317 select their own argument. Role 311, role 313 and any other number
     * return tsdObj, for example 999 gives tsdObj.
     */
    public static <T> T getObj8RoleType(int roleType, T tsdObj, T tdObj, T codObj, T finishReportObj) {
        switch (roleType) {
            case FittingOutApplicationRole.ROLE_TYPE_314_TD:
                return tdObj;
            case FittingOutApplicationRole.ROLE_TYPE_315_COD:
                return codObj;
            case FittingOutApplicationRole.ROLE_TYPE_317_FinishReport:
                return finishReportObj;
            default:
                return tsdObj;
        }
    }
    /**
     * The labels come out as follows: statuses 0 and 1 show s_1; 2 and unknown values show s_2; 3
     * to 6 show s_3 to s_6; 7 shows s_39.
     */
    public static String getStatusName8Status(Context context,int status) {
        // All eight strings are resolved from resources before getObj8Status chooses one, so each
        // call reads every resource.
        return getObj8Status(status, context.getString(R.string.decorationapplication_s_1),
                context.getString(R.string.decorationapplication_s_1),
                context.getString(R.string.decorationapplication_s_2),
                context.getString(R.string.decorationapplication_s_3),
                context.getString(R.string.decorationapplication_s_4),
                context.getString(R.string.decorationapplication_s_5),
                context.getString(R.string.decorationapplication_s_6),
                context.getString(R.string.decorationapplication_s_39));
    }
    /**
     * The third argument is the fallback. DecorationApplicationBean.isStatus4rejected passes true
     * only in the stateRejected slot, so only status 6 yields true there.
     */
    public static <T> T getObj8Status(int status, T stateToFillIn0Obj, T stateToFillIn1Obj, T stateToFillIn2Obj, T stateToSubmit, T stateToCheck, T stateChecked, T stateRejected, T stateCompleted) {

        // status 2 and any unknown value fall back to the state-2 object
        switch (status) {
            case STATE_0_ToFillIn:
                return stateToFillIn0Obj;
            case STATE_1_ToFillIn:
                return stateToFillIn1Obj;
            case STATE_3_ToSubmit:
                return stateToSubmit;
            case STATE_4_ToCheck:
                return stateToCheck;
            case STATE_5_Checked:
                return stateChecked;
            case STATE_6_Rejected:
                return stateRejected;
            case STATE_7_Completed:
                return stateCompleted;
            default:
                return stateToFillIn2Obj;
        }

    }

}
