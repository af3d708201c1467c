/*
 * Declares the role codes as string constants and the accessors a role holder exposes: emails,
 * user name, role id, building, floor and unit, plus the array of permission codes that
 * HoaFulRoleHelper scans.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole;

public interface HoaFulRole {
    /**
     * role type
     * 角色類型
     * <p>
     * 小區物業公司
     */
    String ROLE_TYPE_1_HPML_EForm = "301";
    /**
     * 小區/業主
     */
    String ROLE_TYPE_2_HPML_Hoa = "302";

    /**
     * 評估單位
     */
    String ROLE_TYPE_3_PM_AssessmentTeam = "303";

    /**
     * 維修公司
     */
    String ROLE_TYPE_4_Contrator = "304";

    /**
     * 驗收單位
     */
    String ROLE_TYPE_5_PM_AcceptanceTeam = "305";

    String ROLE_TYPE_6_HPML_CheckTeam = "306";

    String ROLE_TYPE_7_HPML_Hoa_Read = "307";

    String ROLE_TYPE_8_HPML_Hoa_FollowUp = "308";

    /**
     * There is no case for this code in getObj8RoleType, so it maps to the default there; only
     * checkIfUser tests for it.
     */
    String ROLE_TYPE_Owner = "-301";

    /**
     * 暫緩
     */
    String ROLE_TYPE_311_Pending_Matters = "311";

    String getEmail();

    String getUserName();

    String[] getHoaFulAppStaffPermission();

    String getRoleId();

    String getBuilding();

    String getFloor();

    String getUnit();

    String getEmail2();
}
