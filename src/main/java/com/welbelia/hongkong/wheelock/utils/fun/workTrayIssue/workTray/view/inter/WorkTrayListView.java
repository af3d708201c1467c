/*
 * Adds the tray states and the chosen-tray callback to the issue view, so one view object serves
 * WorkTrayListPresenter and the WorkIssueListPresenter it drives.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter.WorkIssueListView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;

/**
 * Picker of a work tray and then of its work issues.
 */
public interface WorkTrayListView extends WorkIssueListView {
    void showLoadingWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showWorkTrayListUi();

    void showSelectedWorkTrayUiAction(WorkTrayBean workTrayBean);
}
