/*
 * Hosts several defect pages inside one portrait activity, and chooses the page from the launching
 * Intent. The static start methods and the nested ABuilder put a page tag and one fragment builder
 * into an Intent. They either start the activity directly or hand the Intent to RxActivityResult
 * so a fragment can observe the result. On creation the activity reads the tag, picks the matching
 * builder extra and lets it display its page. Whichever fragment registers through
 * setCurrentFragment then gets first claim on back presses and activity results. The activity
 * finishes once the fragment back stack is down to one entry.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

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

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.base.DefectTitleBarManager;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectCSPropertyListFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectDetailListFragment;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectSubmitWayDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.defectState.view.page.DefectStateListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.base.RepairFragmentBuilder;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.RepairTitleBarView;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Implements RepairContainerView, so fragments call back into it to register themselves, reach the
 * toolbar manager and close pages.
 */
public class DefectCreatorActivity extends FulBaseCreatorActivity implements RepairContainerView {

    /**
     * Threshold for closeCurrentPage: at or below this many back-stack entries the activity
     * finishes instead of popping a fragment.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    private String mPageTag;
    private DefectTitleBarManager mToolBarManager;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    /**
     * Held weakly so the activity does not keep a replaced fragment alive; it is null until the
     * first setCurrentFragment call.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;
    /**
     * Chosen in showFragmentUi from the Intent extra that matches mPageTag; the other four extras
     * are ignored.
     */
    private RepairFragmentBuilder mRepairFragmentBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher-style start (MAIN action plus LAUNCHER category) into a task that already has
        // other activities is refused. Any other intent is only logged and goes on normally.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            boolean isMainAction = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && Intent.ACTION_MAIN.equals(intent.getAction());

