/*
 * Callbacks for the completion editor screen. One shows the editor for an upload argument; the
 * others report the upload's success, with the server's ResultBean, or its failure. Base view and
 * bad-authority callbacks are inherited.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.DRManageCompleteServerInterface;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageCompleteCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showDRManageCompleteEditorUI(DRManageCompleteServerInterface.UploadDRManageCompleteArg arg);

    void showUploadEditedDRManageCompleteSuccUi(DRManageCompleteServerInterface.UploadDRManageCompleteArg arg, ResultBean resultBean);

    void showUploadEditedDRManageCompleteFailUi(DRManageCompleteServerInterface.UploadDRManageCompleteArg arg);
}
