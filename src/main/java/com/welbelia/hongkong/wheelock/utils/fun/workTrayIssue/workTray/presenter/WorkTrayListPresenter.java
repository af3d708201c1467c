/*
 * Loads the work trays, remembers the chosen one and drives a WorkIssueListPresenter that shares
 * the same view, so one page picks a tray and then its issues. A tray is chosen either by position
 * from the picker or by id when saved tray and issue ids are restored after loading, and both ways
 * start a fresh issue load for that tray.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.presenter;

import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * The work trays, the one selected and, through the issue presenter, its work issues.
 */
public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> {
    private ArrayList<WorkTrayBean> mWorkTrays = new ArrayList<>();
    private WorkTrayBean mSelectedWorkTray;
    /**
     * Attached and detached together with this presenter; one view serves both because
     * WorkTrayListView extends WorkIssueListView.
     */
    private final WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter();

    @Override
    public void attachView(WorkTrayListView view) {
        super.attachView(view);
        mWorkIssueListPresenter.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Detached in the reverse order of attachView.
        mWorkIssueListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
    }

    /**
     * Loads the trays and shows them for picking.
     */
    public void updateWorkTrayList() {
        // With a null id no tray matches, so nothing is selected and only the list is shown.
        updateWorkTrayList(true, null, null);
    }

    /**
     * Loads the trays and selects the tray workTrayId with the issues issueIds (comma separated).
     *
     * @param showListUi shows the trays for picking
     */
    public void updateWorkTrayList(final boolean showListUi, final String workTrayId, final String issueIds) {
        try {
            if (showListUi) getView().showLoadingWorkTrayListUi();
            // getUser may throw UserNotLoginException, which the catch below turns into the failed
            // state.
            WorkTrayDataManager.getWorkTrayListObservable(getView().getUser()).subscribe(trays -> {
                // Kept even when the view is gone, so the arrays read later match the newest
                // trays.
                mWorkTrays = trays;
                if (!isViewAttached()) return;
                for (WorkTrayBean tray : trays) {
                    // Only the tray whose id equals workTrayId is selected, shown and given
                    // issueIds to restore.
                    if (!tray.getWorkTrayId().equals(workTrayId)) continue;
                    mSelectedWorkTray = tray;
                    getView().showSelectedWorkTrayUiAction(tray);
                    mWorkIssueListPresenter.updateWorkIssueList(workTrayId, issueIds);
                }
                if (showListUi) getView().showWorkTrayListUi();
            }, e -> {
                if (!isViewAttached()) return;
                // Order matters: the common handler comes first, then no data
                // (NoSuchElementException) as the empty state, then error codes the authority
                // utility handles, which show nothing further; anything else fails.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailWorkTrayListUi();
                } else if (e instanceof NoSuchElementException) {
                    getView().showEmptyWorkTrayListUi();
                } else if (!(e instanceof ErrorCodeException)
                        || !CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                    getView().showFailWorkTrayListUi();
                }
            });
        } catch (UserNotLoginException e) {
            getView().showFailWorkTrayListUi();
        }
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelectedWorkTray;
    }

    /**
     * @return the position of the selected tray, -1 for none
     */
    public int getCheckedTrayItem() {
        // Matched by id, not by instance, since a reload replaces mWorkTrays with new objects.
        // Example: trays A, B and C with B selected give 1.
        for (int i = 0; mSelectedWorkTray != null && i < mWorkTrays.size(); i++)
            if (mWorkTrays.get(i).getWorkTrayId().equals(mSelectedWorkTray.getWorkTrayId())) return i;
        return -1;
    }

    public String[] getTrayStrItems() {
        String[] names = new String[mWorkTrays.size()];
        for (int i = 0; i < names.length; i++) names[i] = mWorkTrays.get(i).getName();
        return names;
    }

    /**
     * Selects the tray and loads its issues, with none chosen.
     */
    public void selectWorkTray(int position) {
        // A value of -1, as getCheckedTrayItem gives for none, is ignored.
        if (position < 0) return;
        mSelectedWorkTray = mWorkTrays.get(position);
        getView().showSelectedWorkTrayUiAction(mSelectedWorkTray);
        // Null ids mean the issue list starts with nothing chosen.
        mWorkIssueListPresenter.updateWorkIssueList(mSelectedWorkTray.getWorkTrayId(), null);
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }
}
