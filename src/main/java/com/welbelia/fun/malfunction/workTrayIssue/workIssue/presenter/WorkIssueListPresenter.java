/*
 * Keeps the sub classes of the parent presenter's selected class and which one is picked, and
 * reports picks through the parent's view. WorkTrayListPresenter replaces the list whenever its
 * own selection changes, which clears the pick.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter;

import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter.WorkTrayListPresenter;

import java.util.List;

/**
 * The sub classes of the 報修分類 selected in its {@link WorkTrayListPresenter}, and the one chosen.
 */
public class WorkIssueListPresenter {
    private final WorkTrayListPresenter mTrayPresenter;
    private List<WorkIssueBean> mWorkIssueList;
    /**
     * -1 means nothing is picked; every setWorkIssueList resets it.
     */
    private int mSelected = -1;

    public WorkIssueListPresenter(WorkTrayListPresenter trayPresenter) {
        mTrayPresenter = trayPresenter;
    }

    public void setWorkIssueList(List<WorkIssueBean> workIssueList) {
        mWorkIssueList = workIssueList;
        mSelected = -1;
    }

    public int getCheckedTrayItem() {
        // Gives 0 while nothing is picked, so callers never get a negative index.
        return mSelected < 0 ? 0 : mSelected;
    }

    public CharSequence[] getIssueStrItems() {
        CharSequence[] items = new CharSequence[mWorkIssueList == null ? 0 : mWorkIssueList.size()];
        for (int i = 0; i < items.length; i++) items[i] = mWorkIssueList.get(i).getName();
        return items;
    }

    public void selectWorkIssue(int position) {
        // A position past the end, or any pick made with no list, is ignored and keeps the
        // previous pick.
        if (mWorkIssueList == null || position >= mWorkIssueList.size()) return;
        mSelected = position;
        // The view is told only while the parent is attached, but the pick is stored either way.
        if (mTrayPresenter.isViewAttached())
            mTrayPresenter.getView().showSelectedWorkIssueUiAction(mTrayPresenter.getArg(), mWorkIssueList.get(position));
    }

    public WorkIssueBean getSelectedWorkIssueBean() {
        return mSelected < 0 ? null : mWorkIssueList.get(mSelected);
    }
}
