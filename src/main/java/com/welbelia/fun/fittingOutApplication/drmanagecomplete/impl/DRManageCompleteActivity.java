/*
 * Hosts the completion-management pages inside one activity. Each static start method serializes a
 * page argument to JSON, wraps it in that page's fragment builder, and packs the builder and a
 * page tag into an Intent through ABuilder. The Intent is either started directly or handed to
 * RxActivityResult, so the calling fragment gets the outcome as an Observable. On creation the
 * activity reads the page tag, pulls out the matching builder and lets it show its fragment on a
 * cleared stack. The displayed fragment registers itself through setCurrentFragment, and back
 * presses and activity results are forwarded to it first.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.impl;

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

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.staff.DecorationApplicationActivity;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.base.DRManageCompleteTitleBarManager;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteBaseView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteContainerView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter.DRManageCompleteTitleBarView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page.DRManageCompleteDetailFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page.DRManageCompleteMultiListFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page.DRManageCompleteReviewStatusTabFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Serves as the container for every completion-management fragment: they close pages, open pages,
 * reach the title bar and leave the module through the DRManageCompleteContainerView methods
 * implemented here.
 */
public class DRManageCompleteActivity extends AppBaseActivity implements DRManageCompleteContainerView {

    /**
     * Read from the intent in initData; showFragmentUi compares it with each fragment's PAGE_TAG
     * to decide which builder extra to read.
     */
    private String mPageTag;
    /**
     * Holds whichever of the three fragment builders matched mPageTag; set in showFragmentUi.
     */
    private DRManageCompleteBaseFragmentBuilder mDRManageCompleteFragmentBuilder;
    private DRManageCompleteTitleBarManager mToolBarManager;
    /**
     * A weak reference, so the activity does not keep a removed fragment alive. It stays null
     * until the first setCurrentFragment call, and both forwarding methods return early in that
     * case.
     */
    private WeakReference<DRManageCompleteBaseView> mCurrentFragmentWeakRef;


    public static void startDRManageCompleteListPage(Context caller) {
        // The list page always opens with the same fixed PageArg values; the Rx overload below
        // repeats them, so a change here must be made in both places.
        String strPageArg = new DRManageCompleteMultiListFragment.PageArg("317", 1).getJsonStr();
        DRManageCompleteMultiListFragment.Builder builder = new DRManageCompleteMultiListFragment.Builder(caller, strPageArg);
        // Fire-and-forget launch: no result reaches the caller. Whether the new-task flag is added
        // depends on the caller context, as decided in getIntent.
        new ABuilder(caller, DRManageCompleteMultiListFragment.PAGE_TAG)
                .setDRManageCompleteListFragmentBuilder(builder).displayActivity();
    }

    /**
     * Builds the same list-page Intent, but RxActivityResult launches it for the invoker fragment,
     * and the returned Observable carries the Result.
     */
    public static <T extends Fragment> Observable<Result<T>> startDRManageCompleteListPage(Context caller, T invoker) {
        String strPageArg = new DRManageCompleteMultiListFragment.PageArg("317", 1).getJsonStr();
        DRManageCompleteMultiListFragment.Builder builder = new DRManageCompleteMultiListFragment.Builder(caller, strPageArg);
        Intent intent = new ABuilder(caller, DRManageCompleteMultiListFragment.PAGE_TAG)
                .setDRManageCompleteListFragmentBuilder(builder).getIntent();

        return RxActivityResult.on(invoker).startIntent(intent);
    }


    /**
     * The review-status tab page takes a default PageArg with no values, serialized to JSON like
     * the other pages.
     */
    public static void startDRManageCompleteReviewStatusTabPage(Context caller) {
        String strPageArg = new DRManageCompleteReviewStatusTabFragment.PageArg().getJsonStr();
        DRManageCompleteReviewStatusTabFragment.Builder builder = new DRManageCompleteReviewStatusTabFragment.Builder(caller, strPageArg);
        new ABuilder(caller, DRManageCompleteReviewStatusTabFragment.PAGE_TAG)
                .setDRManageCompleteReviewStatusTabFragmentBuilder(builder).displayActivity();
    }

