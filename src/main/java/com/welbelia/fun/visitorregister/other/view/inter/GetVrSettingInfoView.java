/*
 * Outcome callbacks for the setting-info request. Unlike the other request views here, it extends
 * only BaseView and has no user-login contract.
 */
package com.welbelia.fun.visitorregister.other.view.inter;

import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetVrSettingInfoView extends BaseView {
    void showGetVrSettingInfoSuccUi(OtherServerInterface.GetVrSettingInfoArg arg, ResultBean bean);

    void showGetVrSettingInfoFailUi(OtherServerInterface.GetVrSettingInfoArg arg);
}
