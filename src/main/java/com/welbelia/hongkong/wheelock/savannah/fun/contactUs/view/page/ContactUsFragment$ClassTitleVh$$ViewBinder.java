/*
 * Binds the title TextView of a ClassTitleVh row when the holder's constructor calls
 * ButterKnife.bind on its item view, and nulls it on unbind.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class ContactUsFragment$ClassTitleVh$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page.ContactUsFragment.ClassTitleVh> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup is required, so the inflated title row must contain this id.
    view = finder.findRequiredView(source, R.id.tv_contact_us_item_class_title, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv_contact_us_item_class_title, "field 'mTv'");
  }

  @Override public void unbind(T target) {
    target.mTv = null;
  }
}