    public static <T extends Fragment> Observable<Result<T>> startDRManageCompleteReviewStatusTabPage(Context caller, T invoker) {
        String strPageArg = new DRManageCompleteReviewStatusTabFragment.PageArg().getJsonStr();
        DRManageCompleteReviewStatusTabFragment.Builder builder = new DRManageCompleteReviewStatusTabFragment.Builder(caller, strPageArg);
        Intent intent = new ABuilder(caller, DRManageCompleteReviewStatusTabFragment.PAGE_TAG)
                .setDRManageCompleteReviewStatusTabFragmentBuilder(builder).getIntent();

        return RxActivityResult.on(invoker).startIntent(intent);
    }


    /**
     * pageArg must be non-null, because its JSON string is taken at once; a null argument throws
     * NullPointerException before any Intent is built.
     */
    public static void startDRManageCompleteDetailPage(Context caller, String selectedTabTitle, DRManageCompleteDetailFragment.PageArg pageArg) {
        DRManageCompleteDetailFragment.Builder fragmentBuilder = new DRManageCompleteDetailFragment.Builder(caller, pageArg.getJsonStr());
        new ABuilder(caller, DRManageCompleteDetailFragment.PAGE_TAG)
                .setDRManageCompleteDetailFragmentBuilder(fragmentBuilder).displayActivity();
    }

    /**
     * Same detail Intent as the method above, launched through RxActivityResult so the invoker
     * fragment receives the result.
     */
    public static <T extends Fragment> Observable<Result<T>> startDRManageCompleteDetailPage(Context caller, T invoker, DRManageCompleteDetailFragment.PageArg pageArg) {
        DRManageCompleteDetailFragment.Builder fragmentBuilder = new DRManageCompleteDetailFragment.Builder(caller, pageArg.getJsonStr());
        Intent intent = new ABuilder(caller, DRManageCompleteDetailFragment.PAGE_TAG)
                .setDRManageCompleteDetailFragmentBuilder(fragmentBuilder).getIntent();

        return RxActivityResult.on(invoker).startIntent(intent);
    }


    /**
     * 使用Builder Pattern
     * 進入指定Fragment的設定檔
     */
    public static class ABuilder {

        /**
         * Extra keys shared by getIntent, which writes them, and the activity, which reads them;
         * EXTRA_PAGE_TAG decides which builder key is read.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_DRManageCompleteListFragmentBuilder = "EXTRA_DRManageCompleteListFragmentBuilder";
        static final String EXTRA_DRManageCompleteDetailFragmentBuilder = "EXTRA_DRManageCompleteDetailFragmentBuilder";
        static final String EXTRA_DRManageCompleteReviewStatusTabFragmentBuilder = "EXTRA_DRManageCompleteReviewStatusTabFragmentBuilder";

        private Context mContext;
        String mPageTag;
        /**
         * When true, the new-task flag is added even if mContext is an Activity.
         */
        private boolean mFlagActivityNewTask;

        private DRManageCompleteMultiListFragment.Builder mDRManageCompleteListFragmentBuilder;
        private DRManageCompleteDetailFragment.Builder mDRManageCompleteDetailFragmentBuilder;
        private DRManageCompleteReviewStatusTabFragment.Builder mDRManageCompleteReviewStatusTabFragmentBuilder;

        /**
         * Package-private, so pages are opened only through the static start methods of the
         * enclosing activity.
         */
        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity from the context given to the constructor, so no result is returned
         * to any caller.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, DRManageCompleteActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the Application. setFlags replaces any flags
            // already on the Intent.
            if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are written, and unset ones go in as null; the receiving
            // activity reads only the one named by the page tag.
            intent.putExtra(EXTRA_DRManageCompleteReviewStatusTabFragmentBuilder, mDRManageCompleteReviewStatusTabFragmentBuilder);
            intent.putExtra(EXTRA_DRManageCompleteListFragmentBuilder, mDRManageCompleteListFragmentBuilder);
            intent.putExtra(EXTRA_DRManageCompleteDetailFragmentBuilder, mDRManageCompleteDetailFragmentBuilder);
            return intent;
        }


