/*
 * Connects the login layout's views to LoginFragment. bind finds nine views by id in the source:
 * the username and password fields, the login button, the forget-password and help links, the two
 * remember checkboxes, the tips text and the back view. It casts each view to its field's type and
 * assigns it, and unbind nulls the same nine fields. findRequiredView fails with the quoted field
 * description when an id is not found, so each of these ids must be present in the inflated
 * layout.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login.view.page;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'mEditUserName'");
    target.mEditUserName = finder.<EditText>castView(view, R.id.username, "field 'mEditUserName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mEditPassWord'");
    target.mEditPassWord = finder.<EditText>castView(view, R.id.password, "field 'mEditPassWord'");
    view = finder.findRequiredView(source, R.id.logoutTv_main_fragment_left_menu, "field 'mBtnLogin'");
    target.mBtnLogin = finder.<Button>castView(view, R.id.logoutTv_main_fragment_left_menu, "field 'mBtnLogin'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword'");
    target.mForgetPassword = finder.<TextView>castView(view, R.id.forget_password, "field 'mForgetPassword'");
    view = finder.findRequiredView(source, R.id.help_login_fragment_main, "field 'mHelpTv'");
    target.mHelpTv = finder.<TextView>castView(view, R.id.help_login_fragment_main, "field 'mHelpTv'");
    view = finder.findRequiredView(source, R.id.remember_username, "field 'mRememberUserName'");
    target.mRememberUserName = finder.<CheckBox>castView(view, R.id.remember_username, "field 'mRememberUserName'");
    view = finder.findRequiredView(source, R.id.remember_password, "field 'mRememberPassWord'");
    target.mRememberPassWord = finder.<CheckBox>castView(view, R.id.remember_password, "field 'mRememberPassWord'");
    view = finder.findRequiredView(source, R.id.login_tips, "field 'mLoginTipsTv'");
    target.mLoginTipsTv = finder.<TextView>castView(view, R.id.login_tips, "field 'mLoginTipsTv'");
    view = finder.findRequiredView(source, R.id.iv_pub_back, "field 'ivPubBack'");
    // The back view is stored as a plain View, so no cast is needed.
    target.ivPubBack = view;
  }

  @Override public void unbind(T target) {
    target.mEditUserName = null;
    target.mEditPassWord = null;
    target.mBtnLogin = null;
    target.mForgetPassword = null;
    target.mHelpTv = null;
    target.mRememberUserName = null;
    target.mRememberPassWord = null;
    target.mLoginTipsTv = null;
    target.ivPubBack = null;
  }
}
