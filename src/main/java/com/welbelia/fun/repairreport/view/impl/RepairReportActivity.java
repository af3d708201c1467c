package com.welbelia.fun.repairreport.view.impl;

import android.content.Context;

import com.welbelia.fun.malfunction.state.view.page.MalfunctionStateListFragment;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;

/**
 * 報修記錄: the ReportRepair host opened on the list of a role's reports.
 */
public class RepairReportActivity extends MalfunctionActivity {

    public static void startMalfunctionList(Context context, String appStaffRole) {
        context.startActivity(getIntent(context, RepairReportActivity.class, new MalfunctionStateListFragment.Builder(context, appStaffRole), appStaffRole));
    }
}
