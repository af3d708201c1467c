/*
 * The states the quantity presenter moves its view between: loading, data shown, empty and failed.
 */
package com.welbelia.fun.lease.num.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface NumDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showNumDetailUi();

    void showLoadingNumDetailUi();

    void showEmptyNumDetailUi();

    void showFailNumDetailUi();
}
