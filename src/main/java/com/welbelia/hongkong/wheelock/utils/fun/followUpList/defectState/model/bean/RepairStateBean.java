package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;

/**
 * One state tab of the defect list; its id is sent as SearchStatus (0 = every state).
 */
public class RepairStateBean implements PageBuzObj, Serializable {
    public static final RepairStateBean STATE_Owner_Submitted = new RepairStateBean(0, R.string.home_follow_up_list);
    public static final RepairStateBean STATE_PM_AssessmentTeam_Submitted = new RepairStateBean(0, R.string.ful_defect_state_SubmitOver);
    public static final RepairStateBean STATE_PM_AssessmentTeam_toBeEvaluate = new RepairStateBean(3, R.string.ful_defect_state_EvaluateWaiting);
    public static final RepairStateBean STATE_PM_AssessmentTeam_Evaluated = new RepairStateBean(4, R.string.ful_defect_state_EvaluateOver);
    public static final RepairStateBean STATE_CheckerTeam_Submitted = new RepairStateBean(0, R.string.ful_defect_state_SubmitOver);
    public static final RepairStateBean STATE_CheckerTeam_toBeCheck = new RepairStateBean(6, R.string.ful_defect_state_CheckWaiting);
    public static final RepairStateBean STATE_CheckerTeam_Checked = new RepairStateBean(7, R.string.ful_defect_state_CheckOver);
    public static final RepairStateBean STATE_AcceptanceTeam_Submitted = new RepairStateBean(0, R.string.ful_defect_state_SubmitOver);
    public static final RepairStateBean STATE_AcceptanceTeam_toBeAcceptance = new RepairStateBean(5, R.string.ful_defect_state_AcceptanceWaiting);
    public static final RepairStateBean STATE_AcceptanceTeam_Accepted = new RepairStateBean(6, R.string.ful_defect_state_AcceptanceThrough);
    public static final RepairStateBean STATE_Contrator_Submitted = new RepairStateBean(0, R.string.ful_defect_state_SubmitOver);
    public static final RepairStateBean STATE_Contrator_toBeProcessed = new RepairStateBean(4, R.string.ful_defect_state_ProcessWaiting);
    public static final RepairStateBean STATE_Contrator_Processed = new RepairStateBean(5, R.string.ful_defect_State_CompletionOver1);

    private int RepairStateId;
    private int StateNameResId;
    private int mPagination;
    private int mRowNumber;
    private String CurrentServerTime;

    public RepairStateBean(int repairStateId, int stateNameResId) {
        RepairStateId = repairStateId;
        StateNameResId = stateNameResId;
    }

    public static RepairStateBean newAdditionInstance() {
        return new RepairStateBean(0, 0);
    }

    public int getRepairStateId() {
        return RepairStateId;
    }

    public int getStateNameResId() {
        return StateNameResId;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(RepairStateId);
    }
}
