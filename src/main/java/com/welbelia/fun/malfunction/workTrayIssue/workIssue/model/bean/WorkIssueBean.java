/*
 * Gson-filled repair sub class holding an id and a name; the fields keep the JSON key names so
 * Gson can bind them.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean;

import java.io.Serializable;

/**
 * 報修子分類; its id is sent as LocationReportRepairClassId / TypeReportRepairClassId.
 */
public class WorkIssueBean implements Serializable {
    private String ReportRepairClassId;
    private String Name;

    public String getWorkIssueId() {
        return ReportRepairClassId;
    }

    public String getName() {
        return Name;
    }
}
