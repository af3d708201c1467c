/*
 * View contract adding one callback, showFindPassword8EmailUiAction, to BaseView.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface ForgetPasswordView extends BaseView {
    void showFindPassword8EmailUiAction();
}
