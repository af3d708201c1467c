/*
 * Detail page callbacks for the loaded message bean or a failure, plus the inherited base and
 * bad-authority roles; the presenter casts the view to the bad-authority role.
 */
package com.welbelia.fun.inboxMsg.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.utils.mvp.BaseView;

public interface InboxMsgDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showInboxMsgDetailUi(InboxMsgBean msg);

    void showFailInboxMsgDetailUi();
}
