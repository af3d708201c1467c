/*
 * MVP fragment base that caches its LoginActivity host and that host's toolbar manager when the
 * fragment is attached.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.base;

import android.app.Activity;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/** Base of the login pages; the host is LoginActivity. */
public abstract class LoginBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected Activity mActivity;
    protected PubToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The cast requires a LoginActivity host; any other host throws ClassCastException.
        mToolBarManager = ((LoginActivity) activity).getToolBarManager();
    }

    /**
     * Uses the activity cached in onAttach, so it must not be called before the fragment is
     * attached.
     */
    public void callPhone(String phoneNumber) {
        ((CaBaseActivity) mActivity).callPhone(phoneNumber);
    }
}
