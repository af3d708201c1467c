package com.welbelia.AnnounceModule.view.inter;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

/**
 * View for the notice category list: a loading page, the category list, an empty page and a
 * failure page, plus the user login and bad-authority handling from UserBadAuthorityView.
 */
public interface AnnounceClassListView<U extends UserInterface> extends BaseView, UserBadAuthorityView<U> {
    void showPageLoadingUi();

    void showAnnounceClassListUi(ArrayList<AnnounceClassListBean> announceClassListBeans);

    void showEmptyAnnounceClassListUi();

    void showFailAnnounceClassListUi();
}
