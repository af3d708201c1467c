/*
 * Declares the callbacks a work-tray issue list screen implements: show the list, show the failure
 * or empty state, and act on a chosen batch of issues, plus the inherited base-view and
 * bad-authority user callbacks.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * 工作托盘中工作事项列表视图
 *
 */
public interface WorkIssueListView extends BaseView, UserBadAuthorityView<UserInterface>{

    void showWorkIssueListUi();

    void showSelectedWorkIssueUiAction(ArrayList<WorkIssueBean> workIssueBeanArrayList);

    void showFailWorkIssueListUi();

    void showEmptyWorkIssueListUi();
}
