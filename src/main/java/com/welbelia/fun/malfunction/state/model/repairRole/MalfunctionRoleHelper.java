/*
 * Chooses one of several values by a role type string, and serves as the basis for the per-role
 * labels and permission checks in this module.
 */
package com.welbelia.fun.malfunction.state.model.repairRole;

public class MalfunctionRoleHelper {


    public static <T> T getObj8RoleType(String role, T defaultValue, T Staff1_Malfunction, T Staff2_Clean, T Staff3_Security, T Staff4_CS, T Staff5_Construction, T Staff6_Check, T Staff7_Approval) {

        // Matching uses String.equals against the constants, and a null role throws
        // NullPointerException here; every role outside "1" to "7" returns defaultValue.
        switch (role) {
            case MalfunctionRole.ROLE_TYPE_Staff_1_Malfunction:
                return Staff1_Malfunction;
            case MalfunctionRole.ROLE_TYPE_Staff_2_Clean:
                return Staff2_Clean;
            case MalfunctionRole.ROLE_TYPE_Staff_3_Security:
                return Staff3_Security;
            case MalfunctionRole.ROLE_TYPE_Staff_4_CS:
                return Staff4_CS;
            case MalfunctionRole.ROLE_TYPE_Staff_5_Construction:
                return Staff5_Construction;
            case MalfunctionRole.ROLE_TYPE_Staff_6_Check:
                return Staff6_Check;
            case MalfunctionRole.ROLE_TYPE_Staff_7_Approval:
                return Staff7_Approval;
        }

        return defaultValue;
    }


    public static Boolean isStaff5Construction(String role) {
        // Only role "5" returns true; every other role, including "Tenant", returns false.
        return getObj8RoleType(role, false, false, false, false, false, true, false, false);
    }
}
