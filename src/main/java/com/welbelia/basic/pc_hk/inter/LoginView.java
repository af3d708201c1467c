package com.welbelia.basic.pc_hk.inter;

import com.welbelia.basic.setting.presenter.CallSettingPhonePresenter;
import com.welbelia.utils.mvp.BaseView;

public interface LoginView extends BaseView {
    String getAccountString();

    String getPwdString();

    String getRegistrationID4Jpush();

    /** Login succeeded; the user as the server returned it. */
    void loginSuccess(String userLoginBeanJson);

    void saveUserNameAndState(String username, boolean isChecked);

    void savePasswordAndState(String password, boolean isChecked);

    void setEtUi(String username, String password);

    void setCbUi(boolean isCheckedUsername, boolean isCheckedPassword);

    /** The account does not exist or is no longer valid. */
    void showAccountExpiredUiAction();

    void showCallSettingPhoneUi(String message, String positiveText, String negative, CallSettingPhonePresenter.UiCallBack uiCallBack);
}
