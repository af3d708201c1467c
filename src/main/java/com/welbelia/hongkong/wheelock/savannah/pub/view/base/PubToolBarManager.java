/*
 * Controls a toolbar whose layout holds a title, a club icon and optional delete, submit, save,
 * booking-rule, favourite and membership-card views. The constructor finds these child views once.
 * init then sets the title text to white and calls renew, which sets the back icon and hides the
 * optional views, so callers show the ones they need afterwards. The show and click methods for
 * single views return this, so a page can chain its setup, and one object serves both title-bar
 * interfaces it implements.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PubToolBarManager implements ChbTitleBarView<PubToolBarManager>, AnnounceTitleBarView<PubToolBarManager> {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private ImageView mIconImg;
    private final ImageView mBookingRules;
    private final ImageView mDelete;
    private TextView mSave;
    private final CheckBox mFavouriteCb;
    private ImageView mCicMemberQrDesc;

    public PubToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        // Each child view is looked up once here, so the toolbar passed in must already contain
        // these ids. Later methods use these references without looking them up again.
        mTitleTv = ((TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar));
        mBookingRules = ((ImageView) mToolbar.findViewById(R.id.integer_rule));
        mDelete = ((ImageView) mToolbar.findViewById(R.id.delete_estate));
        mSubmit = ((TextView) mToolbar.findViewById(R.id.submit));

        // The save view's id comes from the com.welbelia.basic resources, not from this app's R
        // like the others.
        mSave = ((TextView) mToolbar.findViewById(com.welbelia.basic.R.id.save));

        mFavouriteCb = ((CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar));
        mIconImg = (ImageView) mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
        mCicMemberQrDesc = (ImageView) mToolbar.findViewById(R.id.CicMemberQrDescIv_pub_title_bar);

    }


    /**
     * Meant to be called once after construction. It sets a white title colour and then delegates
     * to renew, so the title and the optional buttons start in a known state.
     */
    @Override
    public PubToolBarManager init() {
        // 1. 设置标题颜色
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // 2. 初始化时设置退出按钮
        renew();

        return this;
    }

    @Override
    public void renew() {
        // Puts the toolbar back to its base state: the back icon is restored and six optional
        // views are hidden. The club icon image and the title are left as they are, so a caller
        // reusing the toolbar must reset those itself.
        mToolbar.setNavigationIcon(com.welbelia.basic.R.drawable.pub_back);

        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showBookingRuleImg(false);
        showFavourite(false);
        showMembershipCardImg(false);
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
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Same effect as showToolBarView and show; only the return type differs.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same effect as dismissToolBarView.
     */
    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PubToolBarManager setTitle(int stringId) {
        // Resolves the resource id to text and goes through the String overload, so the null rule
        // there applies here too.
        return setTitle(mContext.getString(stringId));
    }

    @Override
    public PubToolBarManager setTitle(String title) {
        // A null title hides the title view instead of showing empty text. An empty string still
        // shows the view, as a blank title.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PubToolBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PubToolBarManager showBookingRuleImg(boolean isVisible) {
        mBookingRules.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickBookingRuleImg(View.OnClickListener onClickListener) {
        mBookingRules.setOnClickListener(onClickListener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean isVisible) {
        mDelete.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener onClickListener) {
        mDelete.setOnClickListener(onClickListener);
        return this;
    }

    public PubToolBarManager showSubmitTv(boolean isVisible) {
        mSubmit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSubmitTv(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PubToolBarManager showSave(boolean isVisible) {
        mSave.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 是否显示收藏按钮
     */
    public PubToolBarManager showFavourite(boolean isVisible) {
        mFavouriteCb.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }


    /**
     * 是否选中/取消收藏
     */
    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mFavouriteCb.setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }


    /**
     * If toggleFavourite has already registered a listener, this call fires it whenever the
     * checked state actually changes, because CheckBox also reports changes made in code.
     */
    public PubToolBarManager setFavouriteChecked(boolean isChecked) {
        mFavouriteCb.setChecked(isChecked);
        return this;
    }


    /**
     * 是否显示club图标
     */
    public PubToolBarManager showIconImg(boolean isVisible) {
        mIconImg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * club图标显示的路径
     */
    public PubToolBarManager setIconImg(String url) {
        new ImageBuilder().display(mIconImg, url);
        return this;
    }

    /**
     * renew hides this view, so a call to show it has to come after init or renew.
     */
    public PubToolBarManager showMembershipCardImg(boolean isVisible) {
        mCicMemberQrDesc.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickMembershipCardImg(View.OnClickListener onClickListener) {
        mCicMemberQrDesc.setOnClickListener(onClickListener);
        return this;
    }


}
