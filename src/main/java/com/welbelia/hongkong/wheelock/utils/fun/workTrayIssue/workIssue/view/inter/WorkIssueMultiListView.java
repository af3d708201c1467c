/*
 * Declares the callbacks for a screen that lists one chosen work issue across its other time
 * periods: show the list, a loading state driven by refresh, load-more and result flags, failure
 * or empty states, and act on one selected issue.
 */
package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 工作托盘中工作事项页面视图：单个（即点击某条工作事項后，仍然以列表的形式显示該条数据的其它时间段的数据）
 */
public interface WorkIssueMultiListView extends BaseView,UserBadAuthorityView<UserInterface>{

    void showWorkIssueListUi();

    void showLoadingWorkIssueListUi(boolean refreshing, boolean loadMoreOperation, boolean showLoadResultUi);

    void showFailWorkIssueListUi();

    void showEmptyWorkIssueListUi();

    void showSelectedWorkIssueUiAction(WorkIssueBean workIssueBean);

}
