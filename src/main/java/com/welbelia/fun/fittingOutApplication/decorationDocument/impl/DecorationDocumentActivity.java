/*
 * Hosts the decoration document pages in one portrait activity, showing exactly one fragment page
 * chosen by a page tag carried in the launching Intent. The static start methods use ABuilder to
 * put that tag and the matching Parcelable fragment builder into the Intent, then either start the
 * activity directly or start it through RxActivityResult so a calling fragment receives an
 * Observable of the result. On creation the activity reads the tag, binds the toolbar and view
 * animator, and lets the unparceled builder display its fragment. Fragments register themselves
 * through setCurrentFragment; back presses and activity results are offered to that fragment
 * first, and the activity finishes once the fragment back stack is down to BACK_STACK_ENTRY_COUNT
 * entries.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.impl;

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
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.base.DecorationDocumentTitleBarManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentBaseView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentContainerView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentTitleBarView;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.page.DecorationDocumentCreatorFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.page.DecorationDocumentCreatorLIstFragment;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.page.DecorationDocumentDetailFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * 装修apk模块模块的Activity
 */
@SuppressWarnings("RedundantIfStatement")
public class DecorationDocumentActivity extends AppBaseActivity implements DecorationDocumentContainerView {

    /**
     * Threshold used by closeCurrentPage: with the value 1, a back stack holding one entry
     * finishes the activity, while one holding two entries pops back to the first.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    //region EXTRA

    /**
     * 构建启动本页面的Intent
     */
    public static class ABuilder {
        /**
         * Extra keys shared by getIntent when writing and by initData and showFragmentUi when
         * reading, so a key changed on one side must change on the other.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        static final String EXTRA_DecorationDocumentListFragmentBuilder = "EXTRA_DecorationDocumentListFragmentBuilder";
        static final String EXTRA_DecorationDocumentCreatorFragmentBuilder = "EXTRA_DecorationDocumentCreatorFragmentBuilder";
        static final String EXTRA_DecorationDocumentDetailFragmentBuilder = "EXTRA_DecorationDocumentDetailFragmentBuilder";
        static final String EXTRA_DecorationDocumentCreatorLIstFragmentBuilder = "EXTRA_DecorationDocumentCreatorLIstFragmentBuilder";
        /**
         * Page tag written under EXTRA_PAGE_TAG; showFragmentUi compares it with each fragment's
         * PAGE_TAG to decide which builder extra to read.
         */
        String mPageTag;
	    private DecorationDocumentCreatorFragment.Builder mDecorationDocumentCreatorFragmentBuilder;
	    private DecorationDocumentDetailFragment.Builder mDecorationDocumentDetailFragmentBuilder;
	    private DecorationDocumentCreatorLIstFragment.Builder mDecorationDocumentCreatorLIstFragmentBuilder;
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; getIntent also adds the new-task flag without it
         * when the context is not an Activity.
         */
        private boolean mFlagActivityNewTask;

        ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setFlagActivityNewTask() {
            mFlagActivityNewTask = true;
            return this;
        }

        /**
         * Starts the activity at once with no result callback; the Rx variants call getIntent
         * instead and hand the Intent to RxActivityResult.
         */
        void displayActivity() {
            Intent intent = getIntent();
            mContext.startActivity(intent);
        }

        private Intent getIntent() {
            Intent intent = new Intent(mContext, DecorationDocumentActivity.class);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context, so that case is
            // forced here.
            if (mFlagActivityNewTask || (!(mContext instanceof Activity))) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // All three builder extras are always written, and the ones that were not set go in as
            // null; each static start method sets only the builder that matches its tag.
            intent.putExtra(EXTRA_DecorationDocumentCreatorFragmentBuilder, mDecorationDocumentCreatorFragmentBuilder);
            intent.putExtra(EXTRA_DecorationDocumentDetailFragmentBuilder, mDecorationDocumentDetailFragmentBuilder);
            intent.putExtra(EXTRA_DecorationDocumentCreatorLIstFragmentBuilder, mDecorationDocumentCreatorLIstFragmentBuilder);
            return intent;
        }


        ABuilder setDecorationDocumentCreatorFragmentBuilder(DecorationDocumentCreatorFragment.Builder decorationDocumentCreatorFragmentBuilder) {
            mDecorationDocumentCreatorFragmentBuilder = decorationDocumentCreatorFragmentBuilder;
            return this;
        }

