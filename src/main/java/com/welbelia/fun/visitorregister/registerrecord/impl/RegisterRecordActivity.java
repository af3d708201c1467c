/*
 * Hosts the register-record pages as fragments inside one activity. Each static start method fills
 * an ABuilder with a page tag and the matching parcelable fragment builder, then turns it into an
 * Intent. The Intent is either started directly or started through RxActivityResult, which gives
 * the calling fragment an Observable of the result. On creation the activity reads the tag, sets
 * up the toolbar, picks the builder stored under that tag's extra and asks it to display. The view
 * last passed to setCurrentFragment is held weakly and gets the first chance at back presses and
 * forwarded activity results.
 */
package com.welbelia.fun.visitorregister.registerrecord.impl;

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

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.BaseRegisterRecordFragmentBuilder;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.base.RegisterRecordTitleBarManager;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordCreator4VisitorParkingFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordDetailFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordHomeFragment;
import com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterRecordMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class RegisterRecordActivity extends AppBaseActivity implements
        RegisterRecordContainerView {
	/**
	 * closeCurrentPage compares the fragment back stack count against this value. At 1, a stack
	 * holding only the first page finishes the activity instead of popping to an empty container.
	 * The field is static and not final, so a change here applies to every instance.
	 */
	public static int BACK_STACK_ENTRY_COUNT = 1;
	/**
	 * Chosen in showFragmentUi from the Intent extra that matches mPageTag, and null until then.
	 */
	private BaseRegisterRecordFragmentBuilder mRegisterRecordFragmentBuilder;
	/**
	 * Read from EXTRA_PAGE_TAG in initData. It decides which builder extra showFragmentUi reads.
	 */
	private String mPageTag;

	/**
	 * Variant with no result: the Intent is started straight from the given context. If that
	 * context is not an Activity, getIntent adds FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startRegisterRecordListPage(Context context, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordMultiListFragment.PAGE_TAG);
		RegisterRecordMultiListFragment.Builder subPageBuilder = new RegisterRecordMultiListFragment.Builder(
				context, pageId);
		builder.setRegisterRecordListFragmentBuilder(subPageBuilder)
				.displayActivity();
	}

	/**
	 * Builds the same Intent as the variant above, but starts it through RxActivityResult on the
	 * given fragment. The caller subscribes to the returned Observable to receive the Result.
	 */
	public static <T extends Fragment> Observable<Result<T>> startRegisterRecordListPage(
			Context context, T fragment, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordMultiListFragment.PAGE_TAG);
		RegisterRecordMultiListFragment.Builder subPageBuilder = new RegisterRecordMultiListFragment.Builder(
				context, pageId);
		Intent intent = builder.setRegisterRecordListFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * The variant with no result always passes false for isTransed to the detail builder.
	 */
	public static void startRegisterRecordDetailPage(Context context,
			String id, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordDetailFragment.PAGE_TAG);
		RegisterRecordDetailFragment.Builder subPageBuilder = new RegisterRecordDetailFragment.Builder(
				context, id, false, pageId);
		builder.setRegisterRecordDetailFragmentBuilder(subPageBuilder)
				.displayActivity();
	}

	/**
	 * Same as the detail variant above, except the caller chooses isTransed and receives the
	 * Result through the Observable.
	 */
	public static <T extends Fragment> Observable<Result<T>> startRegisterRecordDetailPage(
			Context context, T fragment, String id, boolean isTransed,
			int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordDetailFragment.PAGE_TAG);
		RegisterRecordDetailFragment.Builder subPageBuilder = new RegisterRecordDetailFragment.Builder(
				context, id, isTransed, pageId);
		Intent intent = builder.setRegisterRecordDetailFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * The tag and the setter must name the same page, because showFragmentUi reads only the extra
	 * that belongs to the tag.
	 */
	public static void startRegisterRecordCreator4VisitorParkingPage(
			Context context, String id, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordCreator4VisitorParkingFragment.PAGE_TAG);
		RegisterRecordCreator4VisitorParkingFragment.Builder subPageBuilder = new RegisterRecordCreator4VisitorParkingFragment.Builder(
				context, id, pageId);
		builder.setRegisterRecordCreator4VisitorParkingFragmentBuilder(
				subPageBuilder).displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreator4VisitorParkingPage(
			Context context, T fragment, String id, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordCreator4VisitorParkingFragment.PAGE_TAG);
		RegisterRecordCreator4VisitorParkingFragment.Builder subPageBuilder = new RegisterRecordCreator4VisitorParkingFragment.Builder(
				context, id, pageId);
		Intent intent = builder
				.setRegisterRecordCreator4VisitorParkingFragmentBuilder(
						subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * This creator builder takes only a context and an id, with no pageId.
	 */
	public static void startRegisterRecordCreatorPage(Context context,
			String id) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordCreatorFragment.PAGE_TAG);
		RegisterRecordCreatorFragment.Builder subPageBuilder = new RegisterRecordCreatorFragment.Builder(
				context, id);
		builder.setRegisterRecordCreatorFragmentBuilder(subPageBuilder)
				.displayActivity();
	}

	public static <T extends Fragment> Observable<Result<T>> startRegisterRecordCreatorPage(
			Context context, T fragment, String id) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordCreatorFragment.PAGE_TAG);
		RegisterRecordCreatorFragment.Builder subPageBuilder = new RegisterRecordCreatorFragment.Builder(
				context, id);
		Intent intent = builder.setRegisterRecordCreatorFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * Opens the home page of the module in a new instance of this activity.
	 */
	public static void startRegisterRecordHomePage(Context context, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordHomeFragment.PAGE_TAG);
		RegisterRecordHomeFragment.Builder subPageBuilder = new RegisterRecordHomeFragment.Builder(
				context, pageId);
		builder.setRegisterRecordHomeFragmentBuilder(subPageBuilder)
				.displayActivity();

	}

	public static <T extends Fragment> Observable<Result<T>> startRegisterRecordHomePage(
			Context context, T fragment, int pageId) {
		ABuilder builder = new ABuilder(context,
				RegisterRecordHomeFragment.PAGE_TAG);
		RegisterRecordHomeFragment.Builder subPageBuilder = new RegisterRecordHomeFragment.Builder(
				context, pageId);
		Intent intent = builder.setRegisterRecordHomeFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);

	}

	/**
	 * Starts VisitorManagementActivity through its own ABuilder rather than this activity, and
	 * always passes pageId 0.
	 */
	public static void startVisitorManagementListPage(Context context) {
		VisitorManagementActivity.ABuilder builder = new VisitorManagementActivity.ABuilder(
				context, VisitorManagementMultiListFragment.PAGE_TAG);
		VisitorManagementMultiListFragment.Builder subPageBuilder = new VisitorManagementMultiListFragment.Builder(
				context, 0);
		builder.setVisitorManagementListFragmentBuilder(subPageBuilder)
				.displayActivity();

	}

	public static <T extends Fragment> Observable<Result<T>> startVisitorManagementListPage(
			Context context, T fragment, int pageId) {
		VisitorManagementActivity.ABuilder builder = new VisitorManagementActivity.ABuilder(
				context, VisitorManagementMultiListFragment.PAGE_TAG);
		VisitorManagementMultiListFragment.Builder subPageBuilder = new VisitorManagementMultiListFragment.Builder(
				context, pageId);
		Intent intent = builder.setVisitorManagementListFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	/**
	 * Also targets VisitorManagementActivity, using the visitor-select tag and its own setter.
	 */
	public static <T extends Fragment> Observable<Result<T>> startVisitorSelectMultiListFragmentPage(
			Context context, T fragment, int pageId) {
		VisitorManagementActivity.ABuilder builder = new VisitorManagementActivity.ABuilder(
				context, VisitorSelectMultiListFragment.PAGE_TAG);
		VisitorSelectMultiListFragment.Builder subPageBuilder = new VisitorSelectMultiListFragment.Builder(
				context, pageId);
		Intent intent = builder.setVisitorSelectListFragmentBuilder(
				subPageBuilder).getIntent();
		return RxActivityResult.on(fragment).startIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When this activity is not the root of its task and was launched with MAIN plus LAUNCHER,
		// it finishes at once. The return skips setContentView and all setup, so no second copy
		// appears on top of the existing task. Any other launch only logs and carries on.
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& Intent.ACTION_MAIN.equals(intentAction)) {
				Log.w("test",
						"Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			} else {
				Log.w("test", "Main Activity is not the root. "
						+ intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  "
						+ intent.getAction());
			}

		}
		// The layout must contain the toolbar and ViewAnimator ids that initView looks up.
		setContentView(R.layout.registerrecord_activity_main1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Order matters. initData sets mPageTag before showFragmentUi reads it, and initView finds
		// mToolbar and mViewAnimator before afterViews uses them.
		initData();
		initView();
		afterViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		Intent intent = getIntent();
		// Null when the extra is absent, in which case no tag matches in showFragmentUi.
		mPageTag = intent.getStringExtra(ABuilder.EXTRA_PAGE_TAG);

	}

	private RegisterRecordTitleBarManager mToolBarManager;
	public Toolbar mToolbar;
	public ViewAnimator mViewAnimator;

	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
		mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main);

	}

	void afterViews() {

		// The manager wraps mToolbar and is later returned to fragments by
		// getRegisterRecordToolBarView.
		mToolBarManager = new RegisterRecordTitleBarManager(this, mToolbar);

		// The title starts empty; pages can set their own through the title bar view this activity
		// exposes.
		mToolBarManager.init().setTitle("");
		// The navigation icon goes through onBackPressed, so the current fragment can consume it
		// just like the hardware back key. The debounced listener handles rapid taps.
		mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
			@Override
			public void onDebouncedClick(View v) {
				super.showMethodPathInLogCat();
				RegisterRecordActivity.this.onBackPressed();
			}
		});
		showFragmentUi();
	}

	public void showFragmentUi() {
		// Switches the animator to its child at index 1 before the page is displayed.
		mViewAnimator.setDisplayedChild(1);

		// Each tag is checked in turn, and only the extra for the matching tag is read. If no tag
		// matches, the field keeps its earlier value, which is null on the first call, and the
		// chained call below then throws a NullPointerException.
		if (RegisterRecordMultiListFragment.PAGE_TAG.equals(mPageTag)) {
			mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(
					ABuilder.EXTRA_RegisterRecordListFragmentBuilder);
		}
		if (RegisterRecordDetailFragment.PAGE_TAG.equals(mPageTag)) {
			mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(
					ABuilder.EXTRA_RegisterRecordDetailFragmentBuilder);
		}
		if (RegisterRecordCreator4VisitorParkingFragment.PAGE_TAG
				.equals(mPageTag)) {
			mRegisterRecordFragmentBuilder = getIntent()
					.getParcelableExtra(
							ABuilder.EXTRA_RegisterRecordCreator4VisitorParkingFragmentBuilder);
		}

		if (RegisterRecordCreatorFragment.PAGE_TAG.equals(mPageTag)) {
			mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(
					ABuilder.EXTRA_RegisterRecordCreatorFragmentBuilder);
		}
		if (RegisterRecordHomeFragment.PAGE_TAG.equals(mPageTag)) {
			mRegisterRecordFragmentBuilder = getIntent().getParcelableExtra(
					ABuilder.EXTRA_RegisterRecordHomeFragmentBuilder);
		}
		// Binds the unparcelled builder to this activity, clears the fragment stack and then
		// displays the page, in that chained order.
		mRegisterRecordFragmentBuilder.setContext(this).clearFragmentStack()
				.display();
	}

	@Override
	public void onBackPressed() {
		// The current fragment is asked first; true means it handled the press and nothing is
		// closed.
		if (callOnBackPressed()) {
			return;
		}
		closeCurrentPage();
	}

	/**
	 * 显示上一个页面
	 * 
	 * 如果当前页面已经是RootActivity页面，则关闭Activity
	 */
	public void closeCurrentPage() {
		// 当前活动Activity只有一个当前Fragment，则关闭当前Activity
		if (getSupportFragmentManager().getBackStackEntryCount() <= BACK_STACK_ENTRY_COUNT) {
			// With BACK_STACK_ENTRY_COUNT at 1, a count of 0 or 1 finishes here. A count of 2
			// falls through to super.onBackPressed, which pops the top entry.
			finish();
			return;
		}

		// 否则的话，关闭Fragment
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first, then the result is passed on to the current fragment.
		callOnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A weak reference keeps the activity from holding a fragment alive. It is null until
	 * setCurrentFragment is first called.
	 */
	private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

	@Override
	public void setCurrentFragment(RegisterRecordBaseView fragment) {
		// Each call replaces the earlier reference, so only the latest view receives forwarded
		// back presses and results.
		mCurrentFragmentWeakRef = new WeakReference<RegisterRecordBaseView>(
				fragment);
	}

	private void callOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		// If no view was ever registered, or the referent has been collected, the result is
		// dropped without error.
		if (mCurrentFragmentWeakRef == null) {
			return;
		}
		RegisterRecordBaseView fragment = mCurrentFragmentWeakRef.get();
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private boolean callOnBackPressed() {
		if (mCurrentFragmentWeakRef == null) {
			return false;
		}

		RegisterRecordBaseView fragment = mCurrentFragmentWeakRef.get();

		// Returns false when the referent is gone, so onBackPressed falls through to
		// closeCurrentPage.
		return fragment != null && fragment.onBackPressed();

	}

	@Override
	public void pageBack() {
		// Takes the same path as a back press but skips the fragment's own onBackPressed hook.
		closeCurrentPage();
	}

	@Override
	public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
		// Returns null if called before afterViews has created the manager.
		return mToolBarManager;
	}

	@Override
	public void exitRegisterRecordModule() {
		// Starts MainActivity from this activity; this activity does not call finish here.
		MainActivity.start(this);
	}

	@Override
	public void goBackPage(int n) {
		// The step count n is passed unchanged to AppApplication.goBackPage.
		AppApplication.goBackPage(n);
	}

	/**
	 * Collects the launch data for this activity: one page tag and up to five sub-page builders.
	 * The constructor and setters are package-private, so the start methods above are the entry
	 * points from outside the package.
	 */
	public static class ABuilder {

		/**
		 * These keys are shared between getIntent, which writes them, and showFragmentUi, which
		 * reads them. Renaming one side alone would make the reader get null.
		 */
		static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
		static final String EXTRA_RegisterRecordListFragmentBuilder = "EXTRA_RegisterRecordListFragmentBuilder";
		static final String EXTRA_RegisterRecordDetailFragmentBuilder = "EXTRA_RegisterRecordDetailFragmentBuilder";
		static final String EXTRA_RegisterRecordCreatorFragmentBuilder = "EXTRA_RegisterRecordCreatorFragmentBuilder";
		static final String EXTRA_RegisterRecordCreator4VisitorParkingFragmentBuilder = "EXTRA_RegisterRecordCreator4VisitorParkingFragmentBuilder";
		static final String EXTRA_RegisterRecordHomeFragmentBuilder = "EXTRA_RegisterRecordHomeFragmentBuilder";
		String mPageTag;
		private Context mContext;
		/**
		 * Set only by setFlagActivityNewTask, which none of the start methods in this class call.
		 */
		private boolean mFlagActivityNewTask;
		private RegisterRecordDetailFragment.Builder mRegisterRecordDetailFragmentBuilder;
		private RegisterRecordMultiListFragment.Builder mRegisterRecordListFragmentBuilder;
		private RegisterRecordCreator4VisitorParkingFragment.Builder mRegisterRecordCreator4VisitorParkingFragmentBuilder;
		private RegisterRecordCreatorFragment.Builder mRegisterRecordCreatorFragmentBuilder;
		private RegisterRecordHomeFragment.Builder mRegisterRecordHomeFragmentBuilder;

		ABuilder(Context context, String pageTag) {

			super();
			this.mContext = context;
			this.mPageTag = pageTag;
		}

		public ABuilder setFlagActivityNewTask() {
			this.mFlagActivityNewTask = true;
			return this;
		}

		void displayActivity() {
			Intent intent = getIntent();
			// Starts the Intent on the context given to the constructor.
			mContext.startActivity(intent);

		}

		private Intent getIntent() {
			Intent intent = new Intent(mContext, RegisterRecordActivity.class);
			// startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
			// setFlags replaces any flags already on the Intent rather than adding to them.
			if (mFlagActivityNewTask || !(mContext instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			intent.putExtra(EXTRA_PAGE_TAG, mPageTag);

			// All five builder extras are always written, and the unset ones hold null. The
			// receiving side reads only the one named by the tag, so the extra nulls are never
			// used.
			intent.putExtra(EXTRA_RegisterRecordListFragmentBuilder,
					mRegisterRecordListFragmentBuilder);
			intent.putExtra(EXTRA_RegisterRecordDetailFragmentBuilder,
					mRegisterRecordDetailFragmentBuilder);
			intent.putExtra(
					EXTRA_RegisterRecordCreator4VisitorParkingFragmentBuilder,
					mRegisterRecordCreator4VisitorParkingFragmentBuilder);
			intent.putExtra(EXTRA_RegisterRecordCreatorFragmentBuilder,
					mRegisterRecordCreatorFragmentBuilder);
			intent.putExtra(EXTRA_RegisterRecordHomeFragmentBuilder,
					mRegisterRecordHomeFragmentBuilder);

			return intent;
		}

		/**
		 * Each setter stores one sub-page builder and returns this for chaining. The start methods
		 * set only the builder that matches the tag given to the constructor.
		 */
		ABuilder setRegisterRecordListFragmentBuilder(
				RegisterRecordMultiListFragment.Builder subPageBuilder) {
			this.mRegisterRecordListFragmentBuilder = subPageBuilder;
			return this;
		}

		ABuilder setRegisterRecordDetailFragmentBuilder(
				RegisterRecordDetailFragment.Builder subPageBuilder) {
			this.mRegisterRecordDetailFragmentBuilder = subPageBuilder;
			return this;
		}

		ABuilder setRegisterRecordCreator4VisitorParkingFragmentBuilder(
				RegisterRecordCreator4VisitorParkingFragment.Builder subPageBuilder) {
			this.mRegisterRecordCreator4VisitorParkingFragmentBuilder = subPageBuilder;
			return this;
		}

		ABuilder setRegisterRecordCreatorFragmentBuilder(
				RegisterRecordCreatorFragment.Builder subPageBuilder) {
			this.mRegisterRecordCreatorFragmentBuilder = subPageBuilder;
			return this;
		}

		ABuilder setRegisterRecordHomeFragmentBuilder(
				RegisterRecordHomeFragment.Builder subPageBuilder) {
			this.mRegisterRecordHomeFragmentBuilder = subPageBuilder;
			return this;
		}

	}

	/**
	 * The show methods meet the container interface by delegating to the static start methods, so
	 * fragments can open pages without referring to this class.
	 */
	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(
			Context context, T fragment, int pageId) {
		return startRegisterRecordListPage(context, fragment, pageId);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(
			Context context, T fragment, String id, boolean isTransed,
			int pageId) {

		return startRegisterRecordDetailPage(context, fragment, id, isTransed,
				pageId);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreator4VistorParkingPage(
			Context context, T fragment, String id, int pageId) {

		return startRegisterRecordCreator4VisitorParkingPage(context, fragment,
				id, pageId);

	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(
			Context context, T fragment, String id) {

		return startRegisterRecordCreatorPage(context, fragment, id);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(
			Context context, T fragment, int pageId) {

		return startVisitorManagementListPage(context, fragment, pageId);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(
			Context context, T fragment, int pageId) {

		return startVisitorSelectMultiListFragmentPage(context, fragment, pageId);
	}

	@Override
	public void showVisitorDisclaimerDialog(String url, String title) {

		// Opens the given url with the given title in WebViewActivity, started from this activity.
		// The null argument and the two boolean flags are passed as shown.
		WebViewActivity.start(this, null, title, url, true, false);
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(
			Context context, T fragment, String id) {
		return null;
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(
			Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
		return null;
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(
			Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
		return null;
	}

	@Override
	public <T extends Fragment> Observable<Result<T>> showRegisterDocumentFragment(
			Context context, T fragment, int pageId ,String id) {
		return null;
	}

}
