/*
 * Connects ContactUsActivity's mToolbar field to the view with id toolbar_pub_title_bar when the
 * activity calls ButterKnife.bind, and nulls the field again on unbind.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class ContactUsActivity$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the bound layout has no such id.
    view = finder.findRequiredView(source, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_pub_title_bar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