	    ABuilder setDecorationDocumentDetailFragmentBuilder(DecorationDocumentDetailFragment.Builder decorationDocumentDetailFragmentBuilder) {
            mDecorationDocumentDetailFragmentBuilder = decorationDocumentDetailFragmentBuilder;
            return this;
        }

        public ABuilder setDecorationDocumentCreatorLIstFragmentBuilder(DecorationDocumentCreatorLIstFragment.Builder decorationDocumentCreatorLIstFragmentBuilder) {
            mDecorationDocumentCreatorLIstFragmentBuilder = decorationDocumentCreatorLIstFragmentBuilder;
            return this;
        }

    }
    //endregion


    // ---------------------------------------------------------------------------------------------

    /**
     * 显示页面
     */
    public static void startDecorationDocumentCreatorPage(Context context, String packageName) {
        // Starts the creator page as fire-and-forget, wrapping the given packageName in a creator
        // fragment builder.
        new ABuilder(context, DecorationDocumentCreatorFragment.PAGE_TAG)
                .setDecorationDocumentCreatorFragmentBuilder(new DecorationDocumentCreatorFragment.Builder(context, packageName))
                .displayActivity();
    }


	/**
	 * Same creator page as above, but started through the given fragment so the returned
	 * Observable emits the Result once the launched activity finishes.
	 */
	public static <T extends Fragment> Observable<Result<T>> startDecorationDocumentCreatorPage(Context context,
	                                                                                            T fragment, String packageName) {
		Intent intent = new ABuilder(context, DecorationDocumentCreatorFragment.PAGE_TAG)
				.setDecorationDocumentCreatorFragmentBuilder(new DecorationDocumentCreatorFragment.Builder(context, packageName))
				.getIntent();
		// RxActivityResult delivers the result back to the given fragment, so the caller
		// subscribes to the Observable instead of overriding onActivityResult.
		return RxActivityResult.on(fragment).startIntent(intent);
	}


	/**
	 * The second argument goes unchanged into the list builder's constructor;
	 * showDecorationDocumentCreatorLIstPage passes its archiveLabelId through here.
	 */
	public static void startDecorationDocumentCreatorLIstPage(Context context, String packageName) {
		new ABuilder(context, DecorationDocumentCreatorLIstFragment.PAGE_TAG)
				.setDecorationDocumentCreatorLIstFragmentBuilder(new DecorationDocumentCreatorLIstFragment.Builder(context, packageName))
				.displayActivity();
	}

