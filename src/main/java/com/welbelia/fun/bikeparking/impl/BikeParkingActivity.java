/*
 * Hosts every bike-parking page in one activity. The static start methods build an Intent through
 * ABuilder that carries a page tag plus the fragment builder for that page, and onCreate reads the
 * tag back and displays the matching builder's fragment. Back presses and activity results go
 * first to whichever fragment last registered through setCurrentFragment. On creation it also asks
 * GetBicycleBerthPeriodPresenter for the berth period and keeps the returned id in the static
 * BicycleBerthId. List and detail pages can also be opened for a result, which is returned as an
 * Observable through RxActivityResult.
 */
package com.welbelia.fun.bikeparking.impl;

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

import com.welbelia.fun.bikeparking.model.bean.BikeParkingBean;
import com.welbelia.fun.bikeparking.view.base.BikeParkingBaseFragmentBuilder;
import com.welbelia.fun.bikeparking.view.base.BikeParkingTitleBarManager;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingBaseView;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingContainerView;
import com.welbelia.fun.bikeparking.view.inter.BikeParkingTitleBarView;
import com.welbelia.fun.bikeparking.view.page.BikeParkingApplicationConfirmFragment;
import com.welbelia.fun.bikeparking.view.page.BikeParkingCreatorFragment;
import com.welbelia.fun.bikeparking.view.page.BikeParkingDetailFragment;
import com.welbelia.fun.bikeparking.view.page.BikeParkingDisclaimerFragment;
import com.welbelia.fun.bikeparking.view.page.BikeParkingMultiListFragment;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.other.model.bean.ResultBean;
import com.welbelia.fun.other.presenter.GetBicycleBerthPeriodPresenter;
import com.welbelia.fun.other.view.inter.GetBicycleBerthPeriodView;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class BikeParkingActivity
		extends AppBaseActivity
		implements BikeParkingContainerView, GetBicycleBerthPeriodView {

	public Toolbar mToolbar;
	public ViewAnimator mViewAnimator;

	private String mPageTag;
	private BikeParkingBaseFragmentBuilder mBikeParkingFragmentBuilder;
	private BikeParkingTitleBarManager mToolBarManager;

	private WeakReference<BikeParkingBaseView> mCurrentFragmentWeakRef;

	private GetBicycleBerthPeriodPresenter mGetBicycleBerthPeriodPresenter;


	/*
	*
	* Access Page
	*  start BikeParking activity*/

	public static void startBikeParkingListPage(Context callPageContext) {
		// Carries only the list tag and a fresh list builder; the other four builder extras stay
		// null.
		new ABuilder(callPageContext, BikeParkingMultiListFragment.PAGE_TAG)
				.setBikeParkingListFragmentBuilder(new BikeParkingMultiListFragment.Builder())
				.displayActivity();
	}

	public static void startBikeParkingCreatorPage(Context callPageContext) {
		new ABuilder(callPageContext, BikeParkingCreatorFragment.PAGE_TAG)
				.setBikeParkingCreatorFragmentBuilder(new BikeParkingCreatorFragment.Builder())
				.displayActivity();
	}

	/**
	 * Same list page, but started through RxActivityResult on the given fragment, so its result
	 * arrives in the returned Observable instead of in the caller's onActivityResult.
	 */
	public static <T extends Fragment>
	Observable<Result<T>> startBikeParkingListPage(Context callPageContext, T callSureFragment) {
		final Intent intent = new ABuilder(callPageContext, BikeParkingMultiListFragment.PAGE_TAG)
				.setBikeParkingListFragmentBuilder(new BikeParkingMultiListFragment.Builder())
				.getIntent();
		return RxActivityResult.on(callSureFragment).startIntent(intent);
	}

	public static void startBikeParkingApplicationConfirm(Context callPageContext,
														  String ETPId) {
		// Only the confirm builder receives the ETPId; the tag tells showFragmentUi to read that
		// builder's extra.
		new ABuilder(callPageContext, BikeParkingApplicationConfirmFragment.PAGE_TAG)
				.setBikeParkingApplicationConfirmFragmentBuilder(
						new BikeParkingApplicationConfirmFragment.Builder(callPageContext, ETPId))
				.displayActivity();
	}

	public static void startBikeParkingDisclaimerPage(Context callPageContext, boolean isHaveBikeParking) {
		new ABuilder(callPageContext, BikeParkingDisclaimerFragment.PAGE_TAG)
				.setBikeParkingDisclaimerFragmentBuilder(
						new BikeParkingDisclaimerFragment.Builder(callPageContext, isHaveBikeParking))
				.displayActivity();
	}

	public static void startBikeParkingDetailPage(Context callPageContext, String BikeParkingId) {
		new ABuilder(callPageContext, BikeParkingDetailFragment.PAGE_TAG)
				.setBikeParkingDetailFragmentBuilder(new BikeParkingDetailFragment.Builder(callPageContext, BikeParkingId))
				.displayActivity();
	}

	/**
	 * ABuilder only builds the Intent here and does not start it, because RxActivityResult starts
	 * it so that the result can be observed.
	 */
	public static <T extends Fragment>
	Observable<Result<T>> startBikeParkingDetailPage(Context callPageContext, T callSureFragment, String BikeParkingId) {
		final Intent intent = new ABuilder(callPageContext, BikeParkingDetailFragment.PAGE_TAG)
				.setBikeParkingDetailFragmentBuilder(new BikeParkingDetailFragment.Builder(callPageContext, BikeParkingId))
				.getIntent();
		return RxActivityResult.on(callSureFragment).startIntent(intent);
	}


	public static String BikeParkingingDisclaimer;
	/**
	 * Set from the berth-period reply in showGetBicycleBerthPeriodSuccUi and stays 0 until that
	 * reply arrives; being static, it is shared across activity instances.
	 */
	public static long BicycleBerthId;
	public static BikeParkingBean Static_BikeParkingBean;

	// Enter module activity
	public static class ABuilder {
		/**
		 * showFragmentUi reads extras with these same constants, so a key must match on both the
		 * writing and the reading side.
		 */
		static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		static final String EXTRA_BikeParkingListFragmentBuilder =
				"EXTRA_BikeParkingListFragmentBuilder";
		static final String EXTRA_BikeParkingCreatorFragmentBuilder =
				"EXTRA_BikeParkingCreatorFragmentBuilder";
		static final String EXTRA_BikeParkingDetailFragmentBuilder =
				"EXTRA_BikeParkingDetailFragmentBuilder";
		static final String EXTRA_BikeParkingDisclaimerFragmentBuilder =
				"EXTRA_BikeParkingDisclaimerFragmentBuilder";
		static final String EXTRA_BikeParkingApplicationConfirmFragmentBuilder =
				"EXTRA_BikeParkingApplicationConfirmFragmentBuilder";

		private Context mContext;
		/**
		 * Set only by setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when the
		 * context is an Activity.
		 */
		private boolean mFlagActivityNewTask;
		String mPageTag;
		private BikeParkingMultiListFragment.Builder mBikeParkingListFragmentBuilder;
		private BikeParkingCreatorFragment.Builder mBikeParkingCreatorFragmentBuilder;
		private BikeParkingDetailFragment.Builder mBikeParkingDetailFragmentBuilder;
		private BikeParkingDisclaimerFragment.Builder mBikeParkingDisclaimerFragmentBuilder;
		private BikeParkingApplicationConfirmFragment.Builder mBikeParkingApplicationConfirmFragmentBuilder;

		ABuilder(Context callPageContext, String pageTag) {
			mContext = callPageContext;
			mPageTag = pageTag;
		}

		public ABuilder setFlagActivityNewTask() {
			mFlagActivityNewTask = true;
			return this;
		}

		void displayActivity() {
			final Intent intent = getIntent();
			mContext.startActivity(intent);
		}

		private Intent getIntent() {
			final Intent intent = new Intent(mContext, BikeParkingActivity.class);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
			// non-Activity context such as the application context; without it startActivity
			// throws.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);
			// All five builder extras are always written, and unset ones are written as null;
			// showFragmentUi reads back, as a Parcelable, only the one named by the page tag.
			intent.putExtra(EXTRA_BikeParkingListFragmentBuilder, mBikeParkingListFragmentBuilder);
			intent.putExtra(EXTRA_BikeParkingCreatorFragmentBuilder, mBikeParkingCreatorFragmentBuilder);
			intent.putExtra(EXTRA_BikeParkingDetailFragmentBuilder, mBikeParkingDetailFragmentBuilder);
			intent.putExtra(EXTRA_BikeParkingDisclaimerFragmentBuilder, mBikeParkingDisclaimerFragmentBuilder);
			intent.putExtra(EXTRA_BikeParkingApplicationConfirmFragmentBuilder,
					mBikeParkingApplicationConfirmFragmentBuilder);
			return intent;
		}

		ABuilder setBikeParkingListFragmentBuilder(
				BikeParkingMultiListFragment.Builder builder) {
			mBikeParkingListFragmentBuilder = builder;
			return this;
		}

		ABuilder setBikeParkingCreatorFragmentBuilder(
				BikeParkingCreatorFragment.Builder builder) {
			mBikeParkingCreatorFragmentBuilder = builder;
			return this;
		}

		ABuilder setBikeParkingDetailFragmentBuilder(
				BikeParkingDetailFragment.Builder builder) {
			mBikeParkingDetailFragmentBuilder = builder;
			return this;
		}

		ABuilder setBikeParkingDisclaimerFragmentBuilder(
				BikeParkingDisclaimerFragment.Builder builder) {
			mBikeParkingDisclaimerFragmentBuilder = builder;
			return this;
		}

		ABuilder setBikeParkingApplicationConfirmFragmentBuilder(
				BikeParkingApplicationConfirmFragment.Builder builder) {
			mBikeParkingApplicationConfirmFragmentBuilder = builder;
			return this;
		}
	}



	/*
	*
	* android event
	*  Life and orientation*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Finishes at once when the activity was launched from the home launcher (MAIN action with
		// LAUNCHER category) into a task it does not root, so the existing task is shown instead
		// of a stacked copy. Other non-root launches only log and carry on.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& Intent.ACTION_MAIN.equals(intentAction)) {
				Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			}
			Log.w("test", "Main Activity is not the root. "
					+intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					+"  "
					+intent.getAction());
		}

		setContentView(com.welbelia.mtr.shops.R.layout.bikeparking_activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// get bicycle id at first for bicycle function
		mGetBicycleBerthPeriodPresenter = new GetBicycleBerthPeriodPresenter();
		// The berth-period request goes out before the page UI is built; its reply comes back to
		// this view through showGetBicycleBerthPeriodSuccUi or showGetBicycleBerthPeriodFailUi.
		mGetBicycleBerthPeriodPresenter.attachView(this);
		mGetBicycleBerthPeriodPresenter.GetBicycleBerthPeriod();

		// initData must run before afterViews because showFragmentUi picks the builder from
		// mPageTag. initView must also run first because afterViews uses mToolbar and
		// mViewAnimator.
		initData();
		initView();
		afterViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers onDestroy after the early finish in onCreate, which returns before
		// the presenter is created.
		if (mGetBicycleBerthPeriodPresenter != null) {
			mGetBicycleBerthPeriodPresenter.detachView(false);
		}
	}


    /*
	*
	* Initialize
	*  Initialize data*/

	private void initData() {
		final Intent intent = getIntent();
		mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);

	}

	/*
	* Initialize View*/

	private void initView() {
		mToolbar = (Toolbar) findViewById(com.welbelia.mtr.shops.R.id.toolbar_bikeparking_title_bar);
		mViewAnimator = (ViewAnimator) findViewById(com.welbelia.mtr.shops.R.id.ViewAnimator_bikeparking_activity_main);
	}


	/*
	*
	* controller method*/

	void afterViews() {
		mToolBarManager =
				new BikeParkingTitleBarManager(this, mToolbar);
		mToolBarManager.init()
				.setTitle("");
		// The navigation button goes through onBackPressed, so the current fragment gets the same
		// first chance as it does with the hardware back key.
		mToolbar.setNavigationOnClickListener(
				new OnDebouncedClickListener() {
					@Override
					public void onDebouncedClick(View v) {
						showMethodPathInLogCat();
						BikeParkingActivity.this.onBackPressed();
					}
				}
		);

		showFragmentUi();
	}

	public void showFragmentUi() {
		mViewAnimator.setDisplayedChild(1);

		final Intent intent = getIntent();

		// The tags are checked one after another, and each picks the extra that its own start
		// method filled. For a given Intent, therefore, only the matching extra holds a builder.
		if (BikeParkingMultiListFragment.PAGE_TAG.equals(mPageTag)) {
			mBikeParkingFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_BikeParkingListFragmentBuilder);
		}
		if (BikeParkingCreatorFragment.PAGE_TAG.equals(mPageTag)) {
			mBikeParkingFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_BikeParkingCreatorFragmentBuilder);
		}
		if (BikeParkingDetailFragment.PAGE_TAG.equals(mPageTag)) {
			mBikeParkingFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_BikeParkingDetailFragmentBuilder);
		}
		if (BikeParkingApplicationConfirmFragment.PAGE_TAG.equals(mPageTag)) {
			mBikeParkingFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_BikeParkingApplicationConfirmFragmentBuilder);
		}
		if (BikeParkingDisclaimerFragment.PAGE_TAG.equals(mPageTag)) {
			mBikeParkingFragmentBuilder = intent.getParcelableExtra(ABuilder.EXTRA_BikeParkingDisclaimerFragmentBuilder);
		}

		// The builder takes this activity as its context, clears any fragments already stacked,
		// then shows its page. A builder is found only when the tag is one of the five checked
		// above.
		mBikeParkingFragmentBuilder
				.setContext(this)
				.clearFragmentStack()
				.display();
	}



	/*
	*
	* forwardLifecycle event
	*  Back Operation*/

	@Override
	public void onBackPressed() {
		/** Forward lifecycle event BACK **/
		final boolean callOnBackPressed = callOnBackPressed();
		// The current fragment gets the first chance; true means it consumed the press and the
		// page stays.
		if (callOnBackPressed) {
			return;
		}
		closeCurrentPage();
	}

	public void closeCurrentPage() {
		// With BACK_STACK_ENTRY_COUNT at 1, a back stack of 0 or 1 entries finishes the activity,
		// while 2 entries pops the top entry through the default back handling.
		if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * It is public and static, so changing it alters closeCurrentPage for every instance.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;


	/*
	*
	* forwardLifecycle event
	*  result*/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the registered fragment after the base-class handling has run.
		super.onActivityResult(requestCode, resultCode, data);

		/** Forward lifecycle event on_ActivityResult **/
		callOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setCurrentFragment(BikeParkingBaseView fragment){
		// Held weakly, so this reference alone does not keep a registered fragment in memory;
		// later calls find null and skip it.
		mCurrentFragmentWeakRef = new WeakReference<>(fragment);
	}

	private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
		// When no fragment is registered, or the registered one is gone, the result is dropped.
		if (mCurrentFragmentWeakRef == null) {
			return;
		}
		BikeParkingBaseView baseView = mCurrentFragmentWeakRef.get();
		if (baseView != null) {
			baseView.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns false when nothing is registered or the fragment declines, so onBackPressed falls
	 * through to closeCurrentPage.
	 */
	private boolean callOnBackPressed() {
		if (mCurrentFragmentWeakRef == null) {
			return false;
		}
		BikeParkingBaseView baseView = mCurrentFragmentWeakRef.get();
		if (baseView != null) {
			if (baseView.onBackPressed()) {
				return true;
			}
		}
		return false;
	}



	/*
	*
	* Implementation
	*  BikeParkingContainerView*/

	@Override
	public void pageBack() {
		// A page closed by its fragment follows the same back-stack rule as the back key, but
		// skips the fragment's own onBackPressed.
		closeCurrentPage();
	}

	@Override
	public BikeParkingTitleBarView getBikeParkingToolBarView() {
		return mToolBarManager;
	}

	@Override
	public void exitBikeParkingModule() {
		// Leaves the module by starting the main activity; this activity is not finished here.
		MainActivity.start(this);
	}

	@Override
	public void goBackPage(int pageNum) {
		AppApplication.goBackPage(pageNum);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showBikeParkingListPage(
			Context callPageContext, T callSureFragment) {
		return BikeParkingActivity.startBikeParkingListPage(callPageContext, callSureFragment);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showBikeParkingDetailPage(
			Context callPageContext, T callSureFragment, String BikeParkingId) {
		return BikeParkingActivity.startBikeParkingDetailPage(callPageContext, callSureFragment, BikeParkingId);
	}



	@Override
	public void showGetBicycleBerthPeriodSuccUi(OtherServerInterface.GetBicycleBerthPeriodArg arg, ResultBean resultBean) {
		// Only the berth id is kept, in the static field; arg is not used.
		BicycleBerthId = resultBean.getBicycleBerthId();
	}

	@Override
	public void showGetBicycleBerthPeriodFailUi(OtherServerInterface.GetBicycleBerthPeriodArg arg) {

	}
}