            // Finishing here returns before setContentView, so none of the view fields are set for
            // this instance.
            if (isMainAction) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }

        // Orientation is locked right after the layout is inflated and before any page is built.
        setContentView(R.layout.ful_creator_defect_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制为竖屏

        // The order matters: showFragmentUi, reached through AfterViews, needs mPageTag from
        // initData and mViewAnimator from initView.
        initData();
        initView();

        AfterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // If the extra is missing, mPageTag is null and no branch in showFragmentUi matches it.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_repair_title_bar);
        mViewAnimator = (ViewAnimator)findViewById(R.id.ViewAnimator_repair_activity_main);
    }

    void AfterViews() {

        mToolBarManager = new DefectTitleBarManager(this, mToolbar);
        mToolBarManager
            .init()
            .setTitle("");

        // The toolbar's navigation icon goes through onBackPressed, so a fragment can intercept it
        // exactly like the hardware back key; the debounced listener filters rapid repeated taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                onBackPressed();
            }
        });

        showFragmentUi();
    }

    public void showFragmentUi() {
        // Switches the animator to its second child (index 1) before the page is built.
        mViewAnimator.setDisplayedChild(1);

        // Each tag reads its own extra key, the same key ABuilder.getIntent wrote the matching
        // builder under. The checks are independent ifs, but at most one can match a given tag.
        if (DefectStateListFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_RepairListFragmentBuilder);
        }
        if (DefectCSPropertyListFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectCSPropertyListFragmentBuilder);
        }
        if (DefectDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectDetailFragmentBuilder);
        }
        if (DefectSubmitWayDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectSubmitWayDetailFragmentBuilder);
        }
        if (DefectDetailListFragment.PAGE_TAG.equals(mPageTag)) {
            mRepairFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DefectDetailListFragmentBuilder);
        }

        // Precondition: the Intent must carry one of the five page tags above, otherwise
        // mRepairFragmentBuilder is still null when it is used here.
        mRepairFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {

        //Fragment里onBackPressed方法return true会拦截Activity的onBackPressed
        if (callOnBackPressed()) {
            return;
        }

        // Reached when no fragment is registered, the registered one has been collected, or its
        // onBackPressed returned false.
        closeCurrentPage();
    }

    @Override
    public void closeCurrentPage() {

        // With one back-stack entry (the first page), 1 <= 1, so the activity finishes instead of
        // popping to an empty container. With two entries, super.onBackPressed pops back to the
        // first page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The superclass handles the result first, then it is also forwarded to the registered
        // fragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(BaseFragment commonFragment) {
        // Each call replaces the previous registration, so only the most recently registered
        // fragment receives forwarded callbacks.
        this.mCurrentFragmentWeakRef = new WeakReference<>(commonFragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {

        // No fragment has registered yet, so the result is dropped.
        if (mCurrentFragmentWeakRef == null) {
            return;
        }

        BaseFragment fragment = mCurrentFragmentWeakRef.get();

        // The referent can be collected if nothing else holds the fragment; in that case the
        // result is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean callOnBackPressed() {

        if (mCurrentFragmentWeakRef == null) {
            return false;
        }

        BaseFragment fragment = mCurrentFragmentWeakRef.get();

        if (fragment != null) {
            // Returns exactly the fragment's answer: true means the fragment consumed the back
            // press and the activity does nothing more.
            if (fragment.onBackPressed()) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public void go2DefectCreatorList(Context context) {
    }

    @Override
    public RepairTitleBarView getRepairToolBarView() {
        // Returns null if called before AfterViews has created the manager.
        return mToolBarManager;
    }

    /**
     * Starts the page without a result channel; displayActivity adds FLAG_ACTIVITY_NEW_TASK itself
     * when context is not an Activity.
     */
    public static void startDefectSubmitWayDetail(Context context) {
        new ABuilder(context, DefectSubmitWayDetailFragment.PAGE_TAG)
            .setDefectSubmitWayDetailFragmentBuilder(new DefectSubmitWayDetailFragment.Builder(context))
            .displayActivity();
    }

    public static void startDetail(Context context, String defectNo) {
        // Delegates with an empty address, so both overloads build the same
        // DefectDetailFragment.Builder.
        startDetail(context, defectNo, "");
    }

    public static void startDetail(Context context, String defectNo, String address) {

        new ABuilder(context, DefectDetailFragment.PAGE_TAG)
            .setDefectDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectNo, address))
            .displayActivity();
    }

    private static <T extends Fragment> Observable<Result<T>> start(Context context, T fragment) {

        Intent intent = new ABuilder(context, DefectStateListFragment.PAGE_TAG)
            .setRepairListFragmentBuilder(new DefectStateListFragment.Builder())
            .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * The context only builds the Intent. The launch and its result are tied to the given fragment
     * through RxActivityResult, and the caller gets the result through the returned Observable.
     */
    public static <T extends Fragment> Observable<Result<T>> startDetailList(Context context, T fragment, String defectNo) {

        Intent intent = new ABuilder(context, DefectDetailListFragment.PAGE_TAG)
            .setRepairDetailListFragmentBuilder(new DefectDetailListFragment.Builder(context, defectNo))
            .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectNo) {

        // Same empty-address default as the non-Rx startDetail overload.
        return startDetail(context, fragment, defectNo, "");
    }

    public static <T extends Fragment> Observable<Result<T>> startDetail(Context context, T fragment, String defectNo, String address) {

        Intent intent = new ABuilder(context, DefectDetailFragment.PAGE_TAG)
            .setDefectDetailFragmentBuilder(new DefectDetailFragment.Builder(context, defectNo, address))
            .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    public static void startDefectCSPropertyList(Context context, String type) {

        // The caller supplies the type wrapped in PageArg.
        new ABuilder(context, DefectCSPropertyListFragment.PAGE_TAG)
            .setDefectCSPropertyListFragmentBuilder(
                new DefectCSPropertyListFragment.Builder(context,
                    new DefectCSPropertyListFragment.PageArg(type)))
            .displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectCSPropertyList(Context context, T fragment) {

        // Unlike the overload above, the type is fixed to "HandoverService" and the result comes
        // back to the fragment.
        Intent intent = new ABuilder(context, DefectCSPropertyListFragment.PAGE_TAG)
            .setDefectCSPropertyListFragmentBuilder(
                new DefectCSPropertyListFragment.Builder(context,
                    new DefectCSPropertyListFragment.PageArg("HandoverService")))
            .getIntent();

        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Collects a page tag and the fragment builder for that page, then turns them into an Intent
     * aimed at DefectCreatorActivity. Only the builder whose key matches the tag is read on
     * arrival.
     */
    public static class ABuilder {

        public static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        public static final String EXTRA_RepairListFragmentBuilder = "EXTRA_RepairListFragmentBuilder";
        public static final String EXTRA_DefectCSPropertyListFragmentBuilder = "EXTRA_DefectCSPropertyListFragmentBuilder";
        public static final String EXTRA_DefectDetailFragmentBuilder = "EXTRA_DefectDetailFragmentBuilder";
        public static final String EXTRA_DefectDetailListFragmentBuilder = "EXTRA_DefectDetailListFragmentBuilder";
        public static final String EXTRA_DefectSubmitWayDetailFragmentBuilder = "EXTRA_DefectSubmitWayDetailFragmentBuilder";

        String mPageTag;
        private Context mContext;
        /**
         * When set, the Intent gets FLAG_ACTIVITY_NEW_TASK even if the context is an Activity.
         */
        private boolean mFlagActivityNewTask;

        private DefectSubmitWayDetailFragment.Builder mDefectSubmitWayDetailFragmentBuilder;
        private DefectStateListFragment.Builder mRepairListFragmentBuilder;
        private DefectCSPropertyListFragment.Builder mDefectCSPropertyListFragmentBuilder;
        private DefectDetailFragment.Builder mDefectDetailFragmentBuilder;
        private DefectDetailListFragment.Builder mDefectDetailListFragmentBuilder;

        public ABuilder(Context context, String defectPageTag) {
            mContext = context;
            mPageTag = defectPageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Launches straight from the stored context, with no result callback; the Rx start methods
         * call getIntent instead.
         */
        public void displayActivity() {

            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {

            Intent intent = new Intent(mContext, DefectCreatorActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // that is not an Activity, so the flag is added automatically in that case.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All five builder extras are always written, and the unset ones are written as null.
            // The receiving activity uses the page tag to pick which key to read.
            intent.putExtra(EXTRA_RepairListFragmentBuilder, mRepairListFragmentBuilder);
            intent.putExtra(EXTRA_DefectCSPropertyListFragmentBuilder, mDefectCSPropertyListFragmentBuilder);
            intent.putExtra(EXTRA_DefectDetailFragmentBuilder, mDefectDetailFragmentBuilder);
            intent.putExtra(EXTRA_DefectDetailListFragmentBuilder, mDefectDetailListFragmentBuilder);
            intent.putExtra(EXTRA_DefectSubmitWayDetailFragmentBuilder, mDefectSubmitWayDetailFragmentBuilder);

            return intent;
        }

        public ABuilder setRepairListFragmentBuilder(DefectStateListFragment.Builder repairListFragmentBuilder) {
            mRepairListFragmentBuilder = repairListFragmentBuilder;
            return this;
        }

        public ABuilder setDefectCSPropertyListFragmentBuilder(DefectCSPropertyListFragment.Builder defectCSPropertyListFragmentBuilder) {
            mDefectCSPropertyListFragmentBuilder = defectCSPropertyListFragmentBuilder;
            return this;
        }

        public ABuilder setDefectDetailFragmentBuilder(DefectDetailFragment.Builder defectDetailFragmentBuilder) {
            mDefectDetailFragmentBuilder = defectDetailFragmentBuilder;
            return this;
        }

        public ABuilder setRepairDetailListFragmentBuilder(DefectDetailListFragment.Builder defectDetailListFragmentBuilder) {
            mDefectDetailListFragmentBuilder = defectDetailListFragmentBuilder;
            return this;
        }

        public ABuilder setDefectSubmitWayDetailFragmentBuilder(DefectSubmitWayDetailFragment.Builder defectSubmitWayDetailFragmentBuilder) {
            mDefectSubmitWayDetailFragmentBuilder = defectSubmitWayDetailFragmentBuilder;
            return this;
        }
    }
}
