/*
 * Turns a DefectBean's status, fromStatus, isAgain flag, submitKey and fromType into string
 * resource IDs and display text, with a separate wording for each customer type code. Every status
 * lookup ends in getObj8State, which picks one of eight candidates by status. Each role helper is
 * therefore a row of eight resource IDs. In some of those rows the status-4 slot is computed from
 * isAgain and fromStatus. getRoleStateName chooses the row by customer type, and the remaining
 * helpers format counts and estimated completion dates with the given Context.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;

public class DefectBeanHelper {
    /**
     * Returns c for every fromType except 2, which yields d.
     */
    public static <T> T getObj8FromType(DefectBean defectBean, T c, T d) {
        T ret = c;
        if (defectBean.getFromType() == 2) {
            ret = d;
        }
        return ret;
    }

    /**
     * Unknown codes return null, so callers must handle a missing label; a null customerType
     * throws NullPointerException in the String switch.
     */
    public static Integer getRoleStateName(DefectBean defectBean, String customerType) {
        switch (customerType) {
            case "-301":
                return getOwnerStateName(defectBean);
            case "303":
            case "308":
                return getAssessmentTeamStateName(defectBean);
            case "304":
            case "311":
                return getContratorStateName(defectBean);
            case "305":
                return getPmCheckerStateName(defectBean);
            case "306":
                return getHpmlCheckerStateName(defectBean);
            default:
                return null;
        }
    }

    /**
     * The result depends only on status: 1 to 6 give SubmitOver, 7 gives CompletionOver1, and 0 or
     * any out-of-range value gives SubmitWaiting.
     */
    public static Integer getOwnerStateName(DefectBean defectBean) {
        int defaultName = defectBean.getSubmitKey() == 1
                ? R.string.ful_defect_State_AwaitingToEnterTheUnit
                : R.string.ful_defect_State_SubmitKeyWaiting;

        return getObj8State(defectBean.getStatus(),
                R.string.ful_defect_State_SubmitWaiting,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_State_CompletionOver1);
    }

    /**
     * Status 0 or out of range gives null, 1 and 2 give SubmitOver, 3 gives EvaluateWaiting, and 4
     * to 7 give EvaluateOver.
     */
    public static Integer getAssessmentTeamStateName(DefectBean defectBean) {
        return getObj8State(defectBean.getStatus(),
                null,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_EvaluateWaiting,
                R.string.ful_defect_state_EvaluateOver,
                R.string.ful_defect_state_EvaluateOver,
                R.string.ful_defect_state_EvaluateOver,
                R.string.ful_defect_state_EvaluateOver);
    }

    /**
     * The status-4 label comes from getObj8ProcessWaitingStatus. For example, with status 4,
     * isAgain true and fromStatus 6 the result is CheckNoThrough; with isAgain false it is
     * ProcessWaiting.
     */
    public static Integer getContratorStateName(DefectBean defectBean) {
        Integer nameWaitingProcess = getObj8ProcessWaitingStatus(defectBean,
                R.string.ful_defect_state_ProcessWaiting,
                R.string.ful_defect_state_AcceptanceNoThrough,
                R.string.ful_defect_state_CheckNoThrough);
        return getObj8State(defectBean.getStatus(),
                null,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                nameWaitingProcess,
                R.string.ful_defect_state_AcceptanceWaiting,
                R.string.ful_defect_state_AcceptanceThrough,
                R.string.ful_defect_state_CheckThrough);
    }

    /**
     * When isAgain is false, the result is always d. When isAgain is true, fromStatus 5 gives t5,
     * 6 gives t6, and any other value gives null rather than d.
     */
    public static <T> T getObj8ProcessWaitingStatus(DefectBean defectBean, T d, T t5, T t6) {
        T ret = d;
        if (defectBean.isAgain()) {
            switch (defectBean.getFromStatus()) {
                case 5://验收不合格待处理
                    ret = t5;
                    break;
                case 6://复查不合格待处理
                    ret = t6;
                    break;
                default:
                    ret = null;
                    break;
            }
        }
        return ret;
    }

    /**
     * The status-4 label stays SubmitOver unless isAgain is set with fromStatus 5 or 6. Other
     * fromStatus values keep SubmitOver here, not null as in the contractor helper.
     */
    public static Integer getPmCheckerStateName(DefectBean defectBean) {
        int nameWaitingCheck = R.string.ful_defect_state_SubmitOver;

        if (defectBean.isAgain()) {
            switch (defectBean.getFromStatus()) {
                case 5://验收不合格
                    nameWaitingCheck = R.string.ful_defect_state_AcceptanceNoThrough;
                    break;
                case 6://复查不合格
                    nameWaitingCheck = R.string.ful_defect_state_CheckNoThrough;
                    break;
            }
        }
        return getObj8State(defectBean.getStatus(),
                null,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                nameWaitingCheck,
                R.string.ful_defect_state_AcceptanceWaiting,
                R.string.ful_defect_state_CheckWaiting,
                R.string.ful_defect_state_CheckThrough);
    }

    /**
     * Unlike the PM checker, fromStatus 5 keeps SubmitOver and only fromStatus 6 changes the
     * status-4 label. Status 5 also shows SubmitOver, and status 7 shows CheckOver.
     */
    public static Integer getHpmlCheckerStateName(DefectBean defectBean) {
        int nameWaitingCheck = R.string.ful_defect_state_SubmitOver;
        if (defectBean.isAgain()) {
            switch (defectBean.getFromStatus()) {
                case 5://验收不合格
                    nameWaitingCheck = R.string.ful_defect_state_SubmitOver;
                    break;
                case 6://复查不合格
                    nameWaitingCheck = R.string.ful_defect_state_CheckNoThrough;
                    break;
            }
        }
        return getObj8State(defectBean.getStatus(),
                null,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_SubmitOver,
                nameWaitingCheck,
                R.string.ful_defect_state_SubmitOver,
                R.string.ful_defect_state_CheckWaiting,
                R.string.ful_defect_state_CheckOver);
    }

    /**
     * The count is always formatted through ful_defect_RefSum2. "N/A" replaces it only when
     * fromType is 2 and the count is 0; for example, fromType 1 with count 0 still shows the
     * formatted 0.
     */
    public static String getMatterSumStr(Context context, DefectBean defectBean) {
        String sum = String.format(context.getString(R.string.ful_defect_RefSum2), defectBean.getMatterSum());
        return getObj8FromType(defectBean, sum, (defectBean.getMatterSum() == 0 ? "N/A" : sum));
    }

    /**
     * Returns true only when the type matches the code assigned to the status: 1 or 2 with "308",
     * 3 with "303", 4 with "304", 5 with "305", 6 with "306". Status 0, 7 and any other value
     * return false. For example, status 4 with "311" gives false even though "311" shares the
     * contractor labels.
     */
    public static boolean isIfWaiting(int status, String customerType) {
        return getObj8State(status, false
                , "308".equals(customerType), "308".equals(customerType)
                , "303".equals(customerType), "304".equals(customerType), "305".equals(customerType)
                , "306".equals(customerType)
                , false
        );
    }

    /**
     * Type "304" always gets the bare date; every other type falls through to the
     * submitKey-dependent text.
     */
    public static String getEstimatedCompletionTimeText(Context context, String customerType, DefectBean defectBean) {
        if ("304".equals(customerType)) {
            return defectBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        }
        return getEstimatedCompletionTimeText(context, defectBean);
    }

    /**
     * 预计完工时间
     */
    public static String getEstimatedCompletionTimeText(Context context, DefectBean defectBean) {
        // With submitKey 1 the result is the ful_defect_list_expected_number_days text filled with
        // estimatedDoneDays, followed by the date in parentheses; otherwise it is the date alone.
        String eTimeDay = defectBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (defectBean.getSubmitKey() == 1) {
            String eTime = defectBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
            String day = String.format(context.getString(R.string.ful_defect_list_expected_number_days), defectBean.getEstimatedDoneDays());
            return day + "" + "(" + eTime + ")";
        }
        return eTimeDay;
    }

    /**
     * 预计完工时间
     */
    public static String getEstimatedCompletionTimeTextForOwner(Context context, DefectBean defectBean) {
        // Same rule as the method above, but with submitKey 1 only the days text is returned,
        // without the date.
        String eTimeDay = defectBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
        if (defectBean.getSubmitKey() == 1) {
            String eTime = defectBean.getEstimatedDoneTime().toString("yyyy/MM/dd");
            String day = String.format(context.getString(R.string.ful_defect_list_expected_number_days), defectBean.getEstimatedDoneDays());
            return day;
        }
        return eTimeDay;
    }

    /**
     * State n from 1 to 7 selects the argument after the nth one; for example, state 3 returns t4.
     * State 0 and any value outside 1 to 7 return t1.
     */
    public static <T> T getObj8State(
            int state
            , T t1
            , T t2
            , T t3
            , T t4
            , T t5
            , T t6
            , T t7
            , T t8
    ) {
        T ret = t1;
        switch (state) {
            case 1:
                ret = t2;
                break;
            case 2:
                ret = t3;
                break;
            case 3:
                ret = t4;
                break;
            case 4:
                ret = t5;
                break;
            case 5:
                ret = t6;
                break;
            case 6:
                ret = t7;
                break;
            case 7:
                ret = t8;
                break;
            default:
                break;
        }
        return ret;
    }
}
