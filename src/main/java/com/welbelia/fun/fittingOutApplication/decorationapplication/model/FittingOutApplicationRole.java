/*
 * Declares the role-type codes that FittingOutApplicationRoleHelper switches on, plus the id and
 * type accessors a role object exposes.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

public interface FittingOutApplicationRole {

    int ROLE_TYPE_311_MatterPending = 311;
    int ROLE_TYPE_313_TSD = 313;
    int ROLE_TYPE_314_TD = 314;
    int ROLE_TYPE_315_COD = 315;
    int ROLE_TYPE_317_FinishReport = 317;

    String getRoleId();

    int getRoleType();
}
