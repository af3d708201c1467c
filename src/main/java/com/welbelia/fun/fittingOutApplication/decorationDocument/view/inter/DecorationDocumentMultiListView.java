/*
 * List view with paging-aware loading. The loading state reports whether the load is a refresh, a
 * load-more or one without pull-to-load, so the view can show the matching indicator. It also
 * receives a chosen document and a DecorationApplicationBean to submit.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationDocumentMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSelectedDecorationDocumentUiAction(DecorationDocumentBean v);

    public void showLoadingDecorationDocumentListUi(boolean isRefreshing, boolean isLoadingMore, boolean noPullLoad);

    public void showEmptyDecorationDocumentListUi();

    public void showDecorationDocumentListUi();

    public void showFailDecorationDocumentListUi();

    void SubmitDRManageApplication(DecorationApplicationBean v);
}
