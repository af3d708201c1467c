/*
 * Binds the personal-information fragment's five widgets to its fields and clears them again, so
 * the fragment can fill the account, name, phone and email views and attach a click handler to the
 * save button.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class PersonalInformationFragment$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.page.PersonalInformationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget is looked up by id in the source and cast to the field's declared type.
   * findRequiredView fails with the quoted field description if the layout lacks that id, so the
   * layout and these fields must change together.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    target.mUserAccount = finder.castView(view, R.id.userAccountTv_personal_center_fragment_information, "field 'mUserAccount'");
    view = finder.findRequiredView(source, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.userNameTv_personal_center_fragment_information, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    target.mMobilePhone = finder.castView(view, R.id.mobilePhoneEt_personal_center_fragment_information, "field 'mMobilePhone'");
    view = finder.findRequiredView(source, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.emailAddressEt_personal_center_fragment_information, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.saveBtn_personal_center_fragment_information, "field 'mSaveBtn'");
  }

  /**
   * Nulls every bound field so the fragment stops referencing the inflated views.
   */
  @Override
  public void unbind(final T target) {
    target.mUserAccount = null;
    target.mUserName = null;
    target.mMobilePhone = null;
    target.mEmail = null;
    target.mSaveBtn = null;
  }
}
