/*
 * Binds and clears the two views of GuidancePageActivity for ButterKnife. bind looks up the pager
 * and the circle indicator by id in source and assigns them to the target's fields; unbind sets
 * both fields back to null.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.mtr.shops.R;
import com.viewpagerindicator.CirclePageIndicator;

public class GuidancePageActivity$$ViewBinder<T extends GuidancePageActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, naming the field description, when the layout lacks this id, so
        // the layout must contain both views.
        target.mPagerVp = (ViewPager) finder.castView((View) finder.findRequiredView(source,
                R.id.pagerVp_pub_layout_viewpager, "field 'mPagerVp'"), R.id.pagerVp_pub_layout_viewpager,
                "field 'mPagerVp'");
        target.mCirclePageIndicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source,
                R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'"),
                R.id.indicator_pub_layout_viewpager, "field 'mCirclePageIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.mPagerVp = null;
        target.mCirclePageIndicator = null;
    }
}
