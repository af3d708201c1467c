package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AnnounceItemListView<U extends UserInterface> extends BaseView, UserBadAuthorityView<U> {
    /** The presenter's list changed; the view reads it back through the presenter. */
    void updateAnnounceItemListUi();

    void showEmptyAnnounceItemListUi();

    void showFailAnnounceItemListUi();

    /**
     * @param pullToRefresh nothing is shown yet, so show the loading page
     * @param isRefresh     a request is running (false: it ended)
     * @param isLoadMore    the request is for a next page
     */
    void showLoadingAnnounceItemListUi(boolean pullToRefresh, boolean isRefresh, boolean isLoadMore);
}
