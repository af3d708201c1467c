/*
 * Holds one work issue and the id of the work tray it belongs to, and joins lists of issues into
 * comma-separated id or name strings.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.hongkong.wheelock.utils.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A work issue of a work tray (CSMalfunctionClassId).
 */
public class WorkIssueBean implements Serializable {
    /**
     * Issue id; CSMalfunctionClassId is the tray id that WorkIssueListPresenter filters on.
     */
    private String IssueCSMalfunctionClassId;
    private String CSMalfunctionClassId;
    private String Name;

    public String getWorkIssueId() {
        return IssueCSMalfunctionClassId;
    }

    public String getWorkTrayId() {
        return CSMalfunctionClassId;
    }

    public String getName() {
        return Name;
    }

    /**
     * @return the ids joined with commas
     */
    public static String getWorkIssueIdListString(ArrayList<WorkIssueBean> workIssues) {
        ArrayList<String> ids = new ArrayList<>();
        for (WorkIssueBean issue : workIssues) ids.add(issue.IssueCSMalfunctionClassId);
        // Example: ids a and b give "a,b", the form that
        // WorkIssueListPresenter.updateWorkIssueList splits on commas to restore a selection.
        return TextUtils.join(",", ids);
    }

    /**
     * @return the names joined with commas, or the word "issue" for none
     */
    public static String getWorkIssueNameListString(Context context, ArrayList<WorkIssueBean> workIssues) {
        ArrayList<String> names = new ArrayList<>();
        for (WorkIssueBean issue : workIssues) names.add(issue.Name);
        // Example: names X and Y give "X,Y".
        return names.isEmpty() ? context.getString(R.string.batch2_Issue) : TextUtils.join(",", names);
    }
}
