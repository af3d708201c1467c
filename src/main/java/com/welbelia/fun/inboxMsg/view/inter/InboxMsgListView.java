/*
 * List page callbacks: a loading flag plus the list, empty and failure states that
 * InboxMsgListPresenter chooses between.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface InboxMsgListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingInboxMsgListUi(boolean loading);

    void showInboxMsgListUi();

    void showEmptyInboxMsgListUi();

    void showFailInboxMsgListUi();
}
