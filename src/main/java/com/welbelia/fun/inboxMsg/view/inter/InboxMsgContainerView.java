package com.welbelia.fun.inboxMsg.view.inter;

import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

/**
 * The activity hosting the inbox pages; they go in the container the first page was put in.
 */
public interface InboxMsgContainerView extends UserBadAuthorityView<UserInterface>, AppPageStarterView {
    void setCurrentFragment(Fragment fragment);

    InboxMsgTitleBarView getInboxMsgToolBarView();
}
