/*
 * Same states as AccessReasonListView for a paged list. The loading callback also says whether to
 * show the loading view, whether a next page is being loaded and whether the end has been reached.
 */
package com.welbelia.fun.visitorregister.accessreason.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.accessreason.model.bean.AccessReasonBean;
import com.welbelia.utils.mvp.BaseView;

public interface AccessReasonMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showAccessReasonListUi();

    void showLoadingAccessReasonListUi(boolean showLoadingView, boolean isLoadNextPage, boolean isReachEnd);

    void showEmptyAccessReasonListUi();

    void showFailAccessReasonListUi();

    void showSelectedAccessReasonUiAction(AccessReasonBean accessReasonBean);
}
