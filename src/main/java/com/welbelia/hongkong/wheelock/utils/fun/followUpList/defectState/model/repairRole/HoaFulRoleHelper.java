/*
 * Maps a permission code to one of several caller-supplied values and builds role checks on that
 * mapping. getObj8RoleType is the single switch, and the String checks pass a fixed pattern of
 * booleans into it. The HoaFulRole checks loop over getHoaFulAppStaffPermission and return true on
 * the first matching code.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole;

public class HoaFulRoleHelper {
    /**
     * The parameter order differs from the constant order: the 302 value comes before the 301
     * value, so callers must pass them in that order. Any code without a case, including
     * ROLE_TYPE_Owner and 311, yields defaultReturn. Switching on a String throws
     * NullPointerException when appStaffPermission is null.
     */
    public static <T> T getObj8RoleType(String appStaffPermission,
                                        T defaultReturn,
                                        T ROLE_TYPE_2_HPML_Hoa_Return,
                                        T ROLE_TYPE_1_HPML_EForm_Return,
                                        T ROLE_TYPE_3_PM_AssessmentTeam_Return,
                                        T ROLE_TYPE_4_Contrator_Return,
                                        T ROLE_TYPE_5_PM_AcceptanceTeam_Return,
                                        T ROLE_TYPE_6_HPML_CheckTeam_Return,
                                        T ROLE_TYPE_7_HPML_Hoa_Read,
                                        T ROLE_TYPE_8_HPML_Hoa_FollowUp) {
        T result;
        switch (appStaffPermission) {
            case HoaFulRole.ROLE_TYPE_8_HPML_Hoa_FollowUp:
                result = ROLE_TYPE_8_HPML_Hoa_FollowUp;
                break;
            case HoaFulRole.ROLE_TYPE_7_HPML_Hoa_Read: {
                result = ROLE_TYPE_7_HPML_Hoa_Read;
                break;
            }
            case HoaFulRole.ROLE_TYPE_1_HPML_EForm: {
                result = ROLE_TYPE_1_HPML_EForm_Return;
                break;
            }
            case HoaFulRole.ROLE_TYPE_2_HPML_Hoa: {
                result = ROLE_TYPE_2_HPML_Hoa_Return;
                break;
            }

            case HoaFulRole.ROLE_TYPE_3_PM_AssessmentTeam: {
                result = ROLE_TYPE_3_PM_AssessmentTeam_Return;
                break;
            }
            case HoaFulRole.ROLE_TYPE_4_Contrator: {
                result = ROLE_TYPE_4_Contrator_Return;
                break;
            }
            case HoaFulRole.ROLE_TYPE_5_PM_AcceptanceTeam: {
                result = ROLE_TYPE_5_PM_AcceptanceTeam_Return;
                break;
            }
            case HoaFulRole.ROLE_TYPE_6_HPML_CheckTeam: {
                result = ROLE_TYPE_6_HPML_CheckTeam_Return;
                break;
            }

            default:
                result = defaultReturn;
                break;
        }
        return result;
    }

    /**
     * Returns true when any permission code equals ROLE_TYPE_Owner, and false for an empty array.
     * The permission array must not be null, because the loop dereferences it.
     */
    public static boolean checkIfUser(HoaFulRole hoaFulRole) {
        String[] roleIds = hoaFulRole.getHoaFulAppStaffPermission();
        for (String roleId : roleIds) {
            Boolean isFulstaff = HoaFulRole.ROLE_TYPE_Owner.equals(roleId);
            if (isFulstaff) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkIfFulStaff(HoaFulRole hoaFulRole) {
        String[] roleIds = hoaFulRole.getHoaFulAppStaffPermission();
        for (String roleId : roleIds) {
            if (checkIfFulStaff(roleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for 303, 304, 305, 306 and 308, and false for 301, 302, 307 and anything else. For
     * example, "308" selects the last argument, true, while "307" selects the one before it,
     * false.
     */
    public static boolean checkIfFulStaff(String roleId) {
        Boolean isEquals = getObj8RoleType(roleId,
                false,
                false,
                false,
                true,
                true,
                true,
                true,
                false,
                true);
        return (isEquals != null) && isEquals;
    }

    public static boolean checkIfHoaStaff(HoaFulRole hoaFulRole) {
        String[] roleIds = hoaFulRole.getHoaFulAppStaffPermission();
        for (String roleId : roleIds) {
            if (checkIfHoaStaff(roleId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for 302 and 307, so a 308 follow-up role counts as Ful staff, not as Hoa staff.
     */
    public static boolean checkIfHoaStaff(String roleId) {
        Boolean verifyResult = getObj8RoleType(roleId,
                false,
                true,
                false,
                false,
                false,
                false,
                false,
                true,
                false);
        return (verifyResult != null) && verifyResult;
    }

    /**
     * True only for 308. Every argument is non-null, so the result is never null, which lets
     * callers unbox it directly.
     */
    public static Boolean isRoleHoaFollowUp(String roleId) {
        Boolean verify = getObj8RoleType(roleId,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                true);
        return verify;
    }
}
