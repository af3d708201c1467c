/*
 * Hosts the course-class pages inside one activity. The static starters use ABuilder to put a page
 * tag and a parcelable fragment builder into an Intent. onCreate reads the tag back, and
 * showFragmentUi restores the builder, which clears the fragment stack and shows its fragment. The
 * visible fragment registers itself through setCurrentFragment and is held weakly. Back presses
 * and activity results go to that fragment first. Navigation requests from fragments, such as
 * exit, list, detail and register records, are passed on to other activities' starters or to the
 * application.
 */
package com.welbelia.fun.interestclass.courseclass.impl;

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
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.interestclass.courseclass.view.base.CourseClassBaseFragmentBuilder;
import com.welbelia.fun.interestclass.courseclass.view.base.CourseClassTitleBarManager;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassBaseView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassContainerView;
import com.welbelia.fun.interestclass.courseclass.view.inter.CourseClassTitleBarView;
import com.welbelia.fun.interestclass.courseclass.view.page.CourseClassMultiListFragment;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class CourseClassActivity extends AppBaseActivity implements CourseClassContainerView {
    /**
     * closeCurrentPage finishes the activity when the fragment back stack holds this many entries
     * or fewer, so the first fragment acts as the root page.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    private String mPageTag;
    private CourseClassBaseFragmentBuilder mCourseClassFragmentBuilder;

    /**
     * Held weakly so the activity does not keep a removed fragment alive. get() can return null
     * once the fragment is collected, and both readers check for that.
     */
    private WeakReference<CourseClassBaseView> mCurrentFragmentWeakRef;

    private CourseClassTitleBarManager mToolBarManager;

    /**
     * Fire-and-forget start of the list page; no result comes back.
     */
    public static void startCourseClassListPage(Context context) {
        new ABuilder(context, CourseClassMultiListFragment.PAGE_TAG)
                .setCourseClassListFragmentBuilder(new CourseClassMultiListFragment.Builder())
                .displayActivity();
    }

    /**
     * Builds the same intent but launches it through RxActivityResult on the given fragment. The
     * returned observable emits when the started activity sends its result back to that fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startCourseClassListPage(Context context, T fragment) {
        Intent intent = new ABuilder(context, CourseClassMultiListFragment.PAGE_TAG)
                .setCourseClassListFragmentBuilder(new CourseClassMultiListFragment.Builder())
                .getIntent();
        return RxActivityResult.on(fragment)
                .startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity was started from the launcher on top of an existing task, it finishes
        // instead of stacking a second copy. Any other non-root start only logs and carries on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " +
                        intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // initData must run before afterViews because showFragmentUi compares mPageTag. initView
        // must run before afterViews because the title-bar manager and the navigation listener
        // both need mToolbar.
        setContentView(R.layout.courseclass_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = this.getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar_courseclass_title_bar);
        mViewAnimator = (ViewAnimator) this.findViewById(R.id.ViewAnimator_courseclass_activity_main);
    }

    void afterViews() {
        mToolBarManager = new CourseClassTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The navigation icon goes through onBackPressed, so the current fragment gets the first
        // chance to handle it. Debouncing ignores rapid repeated taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                CourseClassActivity.this.onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);

        // The builder is read from the intent only when the tag is the list page tag.
        if (CourseClassMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mCourseClassFragmentBuilder = this.getIntent().getParcelableExtra(ABuilder.EXTRA_CourseClassListFragmentBuilder);
        }

        mCourseClassFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true from its own onBackPressed has consumed the press, and
        // nothing else happens.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }

    /**
     * With the threshold of 1, a back stack of 1 entry finishes the activity, while 2 entries
     * makes super.onBackPressed pop the top fragment.
     */
    public void closeCurrentPage() {
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT)
            this.finish();
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started from this activity arrive here and are handed on to the
        // registered fragment, if it is still alive.
        callOnActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void setCurrentFragment(CourseClassBaseView currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        CourseClassBaseView currentFragment = mCurrentFragmentWeakRef.get();
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            CourseClassBaseView currentFragment = mCurrentFragmentWeakRef.get();
            if (currentFragment != null && currentFragment.onBackPressed()) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    @Override
    public CourseClassTitleBarView getCourseClassToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void exitCourseClassModule() {
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int pageCountToGoBack) {
        AppApplication.goBackPage(pageCountToGoBack);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseClassListPage(Context context, T fragment) {
        return startCourseClassListPage(context, fragment);
    }

    /**
     * Detail pages are not hosted here; both overloads open CourseActivity, and only the second
     * also passes the title.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseClassDetailPage(Context context, T fragment, String courseClassId) {
        return CourseActivity.startCourseListPage(context, fragment, courseClassId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseClassDetailPage(Context context, T fragment, String courseClassId, String courseClassTitle) {
        return CourseActivity.startCourseListPage(context, fragment, courseClassId, courseClassTitle);
    }

    @Override
    public void showRegisterRecordCreator(Context context, String courseClassId) {
        RegisterRecordActivity.startRegisterRecordCreator(context, courseClassId);
    }

    @Override
    public void showRegisterRecordListPage(Context context) {
        RegisterRecordActivity.startRegisterRecordListPage(context);
    }

    /**
     * Collects the launch parameters. getIntent writes them as extras under the keys below, and
     * initData and showFragmentUi read them back under the same keys.
     */
    public static class ABuilder {
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_CourseClassListFragmentBuilder = "EXTRA_CourseClassListFragmentBuilder";
        static final String EXTRA_CourseClassDetailFragmentBuilder = "EXTRA_CourseClassDetailFragmentBuilder";

        private Context mContext;

        String mPageTag;

        private boolean mFlagActivityNewTask;

        private CourseClassMultiListFragment.Builder mCourseClassListFragmentBuilder;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, CourseClassActivity.class);

            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity;
            // setFlagActivityNewTask forces the flag even from an activity. setFlags replaces any
            // flags the intent already had.
            if (mFlagActivityNewTask || ((mContext instanceof Activity) == false)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // The builder must be readable by getParcelableExtra in showFragmentUi; if no builder
            // was set, null is stored.
            intent.putExtra(EXTRA_CourseClassListFragmentBuilder, mCourseClassListFragmentBuilder);

            return intent;
        }

        ABuilder setCourseClassListFragmentBuilder(CourseClassMultiListFragment.Builder builder) {
            mCourseClassListFragmentBuilder = builder;
            return this;
        }

    }
}
