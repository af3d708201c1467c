/*
 * Extends the user type with repair role data; getMalfunctionRoleType returns one of the string
 * constants below, and the role helpers switch on it.
 */
package com.welbelia.fun.malfunction.state.model.repairRole;

import com.welbelia.Module.bean.UserInterface;

public interface MalfunctionRole extends UserInterface {

    /**
     * Only "1" to "7" have their own branch in the role helpers; "Tenant" and "0" fall through to
     * the default value.
     */
    String ROLE_TYPE_Tenant_Malfunction = "Tenant";
    String ROLE_TYPE_NoAuthority = "0";
    String ROLE_TYPE_Staff_1_Malfunction = "1";
    String ROLE_TYPE_Staff_2_Clean = "2";
    String ROLE_TYPE_Staff_3_Security = "3";
    String ROLE_TYPE_Staff_4_CS = "4";
    String ROLE_TYPE_Staff_5_Construction = "5";
    String ROLE_TYPE_Staff_6_Check = "6";
    String ROLE_TYPE_Staff_7_Approval = "7";

    String getRoleId();

    String getEmail();

    /**
     * 提供角色对应类型
     */
    String getMalfunctionRoleType();

    String getGender();
}
