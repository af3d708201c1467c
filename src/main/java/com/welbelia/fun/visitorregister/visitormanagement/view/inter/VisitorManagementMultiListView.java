/*
 * Callbacks that VisitorManagementMultiListPresenter drives. The loading call takes three flags
 * and is called again when a page request finishes or fails.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.BaseView;

public interface VisitorManagementMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showVisitorManagementListUi();

    /**
     * The first load with nothing held sends (true, false, false); after any error the presenter
     * sends (false, false, true).
     */
    void showLoadingVisitorManagementListUi(boolean showLoadingView, boolean isLoadNextPage, boolean isReachEnd);

    void showEmptyVisitorManagementListUi();

    void showFailVisitorManagementListUi();

    void showSelectedVisitorManagementUiAction(VisitorManagementBean visitorManagementBean);
}
