/*
 * View contract for two pickers, a tray list and its issue list: each reports failure, empty or
 * filled states and hands back the chosen item along with the GetWorkTrayListArg it was loaded
 * for, and it also takes the user-authority callbacks.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayListArg;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 報修分類 (tray) and 子分類 (issue) pickers; the arg's type tells which list ("1" location).
 */
public interface WorkTrayListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Only the tray list has a loading state; the issue list has fail, empty and filled only.
     */
    void showLoadingWorkTrayListUi();

    void showFailWorkTrayListUi();

    void showEmptyWorkTrayListUi();

    void showWorkTrayListUi(GetWorkTrayListArg arg);

    void showSelectedWorkTrayUiAction(GetWorkTrayListArg arg, WorkTrayBean workTrayBean);

    void showFailWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showWorkIssueListUi(GetWorkTrayListArg arg);

    void showSelectedWorkIssueUiAction(GetWorkTrayListArg arg, WorkIssueBean workIssueBean);
}
