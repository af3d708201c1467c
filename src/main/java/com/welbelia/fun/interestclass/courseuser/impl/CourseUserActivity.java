/*
 * Hosts every CourseUser page in one activity: static helpers pack a parcelable FragmentBuilder
 * into an intent, and onCreate unpacks it and has it display its page after clearing the fragment
 * stack. Pages register themselves through setCurrentFragment, and the activity then routes back
 * presses and activity results to the page registered last. Navigation between pages goes back out
 * through the same helpers, so each page opens in a new instance of this activity. The start
 * overload that takes a fragment returns an Observable of the result delivered to that fragment.
 */
package com.welbelia.fun.interestclass.courseuser.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.R;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.fun.interestclass.courseuser.model.bean.CourseUserBean;
import com.welbelia.fun.interestclass.courseuser.view.base.CourseUserTitleBarManager;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserBaseView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserContainerView;
import com.welbelia.fun.interestclass.courseuser.view.inter.CourseUserTitleBarView;
import com.welbelia.fun.interestclass.courseuser.view.page.CourseUserDetailFragment;
import com.welbelia.fun.interestclass.courseuser.view.page.CourseUserListManagerFragment;
import com.welbelia.fun.interestclass.courseuser.view.page.CourseUserMultiListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the CourseUser pages: shows the page whose builder the intent carries.
 */
public class CourseUserActivity extends AppBaseActivity implements CourseUserContainerView {
    /**
     * Key under which intent() stores the builder and onCreate reads it back; both sides must use
     * this same key.
     */
    static final String EXTRA_Builder = "EXTRA_Builder";

    /**
     * Held weakly so the activity does not keep a removed page alive; the callers treat a cleared
     * reference the same as no page registered.
     */
    private WeakReference<CourseUserBaseView> mCurrentFragmentWeakRef;
    private CourseUserTitleBarManager mToolBarManager;

    static <B extends FragmentBuilder & Parcelable> Intent intent(Context context, B builder) {
        Intent intent = new Intent(context, CourseUserActivity.class).putExtra(EXTRA_Builder, builder);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static <B extends FragmentBuilder & Parcelable> void start(Context context, B builder) {
        context.startActivity(intent(context, builder));
    }

    /**
     * Starts through RxActivityResult so the result comes back to the given fragment as an
     * Observable instead of through this activity's onActivityResult.
     */
    static <T extends Fragment, B extends FragmentBuilder & Parcelable> Observable<Result<T>> start(Context context, T fragment, B builder) {
        return RxActivityResult.on(fragment).startIntent(intent(context, builder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseuser_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_courseuser_title_bar);
        // The title bar manager is built before any page is displayed, so it already exists when a
        // page asks for it through getCourseUserToolBarView.
        mToolBarManager = new CourseUserTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ViewAnimator) findViewById(R.id.ViewAnimator_courseuser_activity_main)).setDisplayedChild(1);
        // The activity must be started through intent(); without EXTRA_Builder this is null and
        // the next line throws.
        FragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_Builder);
        builder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        CourseUserBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page that returns true has handled back itself, and the activity does nothing more.
        if (f != null && f.onBackPressed()) return;
        pageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CourseUserBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // Only the current page gets the result; if none is registered or its reference was
        // cleared, the result goes no further than the superclass.
        if (f != null) f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(CourseUserBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public CourseUserTitleBarView getCourseUserToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // With one entry or none, popping would leave an empty host, so the activity finishes
        // instead; with 2 entries, the top page is popped and the one below shows again.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public void goBackPage(int count) {
        AppApplication.goBackPage(count);
    }

    /** Lets the user pick a frequent participant; the result carries it as EXTRA_CourseUser. */
    public static <T extends Fragment> Observable<Result<T>> startCourseUserListPage(Context context, T fragment) {
        return start(context, fragment, new CourseUserMultiListFragment.Builder());
    }

    @Override
    public void startCourseUserMamagerListPage(Context context) {
        start(context, new CourseUserListManagerFragment.Builder());
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseUserEditorPage(Context context, T fragment, String courseUserId, CourseUserBean courseUser) {
        return start(context, fragment, new CourseUserDetailFragment.Builder(context, courseUserId, courseUser));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseUserListPage(Context context, T fragment) {
        return startCourseUserListPage(context, fragment);
    }

    @Override
    public void exitCourseUserModule() {
        MainActivity.start(this);
    }
}
