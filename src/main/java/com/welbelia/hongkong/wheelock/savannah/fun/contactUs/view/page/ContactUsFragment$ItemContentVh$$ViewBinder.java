/*
 * Binds the label and content TextViews of an ItemContentVh contact row when its constructor calls
 * ButterKnife.bind. The adapter later writes the contact type label into mNameTv and the contact
 * text into mContentTv.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class ContactUsFragment$ItemContentVh$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page.ContactUsFragment.ItemContentVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both lookups are required, so the contact row layout must hold both ids.
    view = finder.findRequiredView(source, R.id.nameTv_contact_us_item_item_content, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.nameTv_contact_us_item_item_content, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.contentTv_contact_us_item_item_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.contentTv_contact_us_item_item_content, "field 'mContentTv'");
  }

  @Override public void unbind(T target) {
    target.mNameTv = null;
    target.mContentTv = null;
  }
}
