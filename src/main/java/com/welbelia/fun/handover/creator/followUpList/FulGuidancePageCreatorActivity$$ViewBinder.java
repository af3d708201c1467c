/*
 * Binds the guidance page's back view, pager and dot indicator into the activity's package-visible
 * fields, and clears them again. bind looks up each id with findRequiredView, which fails when the
 * view is missing from the layout. The pager and indicator then go through castView to reach their
 * field types, while unbind nulls the same three fields.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.viewpagerindicator.CirclePageIndicator;

// Generated code from Butter Knife. Do not modify!
public class FulGuidancePageCreatorActivity$$ViewBinder<T extends com.welbelia.fun.handover.creator.followUpList.FulGuidancePageCreatorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * mBackView is typed as plain View, so only the pager and the indicator need the castView step.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backView_ful_fragment_guidance_page, "field 'mBackView'");
    target.mBackView = view;
    view = finder.findRequiredView(source, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    target.mPagerVp = finder.castView(view, R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'");
    view = finder.findRequiredView(source, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = finder.castView(view, R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
  }

  /**
   * Drops the references to all three views so the target no longer holds them.
   */
  @Override public void unbind(T target) {
    target.mBackView = null;
    target.mPagerVp = null;
    target.mCirclePageIndicator = null;
  }
}
