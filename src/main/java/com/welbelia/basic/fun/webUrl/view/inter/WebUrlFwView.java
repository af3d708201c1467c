/*
 * Screen contract for one web address: a loading state, the loaded WebUrlBean, an empty state and
 * a failure state, plus the inherited base-view and bad-authority methods.
 */
package com.welbelia.basic.fun.webUrl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.utils.mvp.BaseView;

public interface WebUrlFwView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLoadingWebUrlDetailUi();

    void showWebUrlDetailUi(WebUrlBean webUrlBean);

    void showEmptyWebUrlDetailUi();

    void showFailWebUrlDetailUi();
}
