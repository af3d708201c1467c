/*
 * Binds a ForgetPasswordView to BasePresenter and adds no behaviour of its own.
 */
package com.welbelia.hkUtils.pc_hk.presenter;

import com.welbelia.hkUtils.pc_hk.view.inter.ForgetPasswordView;
import com.welbelia.utils.mvp.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {
}
