/*
 * Callbacks reporting the result of editing a decoration document. Success gets the
 * EditDecorationDocumentArg that was sent plus the server's ResultBean, and failure gets only the
 * sent arguments, so both outcomes can tell which edit they refer to.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationDocumentOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showEditDecorationDocumentSuccUi(DecorationDocumentServerInterface.EditDecorationDocumentArg requestBean, ResultBean resultBean);

    public void showEditDecorationDocumentFailUi(DecorationDocumentServerInterface.EditDecorationDocumentArg requestBean);
}
