/*
 * Describes one repair status entry: a numeric id, a status code from the STATE_ constants and a
 * string resource for its label, plus the paging fields that the PageBuzObj list handling reads
 * and writes. The prebuilt instances below pair each status code with its label.
 * MalfunctionStateHelper can also map a raw status code to a label for a given role. getIdStr
 * turns the id into the list key, and getStartTag hands back the server time field.
 */
package com.welbelia.fun.malfunction.state.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.fun.malfunction.R;

import java.io.Serializable;

/**
 * 租/住客查看报修状态公共类
 */

public class MalfunctionStateBean implements PageBuzObj, Serializable {

    //本地新增的idStr固定值
    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_MalfunctionState";

    //查核状态
    public static final int STATE_Cancel = 0;
    public static final int STATE_Submitted = 1;
    public static final int STATE_Under_Processing = 2;
    public static final int STATE_Under_Check = 3;
    public static final int STATE_Check_Failed = 4;
    public static final int STATE_Not_Signed = 5;
    public static final int STATE_Signed = 6;
    /**
     * STATE_Not_Submitted is -1, so it sits outside the 0 to 6 range of the other codes;
     * MalfunctionStateHelper maps it, like any unknown code, to its noSearchStatus value.
     */
    public static final int STATE_Not_Submitted = -1;


    /**
     * These four codes reuse the numbers 0 to 3, which STATE_Cancel to STATE_Under_Check also
     * hold, so a bare code cannot tell the two sets apart; the owner-check beans below use this
     * set.
     */
    public static final int STATE_待查核 = 2;
    public static final int STATE_已查核 = 3;
    public static final int STATE_未检阅 = 0;
    public static final int STATE_处理中 = 1;

    //业主检查
    public static final MalfunctionStateBean STATEBEAN_Ower_Finished = new MalfunctionStateBean(7, STATE_待查核, R.string.malfunction_finished);
    public static final MalfunctionStateBean STATEBEAN_Ower_Submitted = new MalfunctionStateBean(10, STATE_处理中, R.string.malfunction_submitted);
    public static final MalfunctionStateBean STATEBEAN_Ower_Cancel = new MalfunctionStateBean(11, STATE_已查核, R.string.malfunction_cancel);
    public static final MalfunctionStateBean STATE_Tenant_Submitted = new MalfunctionStateBean(0, STATE_Not_Submitted, R.string.repairState_to_be_uploaded);


    /**
     * Each bean in this group takes a distinct id from 1 to 9 along with its status code; for
     * example, getIdStr yields "3" for STATEBEAN_Processing, whose code is 2.
     */
    public static final MalfunctionStateBean STATEBEAN_Cancel = new MalfunctionStateBean(1, STATE_Cancel, R.string.malfunction_cancel);
    public static final MalfunctionStateBean STATEBEAN_Submitted = new MalfunctionStateBean(2, STATE_Submitted, R.string.malfunction_submitted);
    public static final MalfunctionStateBean STATEBEAN_Processing = new MalfunctionStateBean(3, STATE_Under_Processing, R.string.malfunction_under_processing);
    public static final MalfunctionStateBean STATEBEAN_Under_Checking = new MalfunctionStateBean(4, STATE_Under_Check, R.string.malfunction_under_check);
    public static final MalfunctionStateBean STATEBEAN_Checkfailed = new MalfunctionStateBean(5, STATE_Check_Failed, R.string.malfunction_checked_failed);
    public static final MalfunctionStateBean STATEBEAN_Checked = new MalfunctionStateBean(6, STATE_Not_Signed, R.string.malfunction_checked);
    public static final MalfunctionStateBean STATEBEAN_Finished = new MalfunctionStateBean(7, STATE_Signed, R.string.malfunction_finished);

    public static final MalfunctionStateBean STATEBEAN_Not_Submitted = new MalfunctionStateBean(8, STATE_Not_Submitted, R.string.malfunction_not_submitted);
    public static final MalfunctionStateBean STATEBEAN_Not_Processing = new MalfunctionStateBean(9, STATE_Under_Processing, R.string.malfunction_not_processing);
    private int MalfunctionStateId;
    private int SearchStatus;
    private int StateNameResId;
    private String CurrentServerTime;
    private int mPagination;
    private int mRowNumber;

    /**
     * The label id must be a string resource, because MalfunctionStateHelper passes it straight to
     * Context.getString.
     */
    public MalfunctionStateBean(int malfunctionStateId, int searchStatus, int stateNameResId) {
        this.MalfunctionStateId = malfunctionStateId;
        this.StateNameResId = stateNameResId;
        this.SearchStatus = searchStatus;
    }

    /**
     * Only the id is set here; SearchStatus and StateNameResId keep the int default 0, so
     * SearchStatus reads as STATE_Cancel.
     */
    public MalfunctionStateBean(int malfunctionStateId) {
        this.MalfunctionStateId = malfunctionStateId;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }

    public int getStateNameResId() {
        return StateNameResId;
    }

    public int getMalfunctionStateId() {
        return MalfunctionStateId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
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

    /**
     * Returns null while CurrentServerTime is unset, which is the default for a String field.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        return String.valueOf(MalfunctionStateId);
    }

    /**
     * 创建一个添加功能的bean
     */
    public static MalfunctionStateBean newAdditionInstance() {
        // The addition bean is known only by its id 0, so getIdStr returns "0" for it.
        return new MalfunctionStateBean(0);
    }

}
