/*
 * Hosts the course pages of the interest-class module in one activity and picks which page to show
 * from a tag carried in its launch intent. The static start methods fill an ABuilder with that tag
 * and a matching fragment builder, and both travel as intent extras. onCreate reads the tag, sets
 * up the toolbar and hands the chosen builder this activity so it can display its fragment. The
 * displayed page is recorded through setCurrentFragment, and back presses and activity results
 * reach that page before the activity pops its own back stack or finishes.
 */
package com.welbelia.fun.interestclass.course.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.view.base.CourseBaseFragmentBuilder;
import com.welbelia.fun.interestclass.course.view.base.CourseTitleBarManager;
import com.welbelia.fun.interestclass.course.view.inter.CourseBaseView;
import com.welbelia.fun.interestclass.course.view.inter.CourseContainerView;
import com.welbelia.fun.interestclass.course.view.inter.CourseTitleBarView;
import com.welbelia.fun.interestclass.course.view.page.CourseDescriptionFragment;
import com.welbelia.fun.interestclass.course.view.page.CourseDetailFragment;
import com.welbelia.fun.interestclass.course.view.page.CourseMultiListFragment;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class CourseActivity extends AppBaseActivity implements CourseContainerView {

    /**
     * Starts the list page directly from the given context without waiting for a result; the
     * intent gets FLAG_ACTIVITY_NEW_TASK when that context is not an Activity.
     */
    public static void startCourseListPage(Context mMyAppApplication) {
        new CourseActivity.ABuilder(mMyAppApplication, CourseMultiListFragment.PAGE_TAG)
                .setCourseListFragmentBuilder(new CourseMultiListFragment.Builder())
                .displayActivity();
    }

    public static void startCourseDetailPage(Context mMyAppApplication, String courseId) {
        new CourseActivity.ABuilder(mMyAppApplication, CourseDetailFragment.PAGE_TAG)
                .setCourseDetailFragmentBuilder(new CourseDetailFragment.Builder(mMyAppApplication, courseId))
                .displayActivity();
    }

    public static void startCourseDescriptionPage(Context mMyAppApplication, String courseId) {
        new CourseActivity.ABuilder(mMyAppApplication, CourseDescriptionFragment.PAGE_TAG)
                .setCourseDescriptionFragmentBuilder(new CourseDescriptionFragment.Builder(mMyAppApplication, courseId))
                .displayActivity();
    }

    /**
     * Same as the three-argument form, with an empty student id.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseListPage(Context mAppContext, T mFragment) {

        return startCourseListPage(mAppContext, mFragment, "");
    }

    /**
     * Builds the list-page intent and launches it through RxActivityResult on behalf of the
     * fragment, so the caller receives the page's result as an Observable instead of overriding
     * onActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseListPage(Context mAppContext, T mFragment, String studentId) {

        Intent mData = new ABuilder(mAppContext, CourseMultiListFragment.PAGE_TAG)
                .setCourseListFragmentBuilder(new CourseMultiListFragment.Builder(mAppContext, studentId))
                .getIntent();

        return RxActivityResult.on(mFragment).startIntent(mData);
    }

    /**
     * Variant that also hands a student alias to the list builder.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseListPage(Context mAppContext, T mFragment, String studentId, String studentAlias) {

        Intent mData = new ABuilder(mAppContext, CourseMultiListFragment.PAGE_TAG)
                .setCourseListFragmentBuilder(new CourseMultiListFragment.Builder(mAppContext, studentId, studentAlias))
                .getIntent();

        return RxActivityResult.on(mFragment).startIntent(mData);
    }

    /**
     * Detail page launched for a result, keyed by courseId, in the same way as the list page.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseDetailPage(Context mAppContext, T mFragment, String courseId) {

        Intent mData = new ABuilder(mAppContext, CourseDetailFragment.PAGE_TAG)
                .setCourseDetailFragmentBuilder(new CourseDetailFragment.Builder(mAppContext, courseId))
                .getIntent();

        return RxActivityResult.on(mFragment).startIntent(mData);
    }

    /**
     * Weak so this activity does not keep a replaced page alive; it is null until the first
     * setCurrentFragment call and its target can be collected, so readers check both.
     */
    private WeakReference<CourseBaseView> mCurrentFragmentWeakRef;
    private String mPageTag;
    /**
     * Back-stack depth at or below which closing a page finishes the activity instead of popping a
     * fragment; it is static, so one value applies to every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    /**
     * Chosen in showFragmentUi from the extra that matches mPageTag.
     */
    private CourseBaseFragmentBuilder mCourseFragmentBuilder;
    private CourseTitleBarManager mToolBarManager;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this activity is not the task root and was started by a launcher MAIN intent, it
        // finishes before setContentView and returns, so none of the setup below runs; any other
        // intent only logs and continues.
        if (!isTaskRoot()) {

            final Intent intent = getIntent();
            final boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction());

            if (isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        setContentView(R.layout.course_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: afterViews, through showFragmentUi, reads mPageTag set by initData and
        // the views found by initView.
        initData();

        initView();

        afterViews();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_course_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_course_activity_main);
    }

    void afterViews() {

        mToolBarManager = new CourseTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The navigation button goes through onBackPressed, so the current page gets the first
        // chance to consume it, just as with the system back key.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {

                super.showMethodPathInLogCat();

                CourseActivity.this.onBackPressed();
            }
        });

        // Switch to Fragment
        showFragmentUi();

    }


    public void showFragmentUi() {

        // Shows child index 1 of the layout's ViewAnimator before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // Each tag reads its own extra, and mPageTag is expected to equal one of these three tags
        // because the builder is used unconditionally afterwards.
        if (CourseMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseListFragmentBuilder);
        }
        if (CourseDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseDetailFragmentBuilder);
        }
        if (CourseDescriptionFragment.PAGE_TAG.equals(mPageTag)) {
            mCourseFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_CourseDescriptionFragmentBuilder);
        }

        // The builder gets this activity as its context and empties the fragment back stack before
        // showing its page, so each call starts from an empty stack.
        mCourseFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();

    }


    @Override
    public void onBackPressed() {

        // Returns If Inner Page Consumed onBackPressed Event
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    /**
     * Example: with 3 back-stack entries the top fragment is popped, leaving 2; with 1 or 0
     * entries the activity finishes.
     */
    public void closeCurrentPage() {

        // Finish the activity when only the root fragment is left
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            this.finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forward the result to the current inner page
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(CourseBaseView pFragment) {
        // Replaces any earlier page, so the most recent caller is the one that receives back
        // presses and results.
        mCurrentFragmentWeakRef = new WeakReference<>(pFragment);
    }

    /**
     * Drops the result when no page has been registered or the registered page has been collected.
     */
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        CourseBaseView baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null) {

            baseFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true only when a live registered page reports that it handled the event; otherwise
     * onBackPressed closes a page itself.
     */
    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        CourseBaseView baseFragment = mCurrentFragmentWeakRef.get();
        if (baseFragment != null) {

            if (baseFragment.onBackPressed()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void pageBack() {
        // Follows the same path as an unconsumed back press, but does not ask the current page
        // first.
        closeCurrentPage();
    }

    @Override
    public CourseTitleBarView getCourseToolBarView() {
        // Returns the manager created in afterViews, which is null until onCreate has reached that
        // step.
        return mToolBarManager;
    }

    /**
     * Register-record pages are opened through RegisterRecordActivity's own static starters.
     */
    @Override
    public void showRegisterRecordCreator(Context mAppContext, String studentId) {
        RegisterRecordActivity.startRegisterRecordCreator(mAppContext, studentId);
    }

    @Override
    public void showRegisterRecordListPage(Context mAppContext) {
        RegisterRecordActivity.startRegisterRecordListPage(mAppContext);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseListPage(Context mAppContext, T mFragment) {
        return CourseActivity.startCourseListPage(mAppContext, mFragment);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseDetailPage(Context mAppContext, T mFragment, String courseId) {
        return CourseActivity.startCourseDetailPage(mAppContext, mFragment, courseId);
    }

    @Override
    public void exitCourseModule() {
        // Starts MainActivity from this activity; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int pageCount) {
        // Delegates to the application object, passing the number of pages to go back.
        AppApplication.goBackPage(pageCount);
    }


    /**
     * Collects a page tag and at most one fragment builder per page type, then turns them into a
     * CourseActivity intent; each setter returns this for chaining.
     */
    public static class ABuilder {

        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_CourseListFragmentBuilder = "EXTRA_CourseListFragmentBuilder";
        static final String EXTRA_CourseDetailFragmentBuilder = "EXTRA_CourseDetailFragmentBuilder";
        static final String EXTRA_CourseDescriptionFragmentBuilder = "EXTRA_CourseDescriptionFragmentBuilder";
        private CourseMultiListFragment.Builder mCourseListFragmentBuilder;
        private CourseDetailFragment.Builder mCourseDetailFragmentBuilder;
        private CourseDescriptionFragment.Builder mCourseDescriptionFragmentBuilder;
        /**
         * Set only by setFlagActivityNewTask and false by default.
         */
        private boolean mFlagActivityNewTask;
        private Context mContext;
        String mPageTag;

        ABuilder(Context pContext, String pPageTag) {
            mContext = pContext;
            mPageTag = pPageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {

            Intent intent = this.getIntent();
            this.mContext.startActivity(intent);
        }

        private Intent getIntent() {

            Intent intent = new Intent(mContext, CourseActivity.class);

            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application; setFlags also replaces any other flags already on
            // the intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are written even when only one builder was set, so the
            // unset ones go in as null, and CourseActivity reads only the extra named by the page
            // tag.
            intent.putExtra(EXTRA_CourseListFragmentBuilder, this.mCourseListFragmentBuilder);
            intent.putExtra(EXTRA_CourseDetailFragmentBuilder, this.mCourseDetailFragmentBuilder);
            intent.putExtra(EXTRA_CourseDescriptionFragmentBuilder, this.mCourseDescriptionFragmentBuilder);

            return intent;
        }

        ABuilder setCourseListFragmentBuilder(CourseMultiListFragment.Builder pBuilder) {

            this.mCourseListFragmentBuilder = pBuilder;
            return this;
        }

        ABuilder setCourseDetailFragmentBuilder(CourseDetailFragment.Builder pBuilder) {

            this.mCourseDetailFragmentBuilder = pBuilder;
            return this;
        }

        ABuilder setCourseDescriptionFragmentBuilder(CourseDescriptionFragment.Builder pBuilder) {

            this.mCourseDescriptionFragmentBuilder = pBuilder;
            return this;
        }

    }

}