        ABuilder setDRManageCompleteListFragmentBuilder(DRManageCompleteMultiListFragment.Builder builder) {
            mDRManageCompleteListFragmentBuilder = builder;
            return this;
        }

        ABuilder setDRManageCompleteReviewStatusTabFragmentBuilder(DRManageCompleteReviewStatusTabFragment.Builder builder) {
            mDRManageCompleteReviewStatusTabFragmentBuilder = builder;
            return this;
        }


        ABuilder setDRManageCompleteDetailFragmentBuilder(DRManageCompleteDetailFragment.Builder builder) {
            mDRManageCompleteDetailFragmentBuilder = builder;
            return this;
        }
    }

    public DRManageCompleteActivity() {
    }

    /**
     * 需要判斷是否用close page
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;
    public Toolbar mToolbar;
    public ViewAnimator mViewAnimator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher's MAIN intent reaches an instance that is not the task root, finishing
        // avoids stacking a second copy over the existing task. Any other launch only logs and
        // goes on.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                // Returning here keeps setContentView and the setup steps from running on an
                // activity that is already finishing.
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        setContentView(R.layout.drmanagecomplete_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The order matters: initData must set mPageTag and initView must find the toolbar and
        // animator before afterViews, which reads both through showFragmentUi.
        initData();
        initView();
        afterViews();//initUi
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_drmanagecomplete_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_drmanagecomplete_activity_main);
    }

    void afterViews() {
        mToolBarManager = new DRManageCompleteTitleBarManager(this, mToolbar);
        mToolBarManager.init()
                .setTitle(""); //標題列交給各個fragment管理,activity不管理
        // The toolbar navigation icon goes through onBackPressed, so the current fragment gets the
        // same chance to consume it as the hardware back key. The debounce guards against repeated
        // taps.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });
        // Runs last, after the title bar manager exists, so the displayed fragment can reach it
        // through getDRManageCompleteToolBarView.
        showFragmentUi();
    }


    public void showFragmentUi() {
        // Switches the ViewAnimator to its second child before the fragment is displayed.
        mViewAnimator.setDisplayedChild(1);

        // The three checks are independent; only the builder extra matching mPageTag is read, and
        // the others stay untouched.
        if (DRManageCompleteMultiListFragment.PAGE_TAG.equals(mPageTag)) {
            mDRManageCompleteFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DRManageCompleteListFragmentBuilder);
        }

        if (DRManageCompleteReviewStatusTabFragment.PAGE_TAG.equals(mPageTag)) {
            mDRManageCompleteFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DRManageCompleteReviewStatusTabFragmentBuilder);
        }

        if (DRManageCompleteDetailFragment.PAGE_TAG.equals(mPageTag)) {
            mDRManageCompleteFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DRManageCompleteDetailFragmentBuilder);
        }
        // setContext(this) binds the unparcelled builder to this activity instead of the original
        // caller. Clearing the fragment stack first makes the new page the bottom entry that
        // closeCurrentPage counts.
        mDRManageCompleteFragmentBuilder.setContext(this)
                .clearFragmentStack()
                .display();
    }


    //---------------------------------------------------------------------------------------------
    //    override widget event
    //---------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // The current fragment gets the first chance; if it consumes the key, no page is closed.
        if (callOnBackPressed()) {
            return;
        }
        closeCurrentPage();
    }


    /**
     * 關閉目前頁面, 返回堆疊不超過BACK_STACK_ENTRY_COUNT時關閉Activity
     */
    public void closeCurrentPage(){
        // With BACK_STACK_ENTRY_COUNT at 1, a stack of 0 or 1 entries finishes the activity. A
        // stack of 2 pops only the top fragment through super.onBackPressed.
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //---------------------------------------------------------------------------------------------
    //    call back event
    //---------------------------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the framework handles the result, it is also passed to the registered fragment, if
        // there is one and it is still reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }

    //---------------------------------------------------------------------------------------------
    //    implement DRManageCompleteContainerView
    //---------------------------------------------------------------------------------------------

    /**
     * 設定最上層Fragment
     *
     * @param fragment 其需實作DRManageCompleteBaseView(可能被BackKey影響)
     */
    @Override
    public void setCurrentFragment(DRManageCompleteBaseView fragment) {
        // Replaces any earlier registration, so only the most recently registered fragment
        // receives back presses and activity results.
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    //---------------------------------------------------------------------------------------------
    //    call back current Fragment event
    //---------------------------------------------------------------------------------------------
    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCurrentFragmentWeakRef == null) {
            return;
        }
        DRManageCompleteBaseView fragmentWeakRef = mCurrentFragmentWeakRef.get();
        // The fragment may already have been collected; the result is then dropped.
        if (fragmentWeakRef != null) {
            fragmentWeakRef.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return BackKey是否成功消耗
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef == null) {
            return false;
        }
        DRManageCompleteBaseView fragmentWeakRef = mCurrentFragmentWeakRef.get();
        // Returns false when no fragment is registered, when it has been collected, or when it
        // declines the key; onBackPressed then falls back to closeCurrentPage.
        return fragmentWeakRef != null && fragmentWeakRef.onBackPressed();
    }


    //---------------------------------------------------------------------------------------------
    //    implement  DRManageCompleteContainerView for BaseFragment ---- 利用接口實作跳頁
    //---------------------------------------------------------------------------------------------
    /**
     * 關閉最上層Fragement(頁面)(呼叫者)
     */
    @Override
    public void pageBack() {
        // Uses the same stack-size rule as the back key but skips the fragment's chance to consume
        // it, because the fragment itself asked to close.
        closeCurrentPage();
    }

    /**
     * 取得最上層標題列
     *
     * @return toolbar
     */
    @Override
    public DRManageCompleteTitleBarView getDRManageCompleteToolBarView() {
        // Returns the manager created in afterViews; before onCreate reaches that step this is
        // null.
        return mToolBarManager;
    }


    /**
     * 函式說明: 終止Module,返回App主頁
     */
    @Override
    public void exitDRManageCompleteModule() {
        // Opens the app's main activity; this activity is not finished here.
        MainActivity.start(this);
    }


    /**
     * 返回指定頁面
     *
     * @param pageNumBack back
     */
    @Override
    public void goBackPage(int pageNumBack) {
        // Delegates to the application-wide goBackPage with the number of pages to go back.
        AppApplication.goBackPage(pageNumBack);
    }

    /**
     * 開啟新頁面
     * <p>
     * 完工列表頁面
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDRManageCompleteListPage(Context context, T invoker) {
        // Fragments open a new list page through the container instead of calling the static
        // starter, and get the same Observable result.
        return startDRManageCompleteListPage(context, invoker);
    }

    public <T extends Fragment> Observable<Result<T>> showDRManageCompleteReviewStatusTabPage(Context context, T invoker) {
        // Delegates to the Rx starter, so the invoking fragment receives the review-status page's
        // result.
        return startDRManageCompleteReviewStatusTabPage(context, invoker);
    }

    /**
     * 開啟新頁面
     * <p>
     * 明細頁面
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDRManageCompleteDetailPage(Context context, T invoker, DRManageCompleteDetailFragment.PageArg pageArg) {
        // Opens the detail page as a new activity instance; its result reaches the invoker through
        // the returned Observable.
        return startDRManageCompleteDetailPage(context, invoker, pageArg);
    }

    /**
     * 装修申请详情由员工端装修申请页面开启
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(Context context, T invoker, DecorationApplicationDetailTabFragment.PageArg pageArg) {
        // The detail page belongs to DecorationApplicationActivity, so that activity is launched
        // and its result comes back to the invoker, not to this activity.
        return DecorationApplicationActivity.startDecorationApplicationDetailPage(context, invoker, pageArg);
    }
}
