/*
 * Controls the course-class toolbar through three child views found by id: a title text, a save
 * text and a record image. Callers construct it with a toolbar that contains those ids, then call
 * init, which sets the white title color and calls renew. renew is the reset point that fragments
 * call: back icon shown, save and record hidden. Setters return this so calls can be chained.
 */
package com.welbelia.fun.interestclass.courseclass.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassTitleBarView;

public class CourseClassTitleBarManager implements CourseClassTitleBarView<CourseClassTitleBarManager> {
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;
    ImageView mRecord;

    public CourseClassTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;

        mToolbar = toolbar;

        // Looked up once at construction, so the toolbar layout must already contain these ids or
        // later calls act on null views.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_courseclass_title_bar);

        mSave = (TextView) toolbar.findViewById(R.id.saveTv_courseclass_title_bar);

        mRecord = (ImageView) toolbar.findViewById(R.id.record_img_courseclass_title_bar);
    }

    @Override
    public CourseClassTitleBarManager init() {

        // Title color is applied once in init, whereas renew can be called again whenever a new
        // top-level fragment appears.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    @Override
    public void renew() {
        // Resets the navigation icon along with both action views, so buttons shown by an earlier
        // fragment don't stay visible.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showRecord(false);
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
    public CourseClassTitleBarManager setTitle(int title) {
        // The resource id is resolved through the stored context and then handled like a string
        // title.
        return setTitle(mContext.getString(title));
    }

    @Override
    public CourseClassTitleBarManager setTitle(String title) {

        // A null title hides the title view rather than clearing its text; an empty string still
        // shows it.
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CourseClassTitleBarManager clickTitle(View.OnClickListener lis) {
        mTitleTv.setOnClickListener(lis);
        return this;
    }

    @Override
    public CourseClassTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseClassTitleBarManager clickSave(View.OnClickListener lis) {
        mSave.setOnClickListener(lis);
        return this;
    }

    @Override
    public CourseClassTitleBarManager showRecord(boolean isShow) {
        mRecord.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CourseClassTitleBarManager clickRecord(View.OnClickListener lis) {
        mRecord.setOnClickListener(lis);
        return this;
    }
}
