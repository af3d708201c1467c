/*
 * Base for fragments hosted by MainActivity. onAttach rejects any other host with a
 * RuntimeException, then keeps the host as mContainerView and stores its support FragmentManager
 * in the inherited mFragmentManager. sendTracker passes analytics hits on to that host, and
 * onBackPressed returns false, so by default the fragment does not consume a back press.
 * showUserOffLineView does nothing here.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseViewFragment;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;

/**
 * App界面基础的fragment
 */
public class MainBaseFragment extends AppBaseViewFragment implements GoogleAnalyticsView {

    /** 启动该页的fragment所处的activity必须是继承fragmentActivity */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "启动该页的fragment所处的activity必须是继承fragmentActivity";

    /** 主体内容，内容存在*/
    protected MainActivity mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check runs before the cast below, so a wrong host fails with the message constant
        // instead of a ClassCastException.
        if (!(activity instanceof MainActivity)) {
            throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        mContainerView = (MainActivity) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public MainActivity getContainerView() {
        return mContainerView;
    }

    /*****************************statisticmethod*************************************/
    /*************************************************************************/
    @Override
    public void sendTracker(String hitType, String category, String action, int value) {
        // mContainerView is set only in onAttach, so tracking works only while the fragment is
        // attached.
        mContainerView.sendTracker(hitType, category, action, value);
    }

    /*******************************handleBack******************************************/
    /*************************************************************************/

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void showUserOffLineView(String btnInfo) {

    }
}
