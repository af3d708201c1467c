/*
 * The states the time-slot presenter moves its view between: loading, data shown, empty and
 * failed.
 */
package com.welbelia.fun.lease.time.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface TimeDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showTimeDetailUi();

    void showLoadingTimeDetailUi();

    void showEmptyTimeDetailUi();

    void showFailTimeDetailUi();
}
