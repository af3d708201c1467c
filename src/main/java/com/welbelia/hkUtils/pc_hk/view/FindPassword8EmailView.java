package com.welbelia.hkUtils.pc_hk.view;

import com.welbelia.utils.mvp.BaseView;

public interface FindPassword8EmailView extends BaseView {
    void closePage();

    void callPsPhone();

    /** The account has no e-mail address, so the password cannot be sent. */
    void showNotProvideEmailUiAction();
}
