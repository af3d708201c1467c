/*
 * Connects each view field of the left-menu fragment to its widget in an inflated layout, and
 * clears those fields again. bind looks up every id in the source through the Finder, casts the
 * view it finds to the field's declared type and stores it on the target. unbind sets the same
 * nine fields back to null. bind must run after the layout exists and before any field is used.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

// Generated code from Butter Knife. Do not modify!
public class MenuLeftFragment$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.main.view.page.MenuLeftFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup pairs findRequiredView with castView. The quoted field name is the description
   * the Finder uses when it reports a missing view or one of the wrong type, so one absent id
   * stops the binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserPictureMenu'");
    target.mUserPictureMenu = (ImageView) finder.castView(view, R.id.userAvatarIv_main_fragment_left_menu, "field 'mUserPictureMenu'");
    view = finder.findRequiredView(source, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    target.mUriRl = (LinearLayout) finder.castView(view, R.id.uriRl_main_fragment_left_menu, "field 'mUriRl'");
    view = finder.findRequiredView(source, R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'");
    target.mBookingRecord = (LinearLayout) finder.castView(view, R.id.booking_record_main_fragment_left_menu, "field 'mBookingRecord'");
    view = finder.findRequiredView(source, R.id.qrScanRl_main_fragment_left_menu, "field 'mQrScanRl'");
    target.mQrScanRl = (LinearLayout) finder.castView(view, R.id.qrScanRl_main_fragment_left_menu, "field 'mQrScanRl'");
    view = finder.findRequiredView(source, R.id.contact_us_main_fragment_left_menu, "field 'mContactUs'");
    target.mContactUs = (LinearLayout) finder.castView(view, R.id.contact_us_main_fragment_left_menu, "field 'mContactUs'");
    view = finder.findRequiredView(source, R.id.settingsLl_main_fragment_left_menu, "field 'mSettingsLl'");
    target.mSettingsLl = (LinearLayout) finder.castView(view, R.id.settingsLl_main_fragment_left_menu, "field 'mSettingsLl'");
    view = finder.findRequiredView(source, R.id.logoutLl_main_fragment_left_menu, "field 'mLogoutLl'");
    target.mLogoutLl = (LinearLayout) finder.castView(view, R.id.logoutLl_main_fragment_left_menu, "field 'mLogoutLl'");
    view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    target.mLogout = (TextView) finder.castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mLogout'");
    // Unlike the other ids, this one has no _main_fragment_left_menu suffix, so the inflated
    // layout must declare it under exactly this name.
    view = finder.findRequiredView(source, R.id.PropertyManagementTv, "field 'mPropertyManagementTv'");
    target.mPropertyManagementTv = (TextView) finder.castView(view, R.id.PropertyManagementTv, "field 'mPropertyManagementTv'");
  }

  /**
   * Nulls the fields that bind set, in the same order, so the fragment keeps no widget references
   * after teardown; the fields can't be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mUserPictureMenu = null;
    target.mUriRl = null;
    target.mBookingRecord = null;
    target.mQrScanRl = null;
    target.mContactUs = null;
    target.mSettingsLl = null;
    target.mLogoutLl = null;
    target.mLogout = null;
    target.mPropertyManagementTv = null;
  }
}
