/*
 * Binds the password-change fragment's six widgets to its fields and clears them again on unbind:
 * the avatar image, user name, old password, new password, repeated new password and submit
 * button.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class ReplacePasswordFragment$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page.ReplacePasswordFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes by id in the source view and is cast to the field's type. findRequiredView
   * fails with the quoted description when an id is absent, so every id here must exist in the
   * inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
    target.mUserPictureIv = finder.castView(view, R.id.userAvatarIv_personal_center_fragment_replace_password, "field 'mUserPictureIv'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_replace_password, "field 'mUserName'");
    // The id is named oldPasswordTv, but the field is declared as an EditText and castView
    // converts to the field type, so the view under that id must be an EditText.
    view = finder.findRequiredView(source, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    target.mUserPassword = finder.castView(view, R.id.oldPasswordTv_personal_center_fragment_replace_password, "field 'mUserPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.newPasswordTv_personal_center_fragment_replace_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    target.mNewPasswordAgain = finder.castView(view, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, "field 'mNewPasswordAgain'");
    view = finder.findRequiredView(source, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.SubmitBtn_personal_center_fragment_replace_password, "field 'mSubmitBtn'");
  }

  /**
   * Releases all six references so the fragment no longer holds the inflated views.
   */
  @Override
  public void unbind(final T target) {
    target.mUserPictureIv = null;
    target.mUserName = null;
    target.mUserPassword = null;
    target.mNewPassword = null;
    target.mNewPasswordAgain = null;
    target.mSubmitBtn = null;
  }
}
