/*
 * Binds MainActivity's layout views to the activity's package-private fields, and clears them
 * again. bind looks up each id with the Finder's findRequiredView, which raises an error when the
 * view is missing. It then casts the view with castView to the field's declared type, passing a
 * field description used in that error. unbind sets the same twelve fields to null. MainActivity
 * calls ButterKnife.bind(this) right after setContentView, so the fields are filled before any of
 * its code reads them.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.weather.view.page.WeatherWrapperCv;
import com.welbelia.mtr.shops.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup; each pair of statements first finds a view by
        // id and then casts it into one target field.
        View view;
        view = finder.findRequiredView(source, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");
        target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawerLayout_main_activity_main, "field 'mDrawerLayout'");

        view = finder.findRequiredView(source, R.id.homeRl_main_layout_home, "field 'mHomeRl'");
        target.mHomeRl = (LinearLayout) finder.castView(view, R.id.homeRl_main_layout_home, "field 'mHomeRl'");

        view = finder.findRequiredView(source, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");
        target.mPullMenuBtn = (ImageView) finder.castView(view, R.id.PullMenuBtn_main_layout_home, "field 'mPullMenuBtn'");

        // GoShop 新增 ---> 消息通知
        view = finder.findRequiredView(source, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");
        // Although the field name ends in Ll, it is cast to RelativeLayout, so the view with this
        // id in the layout must be a RelativeLayout or castView fails.
        target.mInboxMsgLl = (RelativeLayout) finder.castView(view, R.id.InboxMsgRl_main_fragment_home, "field 'mInboxMsgLl'");

        view = finder.findRequiredView(source, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");
        target.mInboxMsgTv = (TextView) finder.castView(view, R.id.InboxMsgTv_main_fragment_home, "field 'mInboxMsgTv'");


        // From here on, the fields are the left drawer's views: avatar, user name, login/logout
        // label and icon, close button, and the e-card row.
        view = finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
        target.mUserAvatarIv = (ImageView) finder.castView(view, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserAvatarIv'");
        view = finder.findRequiredView(source, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
        target.mUserNameTv = (TextView) finder.castView(view, R.id.userNameTv_main_fragment_left_menu, "field 'mUserNameTv'");
        view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
        target.mLogout = (TextView) finder.castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
        view = finder.findRequiredView(source, R.id.pullIv_side_ic_logout, "field 'mLogoutIv'");
        target.mLogoutIv = (ImageView) finder.castView(view, R.id.pullIv_side_ic_logout, "field 'mLogoutIv'");
        view = finder.findRequiredView(source, R.id.CloseBtn_main_fragment_left_menu, "field 'mCloseBtn'");
        target.mCloseBtn = (ImageView) finder.castView(view, R.id.CloseBtn_main_fragment_left_menu, "field 'mCloseBtn'");
        view = finder.findRequiredView(source, R.id.EcardRl_main_fragment_home, "field 'EcardRl'");
        target.EcardRl = (RelativeLayout) finder.castView(view, R.id.EcardRl_main_fragment_home, "field 'EcardRl'");

        // This is a custom view type; MainActivity later calls initWeatherIconListViews and
        // updateWeatherDetail on it, so it must be bound before those calls.
        view = finder.findRequiredView(source, R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'");
        target.mWeatherWrapperCv = (WeatherWrapperCv) finder.castView(view, R.id.WeatherWrapperCv_main_fragment_home_4_the_icon, "field 'mWeatherWrapperCv'");

    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the target's references to the view tree; any later access to
        // these fields without a new bind throws a NullPointerException.
        target.mDrawerLayout = null;
        target.mHomeRl = null;
        target.mPullMenuBtn = null;
        target.mInboxMsgLl = null;
        target.mInboxMsgTv = null;
        target.mUserAvatarIv = null;
        target.mUserNameTv = null;
        target.mLogout = null;
        target.mLogoutIv = null;
        target.mCloseBtn = null;
        target.EcardRl = null;
        target.mWeatherWrapperCv = null;
    }
}
