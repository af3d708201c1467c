/*
 * Callbacks that RegisterRecordCreatorPresenter drives. The editor is shown for each new upload
 * argument, and a submission ends in either the success callback, which also receives the server's
 * ResultBean, or the failure callback. Login and authority actions come from UserBadAuthorityView.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.interestclass.registerrecord.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg);

    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean bean);

    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg);
}
