/*
 * Four display states for a document detail page: loading, empty, loaded and failed. None of them
 * takes data, so the content reaches the view by other means.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationDocumentDetailView extends BaseView, UserBadAuthorityView<UserInterface> {


    public void showLoadingDecorationDocumentDetailUi();

    public void showEmptyDecorationDocumentDetailUi();

    public void showDecorationDocumentDetailUi();

    public void showFailDecorationDocumentDetailUi();
}
