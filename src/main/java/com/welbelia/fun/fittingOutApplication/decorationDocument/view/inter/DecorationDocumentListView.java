/*
 * States for the document list page (loading, empty, shown and failed) plus a callback that
 * receives a chosen DecorationDocumentBean. The state methods carry no data, so the list content
 * reaches the view by other means.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationDocumentListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showSelectedDecorationDocumentUiAction(DecorationDocumentBean v);

    public void showLoadingDecorationDocumentListUi();

    public void showEmptyDecorationDocumentListUi();

    public void showDecorationDocumentListUi();

    public void showFailDecorationDocumentListUi();
}
