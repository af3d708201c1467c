/*
 * Caches the host activity and its toolbar manager when the fragment is attached, so subclasses
 * can set titles and place phone calls through them.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base;

import android.app.Activity;

import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseViewFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;

/** Base of the contact-us pages; the host is ContactUsActivity. */
public abstract class ContactUsBaseFragment extends AppBaseViewFragment {
    protected Activity mActivity;
    protected PubToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The cast requires a ContactUsActivity host; any other host throws ClassCastException.
        mToolBarManager = ((ContactUsActivity) activity).getToolBarManager();
    }

    public void callPhone(String phoneNumber) {
        ((ContactUsActivity) mActivity).callPhone(phoneNumber);
    }
}
