/*
 * Gson-filled repair class with its sub classes; the keys match the GetReportRepairClass response.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;

import java.util.ArrayList;

/**
 * 報修分類 (位置或類型) with its sub classes.
 */
public class WorkTrayBean {
    private String ReportRepairClassId;
    private String Name;
    private ArrayList<WorkIssueBean> ReportRepairClassList;

    public String getName() {
        return Name;
    }

    public ArrayList<WorkIssueBean> getWorkIssueList() {
        // A class without sub classes yields a new empty list rather than null.
        return ReportRepairClassList == null ? new ArrayList<WorkIssueBean>() : ReportRepairClassList;
    }
}
