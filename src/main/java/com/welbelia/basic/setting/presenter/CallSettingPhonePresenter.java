package com.welbelia.basic.setting.presenter;

/** Asking the user whether to call the management office. */
public class CallSettingPhonePresenter {
    public interface UiCallBack {
        void onConfirmBtnClick();
    }
}
