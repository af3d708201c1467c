/*
 * Gives each personal-centre MVP fragment typed access to its host activity and to that activity's
 * toolbar manager. Both are captured when the fragment attaches, so subclasses can use them from
 * onAttach onward.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base;

import android.app.Activity;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/** Base of the personal-centre pages; the host is PersonalCenterActivity. */
public abstract class PersonalCenterBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected PersonalCenterActivity mContainerView;
    protected PubToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mContainerView = (PersonalCenterActivity) activity;
        mToolBarManager = mContainerView.getToolBarManager();
    }
}
