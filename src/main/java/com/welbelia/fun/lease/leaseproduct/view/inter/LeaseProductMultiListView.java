/*
 * Screen contract for a paged list of lease products, with content, loading, empty and failed
 * states plus an action for a selected item.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;

public interface LeaseProductMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showLeaseProductListUi();

    /**
     * The flags select a loading dialog, a reload from the first page, or loading the next page.
     */
    void showLoadingLeaseProductListUi(boolean isShowDialog, boolean isReLoadFirstPage, boolean isLoadNextPage);

    void showEmptyLeaseProductListUi();

    void showFailLeaseProductListUi();

    void showSelectedLeaseProductUiAction(LeaseProductBean bean);
}
