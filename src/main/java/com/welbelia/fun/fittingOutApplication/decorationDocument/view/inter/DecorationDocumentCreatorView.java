/*
 * Callbacks a presenter uses to report the upload of an edited decoration document. Success
 * receives both the UploadDecorationDocumentArg that was sent and the server's ResultBean, and
 * failure receives only the sent arguments. The editor UI is opened with a request bean, and
 * failed logins or rejected authority arrive through UserBadAuthorityView.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationDocumentCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showUploadEditedDecorationDocumentSuccUi(DecorationDocumentServerInterface.UploadDecorationDocumentArg requestBean, ResultBean resultBean);

    public void showUploadEditedDecorationDocumentFailUi(DecorationDocumentServerInterface.UploadDecorationDocumentArg requestBean);

    public void showDecorationDocumentEditorUI(DecorationDocumentServerInterface.UploadDecorationDocumentArg requestBean);
}
