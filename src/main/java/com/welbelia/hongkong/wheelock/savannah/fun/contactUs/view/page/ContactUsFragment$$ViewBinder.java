/*
 * Fills the fragment's four view fields (the list RecyclerView, the search text box, and the
 * search and clear icons) from the root view that ContactUsFragment.onCreateView passes to
 * ButterKnife.bind, and nulls all four on unbind. Every lookup is required, so the inflated layout
 * must carry each of these ids.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

public class ContactUsFragment$$ViewBinder<T extends com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.page.ContactUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact_us_fragment_main, "field 'mContactRv'");
    target.mContactRv = finder.castView(view, R.id.lv_contact_us_fragment_main, "field 'mContactRv'");
    view = finder.findRequiredView(source, R.id.et_search_key, "field 'et_search_key'");
    target.et_search_key = finder.castView(view, R.id.et_search_key, "field 'et_search_key'");
    view = finder.findRequiredView(source, R.id.iv_search_search, "field 'iv_search_search'");
    target.iv_search_search = finder.castView(view, R.id.iv_search_search, "field 'iv_search_search'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'iv_search_clear'");
    target.iv_search_clear = finder.castView(view, R.id.iv_search_clear, "field 'iv_search_clear'");
  }

  /**
   * After unbind these fields are null again, so fragment code must not reach them once unbinding
   * has run.
   */
  @Override public void unbind(T target) {
    target.mContactRv = null;
    target.et_search_key = null;
    target.iv_search_search = null;
    target.iv_search_clear = null;
  }
}
