/*
 * Callbacks for the page that creates a register record: showing the editor for an upload
 * argument, the success or failure of uploading the edited record, and an estimated done time.
 * Bad-authority handling and date-time picking come from the extended interfaces.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;

import org.joda.time.DateTime;

public interface RegisterRecordCreatorView extends BaseView, UserBadAuthorityView<UserInterface>, DateTimePickerView1 {
    void showRegisterRecordEditorUI(RegisterRecordServerInterface.UploadRegisterRecordArg arg);

    void showUploadEditedRegisterRecordSuccUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg, ResultBean resultBean);

    void showUploadEditedRegisterRecordFailUi(RegisterRecordServerInterface.UploadRegisterRecordArg arg);

    void showEstimatedDoneTimeUi(DateTime dateTime);
}
