/*
 * Wraps a Toolbar and the title, action and image views found inside it by id, and offers fluent
 * show, hide and click-listener setters for the repair title bar. The constructor looks the views
 * up once. After that, init() sets a white title colour and calls renew(), which puts back the
 * back icon and hides the Save and CompleteDefectSubmit views. Every setter returns this, so a
 * caller can chain calls, for example manager.init().setTitle(R.string.x).showSave(true).
 */
package com.welbelia.fun.handover.creator.followUpList.defect.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;

public class DefectTitleBarManager implements RepairTitleBarView {
    private Toolbar mToolbar;
    private Context mContext;

    /**
     * 可能为null
     */
    TextView mTitleTv;

    TextView mSave;

    TextView mCompleteDefectSubmit;

    TextView mSubmit;


    ImageView mImageView;

    /**
     * Precondition: the toolbar must already contain the layout that holds these ids, because
     * findViewById returns null for an id it doesn't find. Each lookup happens only here, so later
     * calls always act on these same view instances.
     */
    public DefectTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_repair_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_repair_title_bar);
        mCompleteDefectSubmit = (TextView) mToolbar.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar);
        mSubmit = (TextView) mToolbar.findViewById(R.id.SubmitTv_repair_title_bar);
        mImageView = (ImageView) mToolbar.findViewById(R.id.right_iv_repair_title_bar);
    }

    /**
     * Can be chained right after the constructor. Only the colour step is unique to init; the rest
     * of the reset is shared with renew().
     */
    @Override
    public DefectTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().
                getColor(android.R.color.white));
        renew();

        return this;
    }

    /**
     * Resets the bar for reuse. Submit and the right image are not touched here, so their
     * visibility and listeners carry over from earlier calls.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_back);
        showSave(false);
        showCompleteDefectSubmit(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public DefectTitleBarManager setTitle(int titleId) {
        // Resolves the string resource and delegates, so the null and visibility handling stays in
        // one place.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public DefectTitleBarManager setTitle(String title) {
        // A null title hides the view. An empty string still shows it: setTitle("") leaves a
        // visible view with no text.
        if(title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public DefectTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public DefectTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden action takes no space in the toolbar. The same
        // pattern is used for CompleteDefectSubmit, Submit and the right image.
        mSave.setVisibility((show ? View.VISIBLE : View.GONE));
        return this;
    }

    @Override
    public DefectTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public RepairTitleBarView showCompleteDefectSubmit(boolean show) {
        mCompleteDefectSubmit.setVisibility((show ? View.VISIBLE : View.GONE));
        return this;
    }

    @Override
    public RepairTitleBarView clickCompleteDefectSubmit(View.OnClickListener listener) {
        mCompleteDefectSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public RepairTitleBarView showSubmit(boolean show) {
        mSubmit.setVisibility(((show ? View.VISIBLE : View.GONE)));
        return this;
    }

    @Override
    public RepairTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public RepairTitleBarView clickLocalMatters(View.OnClickListener listener) {
        return this;
    }

    @Override
    public RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener) {
        // The listener goes on the right-hand image view, the same view that showRightImg and
        // setRightImage control.
        mImageView.setOnClickListener(listener);
        return this;
    }

    @Override
    public RepairTitleBarView clickRemark(View.OnClickListener listener) {
        return this;
    }

    @Override
    public RepairTitleBarView clickSkip(View.OnClickListener listener) {
        return this;
    }

    @Override
    public RepairTitleBarView showLocalMatters(boolean show) {
        return this;
    }

    @Override
    public RepairTitleBarView showRightImg(boolean show) {
        mImageView.setVisibility((show ? View.VISIBLE : View.GONE));
        return this;
    }

    @Override
    public RepairTitleBarView setRightImage(int index) {
        // The int is passed straight to setImageResource, so it must be a drawable resource id.
        mImageView.setImageResource(index);
        return this;
    }

    @Override
    public RepairTitleBarView showRemark(boolean show) {
        return this;
    }

    @Override
    public RepairTitleBarView showSkip(boolean show) {
        return this;
    }
}
