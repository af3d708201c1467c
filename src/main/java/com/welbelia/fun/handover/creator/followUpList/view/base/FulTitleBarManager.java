/*
 * Wraps a toolbar and the title and action views inside it, so pages can set the title, show or
 * hide each action and attach click handlers through chained calls. init applies the title colour
 * and then calls renew, which restores the back arrow and hides all six actions. A page therefore
 * starts from a bare bar and turns on only what it needs.
 */
package com.welbelia.fun.handover.creator.followUpList.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;

/**
 * Toolbar of the matter pages: title plus submit, confirm, save, guidance, floor plan and owner
 * report buttons.
 */
public class FulTitleBarManager implements FulTitleBarView {
    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv, mSubmitTv, mConfirmTv, mSaveTv;
    /**
     * Held as plain View because only visibility and clicks are set on them.
     */
    private final View mGuidanceIv, mFloorPlanIv, mOwnerReportListIv;

    public FulTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // These ids must exist inside the toolbar's layout; a missing one leaves a null field that
        // fails on its first use.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_ful_title_bar);
        mSubmitTv = (TextView) toolbar.findViewById(R.id.submitTv_ful_title_bar);
        mConfirmTv = (TextView) toolbar.findViewById(R.id.confirmTv_ful_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_ful_title_bar);
        mGuidanceIv = toolbar.findViewById(R.id.guidanceIv_ful_title_bar);
        mFloorPlanIv = toolbar.findViewById(R.id.floorPlanIv_ful_title_bar);
        mOwnerReportListIv = toolbar.findViewById(R.id.ownerReportListIv_ful_title_bar);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden action frees its space in the bar. Returns this to
     * allow chaining.
     */
    private FulTitleBarManager show(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    private FulTitleBarManager click(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    @Override
    public FulTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        // The title text and click handlers are left as they are; only the icon and the visibility
        // of the six actions are reset.
        showSubmitTv(false).showConfirmTv(false).showSave(false).showGuidancePage(false).showFloorPlan(false).showOwnerReportList(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * Shows the whole bar again; each action keeps its own visibility setting.
     */
    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public FulTitleBarManager setTitle(int resId) {
        // Resolves the string resource and reuses the String overload.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public FulTitleBarManager setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    @Override
    public FulTitleBarManager clickTitle(View.OnClickListener listener) {
        return click(mTitleTv, listener);
    }

    @Override
    public FulTitleBarManager clickSubmitTv(View.OnClickListener listener) {
        return click(mSubmitTv, listener);
    }

    @Override
    public FulTitleBarManager clickConfirmTv(View.OnClickListener listener) {
        return click(mConfirmTv, listener);
    }

    @Override
    public FulTitleBarManager clickSave(View.OnClickListener listener) {
        return click(mSaveTv, listener);
    }

    @Override
    public FulTitleBarManager clickGuidancePage(View.OnClickListener listener) {
        return click(mGuidanceIv, listener);
    }

    @Override
    public FulTitleBarManager clickFloorPlan(View.OnClickListener listener) {
        return click(mFloorPlanIv, listener);
    }

    @Override
    public FulTitleBarManager clickOwnerReportList(View.OnClickListener listener) {
        return click(mOwnerReportListIv, listener);
    }

    /**
     * Only blocks taps; the view stays visible, so showSubmitTv is needed to hide it.
     */
    @Override
    public FulTitleBarManager setSubmitEnable(boolean enable) {
        mSubmitTv.setEnabled(enable);
        return this;
    }

    /**
     * Same as setSubmitEnable, for the confirm action.
     */
    @Override
    public FulTitleBarManager setConfirmEnable(boolean enable) {
        mConfirmTv.setEnabled(enable);
        return this;
    }

    @Override
    public FulTitleBarManager showSubmitTv(boolean show) {
        return show(mSubmitTv, show);
    }

    @Override
    public FulTitleBarManager showConfirmTv(boolean show) {
        return show(mConfirmTv, show);
    }

    @Override
    public FulTitleBarManager showSave(boolean show) {
        return show(mSaveTv, show);
    }

    @Override
    public FulTitleBarManager showGuidancePage(boolean show) {
        return show(mGuidanceIv, show);
    }

    @Override
    public FulTitleBarManager showFloorPlan(boolean show) {
        return show(mFloorPlanIv, show);
    }

    @Override
    public FulTitleBarManager showOwnerReportList(boolean show) {
        return show(mOwnerReportListIv, show);
    }
}
