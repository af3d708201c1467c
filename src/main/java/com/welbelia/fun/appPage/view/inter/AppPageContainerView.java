package com.welbelia.fun.appPage.view.inter;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;

/**
 * A container activity that lends its page starter to its fragments.
 */
public interface AppPageContainerView {

    AppPageStarterPresenter getAppPageStarterPresenter();
}
