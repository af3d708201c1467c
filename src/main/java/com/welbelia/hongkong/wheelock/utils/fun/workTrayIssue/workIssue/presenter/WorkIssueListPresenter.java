/*
 * Fetches every work issue, keeps the issues of one tray in mWorkIssues and tracks which of them
 * are chosen. The picker reads index-aligned arrays of names and checked flags and hands the
 * edited flags back to selectMultiWorkIssue. WorkTrayListPresenter owns an instance, attaches it
 * to its own view and reloads it each time a tray is chosen.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter;

import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The work issues of the selected work tray and the ones chosen among them.
 */
public class WorkIssueListPresenter extends BasePresenter<WorkIssueListView> {
    private ArrayList<WorkIssueBean> mWorkIssues;
    private ArrayList<WorkIssueBean> mSelectedWorkIssues = new ArrayList<>();
    /**
     * Each load takes a new number, and a result or error for an older number is dropped. Example:
     * tray A and then tray B are chosen before A answers, so A's callback sees 1 against 2 and
     * returns.
     */
    private int mWorkIssueRequestCount;

    /**
     * Loads the issues of the tray; selectedIds (comma separated, may be null) are chosen and shown.
     */
    public void updateWorkIssueList(final String workTrayId, final String selectedIds) {
        // Cleared before the request, so getCheckedIssueItems returns null until this tray's
        // issues arrive.
        mWorkIssues = null;
        mSelectedWorkIssues = new ArrayList<>();
        final int request = ++mWorkIssueRequestCount;
        WorkTrayDataManager.getWorkIssueListObservable().subscribe(issues -> {
            if (request != mWorkIssueRequestCount) return;
            List<String> ids = selectedIds == null ? new ArrayList<String>() : Arrays.asList(selectedIds.split(","));
            mWorkIssues = new ArrayList<>();
            for (WorkIssueBean issue : issues) {
                if (!issue.getWorkTrayId().equals(workTrayId)) continue;
                mWorkIssues.add(issue);
                if (ids.contains(issue.getWorkIssueId())) mSelectedWorkIssues.add(issue);
            }
            // Only a restore (non-null ids) is reported; a fresh tray choice starts with nothing
            // chosen and leaves the view as it is.
            if (isViewAttached() && selectedIds != null) getView().showSelectedWorkIssueUiAction(mSelectedWorkIssues);
        }, e -> {
            // Stale loads, a detached view and errors that the common handler takes end here.
            if (request != mWorkIssueRequestCount || !isViewAttached() || ModelSourceExceptionUtils.dealCommonException(e, getView())) return;
            if (e instanceof ErrorCodeException
                    && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) return;
            getView().showFailWorkIssueListUi();
        });
    }

    /**
     * @return the chosen flag of each issue of the tray, or null before a tray's issues are loaded
     */
    public boolean[] getCheckedIssueItems() {
        if (mWorkIssues == null) return null;
        boolean[] checked = new boolean[mWorkIssues.size()];
        // WorkIssueBean keeps Object's equals, so this matches the very instances that were copied
        // from mWorkIssues into the selection.
        for (int i = 0; i < checked.length; i++) checked[i] = mSelectedWorkIssues.contains(mWorkIssues.get(i));
        return checked;
    }

    public String[] getIssueStrItems() {
        // Needs loaded issues; mWorkIssues is null before they arrive.
        String[] names = new String[mWorkIssues.size()];
        for (int i = 0; i < names.length; i++) names[i] = mWorkIssues.get(i).getName();
        return names;
    }

    public void selectMultiWorkIssue(boolean[] checked) {
        mSelectedWorkIssues = new ArrayList<>();
        // The flags go by index into mWorkIssues, as built by getCheckedIssueItems.
        for (int i = 0; i < checked.length; i++) if (checked[i]) mSelectedWorkIssues.add(mWorkIssues.get(i));
        getView().showSelectedWorkIssueUiAction(mSelectedWorkIssues);
    }

    public ArrayList<WorkIssueBean> getSelectedMultiWorkIssueBeen() {
        return mSelectedWorkIssues;
    }
}