	public static void startDecorationDocumentDetailPage(Context context, String packageName) {
		new ABuilder(context, DecorationDocumentDetailFragment.PAGE_TAG)
				.setDecorationDocumentDetailFragmentBuilder(new DecorationDocumentDetailFragment.Builder(context, packageName))
				.displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startDecorationDocumentDetailPage(Context context,
	                                                                                            T fragment, String packageName) {
		Intent intent = new ABuilder(context, DecorationDocumentDetailFragment.PAGE_TAG)
				.setDecorationDocumentDetailFragmentBuilder(new DecorationDocumentDetailFragment.Builder(context, packageName))
				.getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}


    // ---------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher starts this activity with MAIN/LAUNCHER while a task already exists
        // beneath it, it finishes at once so the user returns to that task rather than getting a
        // second copy on top; any other launch that is not at the root is only logged.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();

            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }

            Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
        }

        setContentView(R.layout.decorationdocument_client_activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Order matters: initData sets mPageTag and initView finds mToolbar and mViewAnimator, and
        // afterViews uses both when it builds the title bar and shows the fragment.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------------

    /**
     * 解析传递的参数
     */
    private void initData() {
        Intent intent = getIntent();
        mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // 初始化 Toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_decorationDocument_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_decorationDocument_activity_main);
    }

    // ---------------------------------------------------------------------------------------------

    @SuppressWarnings("UnusedParameters")
    void afterViews() {
        // The title bar manager wraps the toolbar; fragments reach it through
        // getDecorationDocumentToolBarView.
        mToolBarManager = new DecorationDocumentTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle("");

        // The debounced listener drops rapid repeat taps, and the navigation icon goes through
        // onBackPressed so it behaves exactly like the hardware back key, including the fragment's
        // chance to consume it.
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });


        showFragmentUi();
    }

    // ---------------------------------------------------------------------------------------------

    public void showFragmentUi() {
        //NO.1
        mViewAnimator.setDisplayedChild(1);
        // Each comparison reads the builder extra that belongs to its tag, so a tag and its extra
        // key must stay paired; the chosen builder is then given this activity as context, clears
        // the fragment stack and displays its fragment.
        if (DecorationDocumentCreatorFragment.PAGE_TAG.equals(mPageTag))
            mDecorationDocumentFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationDocumentCreatorFragmentBuilder);
        if (DecorationDocumentDetailFragment.PAGE_TAG.equals(mPageTag))
            mDecorationDocumentFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationDocumentDetailFragmentBuilder);
        if (DecorationDocumentCreatorLIstFragment.PAGE_TAG.equals(mPageTag))
            mDecorationDocumentFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationDocumentCreatorLIstFragmentBuilder);

        //NO.2
        mDecorationDocumentFragmentBuilder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {

        // The current fragment gets the first chance to handle back; only when it returns false
        // does the activity pop or finish.
        if (callOnBackPressed()) return;

        closeCurrentPage();
    }

    /**
     * For example, with BACK_STACK_ENTRY_COUNT at 1, a count of 1 finishes the activity and a
     * count of 3 pops one entry down to 2.
     */
    public void closeCurrentPage() {
        // 返回栈条目数不超过 BACK_STACK_ENTRY_COUNT 时关闭界面, 否则回退一个 Fragment
        if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT)
            finish(); // 退出界面
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for requests started by the activity itself are also passed on to the registered
        // fragment.
        callOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(DecorationDocumentBaseView currentWeakRef) {
        // A weak reference does not keep a fragment alive after it is gone, so both callers must
        // handle a cleared reference.
        mCurrentFragmentWeakRef = new WeakReference<>(currentWeakRef);
    }

    // ---------------------------------------------------------------------------------------------

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any fragment has registered, results are dropped; a cleared reference is skipped
        // in the same way below.
        if (mCurrentFragmentWeakRef == null) return;
        DecorationDocumentBaseView fragment = mCurrentFragmentWeakRef.get();

        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when a live registered fragment reports that it consumed the back press.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            DecorationDocumentBaseView fragment = mCurrentFragmentWeakRef.get();
            if (fragment != null) {
                if (fragment.onBackPressed())
                    return true;
            }
        }

        return false;
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public void pageBack() {
        // Unlike onBackPressed, this skips the fragment's onBackPressed hook and goes straight to
        // pop-or-finish.
        closeCurrentPage();
    }

    /**
     * 切换系统公共模块
     */
    @Override
    public void exitDecorationDocumentModule() {
        // Leaves the module by starting the app's main screen; this activity is not finished here.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int step) {
        // Goes back the given number of steps through AppApplication, outside this activity's own
        // fragment stack.
        AppApplication.goBackPage(step);
    }

    @Override
    public DecorationDocumentTitleBarView getDecorationDocumentToolBarView() {
        return mToolBarManager;
    }


    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentCreatorPage(Context context,
                                                        T fragment, String packageName) {
        // Delegates to the static Rx starter, so the new activity is started from the given
        // fragment and its result is delivered there.
        return startDecorationDocumentCreatorPage(context, fragment, packageName);
    }


    @Override
    public void showDecorationDocumentCreatorLIstPage(Context context, String archiveLabelId) {
        startDecorationDocumentCreatorLIstPage(context, archiveLabelId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentDetailPage(Context context,
                                                        T fragment, String recordId) {
        return startDecorationDocumentDetailPage(context, fragment, recordId);
    }

	@Override
	public <T extends Fragment> Observable<Result<T>> showDecorationDocumentListPage(Context context,
	                                                                                   T fragment) {
        return null;
	}


    // ---------------------------------------------------------------------------------------------

    public ViewAnimator mViewAnimator;
    public Toolbar mToolbar;

    /**
     * Set by setCurrentFragment and read by callOnBackPressed and callOnActivityResult; it stays
     * null until a fragment registers.
     */
    private WeakReference<DecorationDocumentBaseView> mCurrentFragmentWeakRef;

    private String mPageTag;
    /**
     * Filled from the Intent in showFragmentUi and used only to display the first page.
     */
    private DecorationDocumentBaseFragmentBuilder mDecorationDocumentFragmentBuilder;
    private DecorationDocumentTitleBarManager mToolBarManager;
}
