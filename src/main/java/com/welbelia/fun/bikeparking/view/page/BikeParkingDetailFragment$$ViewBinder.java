/*
 * Copies three views out of the fragment's layout into its package-private fields and clears them
 * again. bind looks up each id as a required view and casts it to the field's type, and unbind
 * sets the same three fields back to null.
 */
package com.welbelia.fun.bikeparking.view.page;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;

// Generated code from Butter Knife. Do not modify!
public class BikeParkingDetailFragment$$ViewBinder<T extends BikeParkingDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout that lacks any of these ids fails here
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emptyTv_bikeparking_fragment_detail, "field 'mEmptyTv'");
    target.mEmptyTv = finder.castView(view, R.id.emptyTv_bikeparking_fragment_detail, "field 'mEmptyTv'");
    view = finder.findRequiredView(source, R.id.failTv_bikeparking_fragment_detail, "field 'mFailTv'");
    target.mFailTv = finder.castView(view, R.id.failTv_bikeparking_fragment_detail, "field 'mFailTv'");
    view = finder.findRequiredView(source, R.id.viewAnimator_bikeparking_fragment_detail, "field 'mViewAnimator'");
    target.mViewAnimator = finder.castView(view, R.id.viewAnimator_bikeparking_fragment_detail, "field 'mViewAnimator'");
  }

  /**
   * Clears exactly the fields that bind filled, so the fragment keeps no references to a released
   * layout.
   */
  @Override public void unbind(T target) {
    target.mEmptyTv = null;
    target.mFailTv = null;
    target.mViewAnimator = null;
  }
}
