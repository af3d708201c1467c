/*
 * Screen for the single-page access-reason list. AccessReasonListPresenter drives its loading,
 * loaded, empty and failed states, and it adds a callback taking the chosen bean.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessReasonListUi();

    void showLoadingAccessReasonListUi();

    void showEmptyAccessReasonListUi();

    void showFailAccessReasonListUi();

    void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean);
}
