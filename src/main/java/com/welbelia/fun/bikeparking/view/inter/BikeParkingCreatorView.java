/*
 * View contract of the bike-parking creation page: the editor is shown for an upload argument,
 * then the upload's success with the server's ResultBean or its failure is reported, besides the
 * shared login and authority UI actions.
 */
package com.welbelia.fun.bikeparking.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.bikeparking.model.BikeParkingServerInterface;
import com.welbelia.fun.bikeparking.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface BikeParkingCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showBikeParkingEditorUI(BikeParkingServerInterface.UploadBikeParkingArg arg);

    void showUploadEditedBikeParkingSuccUi(BikeParkingServerInterface.UploadBikeParkingArg arg, ResultBean bean);

    void showUploadEditedBikeParkingFailUi(BikeParkingServerInterface.UploadBikeParkingArg arg);
}
