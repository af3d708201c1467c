/*
 * Opens one of several decoration-application pages as a fragment inside a single host Activity.
 * Each static start method turns its page arguments into a page-specific fragment builder and puts
 * it in an ABuilder with the page tag. ABuilder packs the tag and every builder slot into an
 * Intent, which is then either started directly or launched through RxActivityResult for the
 * calling fragment. On creation the activity reads the tag back, picks the matching builder extra,
 * binds it to itself and displays the fragment. Back presses and activity results go first to
 * whichever fragment last registered itself through setCurrentFragment.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.impl.DecorationDocumentActivity;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationBaseFragmentClientBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base.DecorationApplicationClientTitleBarManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationBaseClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationContainerClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationTitleBarClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationApplyChoiceFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationApplyRichTextFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationCreatorClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationDetailClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationFtPropertyListClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationMultiListClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationPageTabClientFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationSelectElectronicQuestionFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationSubmittedByFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.page.DecorationApplicationTermsConditionsFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

public class DecorationApplicationClientActivity extends AppBaseActivity implements DecorationApplicationContainerClientView {
    /**
     * Back-stack threshold used by closeCurrentPage: when the stack holds this many entries or
     * fewer, the activity finishes instead of popping. With the value 1, a stack of 1 finishes the
     * activity and a stack of 2 pops one entry. It is a mutable static field, so a change affects
     * every instance.
     */
    public static int BACK_STACK_ENTRY_COUNT = 1;

    /**
     * Looked up in initView and wrapped by the title bar manager in afterViews; it stays null
     * until initView has run.
     */
    public Toolbar mToolbar;
    /**
     * showFragmentUi switches this animator to child index 1 before displaying the page fragment.
     */
    public ViewAnimator mViewAnimator;

    /**
     * Holds the page fragment that registered last. A weak reference does not keep the fragment
     * reachable, so get() may return null, and both callers check for that before forwarding.
     */
    private WeakReference<DecorationApplicationBaseClientView> mCurrentFragmentWeakRef;
    /**
     * Page tag read from the launch Intent. showFragmentUi compares it against each fragment's
     * PAGE_TAG to choose which builder extra to read.
     */
    private String mPageTag;
    /**
     * Created in afterViews and also handed to fragments through
     * getDecorationApplicationToolBarView, so they reach the toolbar through this manager.
     */
    private DecorationApplicationClientTitleBarManager mToolBarManager;
    /**
     * Builder taken from the Intent extras for the current page tag; it produces the fragment that
     * showFragmentUi displays.
     */
    private DecorationApplicationBaseFragmentClientBuilder mDecorationApplicationFragmentBuilder;


    /**
     * Fire-and-forget launch of the multi-list page: the page argument is serialized to a JSON
     * string for the fragment builder. If the context is not an Activity, ABuilder adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startDecorationApplicationListPage(Context context, DecorationApplicationMultiListClientFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationMultiListClientFragment.ClientBuilder decorationApplicationListClientFragmentBuilder = new DecorationApplicationMultiListClientFragment.ClientBuilder(context, pageArgJsonStr);
        new ABuilder(context, DecorationApplicationMultiListClientFragment.PAGE_TAG)
                .setDecorationApplicationListFragmentBuilder(decorationApplicationListClientFragmentBuilder)
                .displayActivity();
    }

    /**
     * Result-returning variant: builds the same Intent but, instead of starting it, passes it to
     * RxActivityResult on behalf of the given fragment and returns that library's Observable of
     * the launch Result for the caller to subscribe to.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationListPage(Context context, @NonNull T fragment, DecorationApplicationMultiListClientFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationMultiListClientFragment.ClientBuilder decorationApplicationListClientFragmentBuilder = new DecorationApplicationMultiListClientFragment.ClientBuilder(context, pageArgJsonStr);
        Intent intent = new ABuilder(context, DecorationApplicationMultiListClientFragment.PAGE_TAG)
                .setDecorationApplicationListFragmentBuilder(decorationApplicationListClientFragmentBuilder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Launches the submitted-by page with no result, passing its JSON-serialized argument to the
     * page builder.
     */
    public static void startDecorationApplicationSubmittedByPage(Context context, DecorationApplicationSubmittedByFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationSubmittedByFragment.Builder builder = new DecorationApplicationSubmittedByFragment.Builder(context, pageArgJsonStr);
        new ABuilder(context, DecorationApplicationSubmittedByFragment.PAGE_TAG)
                .setDecorationApplicationSubmittedByFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Same Intent as the method above, launched through RxActivityResult so the calling fragment
     * can observe the result of the started page.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationSubmittedByPage(Context context, @NonNull T fragment, DecorationApplicationSubmittedByFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationSubmittedByFragment.Builder builder = new DecorationApplicationSubmittedByFragment.Builder(context, pageArgJsonStr);
        Intent intent = new ABuilder(context, DecorationApplicationSubmittedByFragment.PAGE_TAG)
                .setDecorationApplicationSubmittedByFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Launches the terms-and-conditions page with no result; the builder gets the argument as a
     * JSON string.
     */
    public static void startDecorationApplicationTermsConditionsPage(Context context, DecorationApplicationTermsConditionsFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationTermsConditionsFragment.Builder builder = new DecorationApplicationTermsConditionsFragment.Builder(context, pageArgJsonStr);
        new ABuilder(context, DecorationApplicationTermsConditionsFragment.PAGE_TAG)
                .setDecorationApplicationTermsConditionsFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Result-returning terms-and-conditions launch; the Intent is built by ABuilder.getIntent and
     * handed to RxActivityResult for the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationTermsConditionsPage(Context context, @NonNull T fragment, DecorationApplicationTermsConditionsFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationTermsConditionsFragment.Builder builder = new DecorationApplicationTermsConditionsFragment.Builder(context, pageArgJsonStr);
        Intent intent = new ABuilder(context, DecorationApplicationTermsConditionsFragment.PAGE_TAG)
                .setDecorationApplicationTermsConditionsFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Launches the electronic-question selection page with no result, passing the page argument as
     * JSON.
     */
    public static void startDecorationApplicationSelectElectronicQuestionPage(Context context, DecorationApplicationSelectElectronicQuestionFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationSelectElectronicQuestionFragment.Builder builder = new DecorationApplicationSelectElectronicQuestionFragment.Builder(context, pageArgJsonStr);
        new ABuilder(context, DecorationApplicationSelectElectronicQuestionFragment.PAGE_TAG)
                .setDecorationApplicationSelectElectronicQuestionFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Result-returning variant of the electronic-question launch; the caller receives the
     * Observable from RxActivityResult.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationSelectElectronicQuestionPage(Context context, @NonNull T fragment, DecorationApplicationSelectElectronicQuestionFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationSelectElectronicQuestionFragment.Builder builder = new DecorationApplicationSelectElectronicQuestionFragment.Builder(context, pageArgJsonStr);
        Intent intent = new ABuilder(context, DecorationApplicationSelectElectronicQuestionFragment.PAGE_TAG)
                .setDecorationApplicationSelectElectronicQuestionFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Launches the DetailClient fragment page with no result; the page argument reaches the
     * builder as its JSON string.
     */
    public static void startDecorationApplicationDetailClientPage(Context context, DecorationApplicationDetailClientFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationDetailClientFragment.Builder builder = new DecorationApplicationDetailClientFragment.Builder(context, pageArgJsonStr);
        new ABuilder(context, DecorationApplicationDetailClientFragment.PAGE_TAG)
                .setDecorationApplicationDetailClientFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Result-returning launch of the DetailClient fragment page;
     * showDecorationApplicationDetailPage delegates here.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationDetailClientPage(Context context, @NonNull T fragment, DecorationApplicationDetailClientFragment.PageArg pageArg) {
        String pageArgJsonStr = pageArg.getJsonStr();
        DecorationApplicationDetailClientFragment.Builder builder = new DecorationApplicationDetailClientFragment.Builder(context, pageArgJsonStr);
        Intent intent = new ABuilder(context, DecorationApplicationDetailClientFragment.PAGE_TAG)
                .setDecorationApplicationDetailClientFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Launches the tab page with an empty string in place of serialized page arguments, so the
     * caller supplies no arguments. There is no result-returning variant.
     */
    public static void startDecorationApplicationTabPage(Context context) {
        String json = "";
        DecorationApplicationPageTabClientFragment.ClientBuilder builder
                = new DecorationApplicationPageTabClientFragment.ClientBuilder(context, json);
        new ABuilder(context, DecorationApplicationPageTabClientFragment.PAGE_TAG)
                .setDecorationApplicationPageTabClientFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Builds a default PageArg object and passes it to the builder directly rather than as JSON.
     * The builder is stored in the CSPropertyList slot, which showFragmentUi reads when the tag
     * matches the Ft property-list PAGE_TAG.
     */
    public static void startDecorationApplicationCSPropertyListPage(Context context) {
        DecorationApplicationFtPropertyListClientFragment.PageArg pageArg = new DecorationApplicationFtPropertyListClientFragment.PageArg();
        DecorationApplicationFtPropertyListClientFragment.Builder builder = new DecorationApplicationFtPropertyListClientFragment.Builder(context, pageArg);
        new ABuilder(context, DecorationApplicationFtPropertyListClientFragment.PAGE_TAG)
                .setDecorationApplicationCSPropertyListClientFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Result-returning property-list launch with the same default PageArg, handed to
     * RxActivityResult for the given fragment.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationCSPropertyListPage(Context context, @NonNull T fragment) {
        DecorationApplicationFtPropertyListClientFragment.PageArg pageArg = new DecorationApplicationFtPropertyListClientFragment.PageArg();
        DecorationApplicationFtPropertyListClientFragment.Builder builder = new DecorationApplicationFtPropertyListClientFragment.Builder(context, pageArg);
        Intent intent = new ABuilder(context, DecorationApplicationFtPropertyListClientFragment.PAGE_TAG)
                .setDecorationApplicationCSPropertyListClientFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Despite the method name, this opens the creator client fragment page and passes caseId
     * straight to its builder, not through JSON.
     */
    public static void startDecorationApplicationDetailPage(Context context, String caseId) {
        DecorationApplicationCreatorClientFragment.ClientBuilder builder = new DecorationApplicationCreatorClientFragment.ClientBuilder(context, caseId);
        new ABuilder(context, DecorationApplicationCreatorClientFragment.PAGE_TAG)
                .setDecorationApplicationCreatorClientFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Launches the apply-choice page with the case id and no result;
     * showDecorationApplicationApplyChoicePage delegates here.
     */
    public static void startDecorationApplicationApplyChoicePage(Context context, String caseId) {
        DecorationApplicationApplyChoiceFragment.Builder builder = new DecorationApplicationApplyChoiceFragment.Builder(context, caseId);
        new ABuilder(context, DecorationApplicationApplyChoiceFragment.PAGE_TAG)
                .setDecorationApplicationApplyChoiceFragmentBuilder(builder)
                .displayActivity();
    }

    /**
     * Only a result-returning launch exists for the rich-text page; the node id is passed to its
     * builder unchanged.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationApplyRichTextPage(Context context, @NonNull T fragment, String nodeId) {
        DecorationApplicationApplyRichTextFragment.Builder builder = new DecorationApplicationApplyRichTextFragment.Builder(context, nodeId);
        Intent intent = new ABuilder(context, DecorationApplicationApplyRichTextFragment.PAGE_TAG)
                .setDecorationApplicationApplyRichTextFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    /**
     * Result-returning variant of startDecorationApplicationDetailPage; it also targets the
     * creator client fragment with caseId.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationDetailPage(Context context, @NonNull T fragment, String caseId) {
        DecorationApplicationCreatorClientFragment.ClientBuilder builder = new DecorationApplicationCreatorClientFragment.ClientBuilder(context, caseId);
        Intent intent = new ABuilder(context, DecorationApplicationCreatorClientFragment.PAGE_TAG)
                .setDecorationApplicationCreatorClientFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }

    /**
     * Builds the same creator-fragment Intent as the method above inside this activity. It is
     * separate from DecorationDocumentActivity.startDecorationDocumentDetailPage, which
     * showDecorationDocumentDetailPage calls.
     */
    public static <T extends Fragment> Observable<Result<T>> startDecorationDocumentDetailPage(Context context, @NonNull T fragment, String caseId) {
        DecorationApplicationCreatorClientFragment.ClientBuilder builder = new DecorationApplicationCreatorClientFragment.ClientBuilder(context, caseId);
        Intent intent = new ABuilder(context, DecorationApplicationCreatorClientFragment.PAGE_TAG)
                .setDecorationApplicationCreatorClientFragmentBuilder(builder)
                .getIntent();
        return RxActivityResult.on(fragment).startIntent(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents built by ABuilder.getIntent carry no launcher category or MAIN action, so pages
        // started through the static methods only log in the else branch and go on to build the
        // UI.
        if (!isTaskRoot()) {
            // Android launched another instance of the root activity into an existing task
            //  so just quietly finish and go away, dropping the user back into the activity
            //  at the top of the stack (ie: the last state of this task)
            Intent intent = this.getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                Log.w("test", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                // Returning here skips setContentView and the init steps, so none of the view
                // fields are set on this path.
                finish();
                return;
            } else {
                Log.w("test", "Main Activity is not the root. " + intent.hasCategory(Intent.CATEGORY_LAUNCHER) + "  " + intent.getAction());
            }
        }
        // Must come before initView, because findViewById can only find the toolbar and animator
        // once this layout is inflated.
        setContentView(R.layout.decorationapplication_client_activity_main);
        // Order matters: initData stores the page tag that showFragmentUi, called from afterViews,
        // branches on. initView must fill the view fields before afterViews wraps the toolbar and
        // switches the animator.
        initData();
        initView();
        afterViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // If the extra is missing this is null, and every PAGE_TAG.equals(null) check in
        // showFragmentUi is false.
        mPageTag = getIntent().getStringExtra(ABuilder.EXTRA_PAGE_TAG);
    }

    private void initView() {
        // Casts assume the layout declares these ids with these view types; a mismatch throws
        // ClassCastException at startup.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_decorationapplication_client_title_bar);
        mViewAnimator = (ViewAnimator) findViewById(R.id.ViewAnimator_decorationapplication_client_activity_main);
    }

    void afterViews() {
        mToolBarManager = new DecorationApplicationClientTitleBarManager(this, mToolbar);
        // Starts with an empty title, so any page title has to be set later through the manager.
        mToolBarManager.init().setTitle("");
        // Routes the toolbar navigation button through onBackPressed, so it follows the same
        // fragment-first back handling as the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showFragmentUi();
    }

    public void showFragmentUi() {
        mViewAnimator.setDisplayedChild(1);
        // These are independent ifs, not else-ifs, so if two tags were equal the last matching
        // branch would win. Each extra key is the same constant ABuilder.getIntent writes, so the
        // builder read back is the one the start method set. The other slots were written as null.
        if (DecorationApplicationSubmittedByFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationSubmittedByFragmentBuilder);
        }
        if (DecorationApplicationTermsConditionsFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationTermsConditionsFragmentBuilder);
        }
        if (DecorationApplicationSelectElectronicQuestionFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationSelectElectronicQuestionFragmentBuilder);
        }
        if (DecorationApplicationDetailClientFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationDetailClientFragmentBuilder);
        }
        if (DecorationApplicationMultiListClientFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationListFragmentBuilder);
        }

        if (DecorationApplicationPageTabClientFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationPageTabClientFragmentBuilder);
        }

        if (DecorationApplicationFtPropertyListClientFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationCSPropertyListClientFragmentBuilder);
        }

        if (DecorationApplicationCreatorClientFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationCreatorClientFragmentBuilder);
        }

        if (DecorationApplicationApplyChoiceFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationApplyChoiceFragmentBuilder);
        }
        if (DecorationApplicationApplyRichTextFragment.PAGE_TAG.equals(mPageTag)) {
            mDecorationApplicationFragmentBuilder = getIntent().getParcelableExtra(ABuilder.EXTRA_DecorationApplicationApplyRichTextFragmentBuilder);
        }

        // The builder arrives through a Parcel, which cannot carry a Context, so setContext(this)
        // must run before display. clearFragmentStack and display then follow in that order on the
        // returned builder.
        mDecorationApplicationFragmentBuilder
                .setContext(this)
                .clearFragmentStack()
                .display();
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance; when its onBackPressed returns true the
        // press is consumed and no page is closed.
        if (callOnBackPressed()) {
            return;
        }

        closeCurrentPage();
    }

    /**
     * Worked cases with BACK_STACK_ENTRY_COUNT at 1: 0 or 1 entries call finish(), and 3 entries
     * call super.onBackPressed(), which pops the top entry and leaves 2.
     */
    public void closeCurrentPage() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= BACK_STACK_ENTRY_COUNT) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base-class handling, then forwards the same request code, result code and
        // data to the current fragment, if it is still reachable.
        callOnActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fragments call this when they become current. Each call replaces the previous reference, so
     * only the latest fragment receives forwarded back presses and results.
     */
    @Override
    public void setCurrentFragment(DecorationApplicationBaseClientView fragment) {
        this.mCurrentFragmentWeakRef = new WeakReference<DecorationApplicationBaseClientView>(fragment);
    }

    private void callOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is forwarded before any fragment has registered.
        if (mCurrentFragmentWeakRef == null) return;
        DecorationApplicationBaseClientView decorationApplicationBaseClientView = mCurrentFragmentWeakRef.get();
        if (decorationApplicationBaseClientView != null) {
            decorationApplicationBaseClientView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no fragment is registered or it has been collected, which lets
     * onBackPressed fall through to closeCurrentPage.
     */
    private boolean callOnBackPressed() {
        if (mCurrentFragmentWeakRef != null) {
            DecorationApplicationBaseClientView decorationApplicationBaseClientView = mCurrentFragmentWeakRef.get();
            if (decorationApplicationBaseClientView != null) {
                return decorationApplicationBaseClientView.onBackPressed();
            }
        }
        return false;
    }

    /**
     * Unlike onBackPressed, this skips the fragment's own back hook and goes straight to the
     * back-stack check.
     */
    @Override
    public void pageBack() {
        closeCurrentPage();
    }

    /**
     * Exposes the manager created in afterViews through the title-bar interface; it returns null
     * if called before afterViews.
     */
    @Override
    public DecorationApplicationTitleBarClientView getDecorationApplicationToolBarView() {
        return mToolBarManager;
    }

    /**
     * Starts MainActivity through its own start method; this activity is not finished here.
     */
    @Override
    public void exitDecorationApplicationModule() {
        MainActivity.start(this);
    }

    /**
     * Delegates to AppApplication with the caller's index unchanged.
     */
    @Override
    public void goBackPage(int index) {
        AppApplication.goBackPage(index);
    }

    /**
     * Variant that passes an Intent, delegating to AppApplication.goBackPage4Succ.
     */
    @Override
    public void goBackPage(int index, Intent intent) {
        AppApplication.goBackPage4Succ(index, intent);
    }

    /**
     * Interface entry point for fragments; it delegates to the static result-returning list
     * launch.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationListPage(Context context, @NonNull T fragment, DecorationApplicationMultiListClientFragment.PageArg pageArg) {
        return startDecorationApplicationListPage(context, fragment, pageArg);
    }

    /**
     * Delegates to the static result-returning electronic-question launch.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showSelectElectronicQuestionPage(Context context, @NonNull T fragment, DecorationApplicationSelectElectronicQuestionFragment.PageArg pageArg) {
        return startDecorationApplicationSelectElectronicQuestionPage(context, fragment, pageArg);
    }

    /**
     * Delegates to the static result-returning terms-and-conditions launch.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showTermsConditionsPage(Context context, @NonNull T fragment, DecorationApplicationTermsConditionsFragment.PageArg pageArg) {
        return startDecorationApplicationTermsConditionsPage(context, fragment, pageArg);
    }

    /**
     * Delegates to the static result-returning submitted-by launch.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showSubmittedByPage(Context context, @NonNull T fragment, DecorationApplicationSubmittedByFragment.PageArg pageArg) {
        return startDecorationApplicationSubmittedByPage(context, fragment, pageArg);
    }

    /**
     * Delegates to startDecorationApplicationDetailClientPage, which opens the DetailClient
     * fragment.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(Context context, @NonNull T fragment, DecorationApplicationDetailClientFragment.PageArg pageArg) {
        return startDecorationApplicationDetailClientPage(context, fragment, pageArg);
    }

    /**
     * Document pages are hosted by DecorationDocumentActivity, not this activity, so the call goes
     * to its static method.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentDetailPage(Context context, @NonNull T fragment, String caseId) {
        return DecorationDocumentActivity.startDecorationDocumentDetailPage(context, fragment, caseId);
    }

    /**
     * Also delegated to DecorationDocumentActivity, passing caseId unchanged.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentCreatorPage(Context context, @NonNull T fragment, String caseId) {
        return DecorationDocumentActivity.startDecorationDocumentCreatorPage(context, fragment, caseId);
    }

    /**
     * The only show method with no result Observable, matching its static counterpart.
     */
    @Override
    public void showDecorationApplicationApplyChoicePage(Context context, String caseId) {
        startDecorationApplicationApplyChoicePage(context, caseId);
    }

    /**
     * Delegates to the result-only rich-text launch.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationApplyRichTextPage(Context context, @NonNull T fragment, String nodeId) {
        return startDecorationApplicationApplyRichTextPage(context, fragment, nodeId);
    }

    /**
     * Collects a page tag and one page builder, then turns them into an Intent for this activity.
     * getIntent writes every builder slot, so unset slots travel as null extras and the receiver
     * reads only the slot matching the tag.
     */
    public static class ABuilder {
        /**
         * These keys are shared by getIntent, which writes them, and showFragmentUi, which reads
         * them; renaming one on only one side loses the builder.
         */
        static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
        final static String EXTRA_DecorationApplicationListFragmentBuilder = "EXTRA_DecorationApplicationListFragmentBuilder";
        final static String EXTRA_DecorationApplicationSubmittedByFragmentBuilder = "EXTRA_DecorationApplicationSubmittedByFragmentBuilder";
        final static String EXTRA_DecorationApplicationTermsConditionsFragmentBuilder = "EXTRA_DecorationApplicationTermsConditionsFragmentBuilder";
        final static String EXTRA_DecorationApplicationSelectElectronicQuestionFragmentBuilder = "EXTRA_DecorationApplicationSelectElectronicQuestionFragmentBuilder";
        final static String EXTRA_DecorationApplicationDetailClientFragmentBuilder = "EXTRA_DecorationApplicationDetailClientFragmentBuilder";
        final static String EXTRA_DecorationApplicationCSPropertyListClientFragmentBuilder = "EXTRA_DecorationApplicationCSPropertyListClientFragmentBuilder";
        final static String EXTRA_DecorationApplicationCreatorClientFragmentBuilder = "EXTRA_DecorationApplicationCreatorClientFragmentBuilder";
        final static String EXTRA_DecorationApplicationPageTabClientFragmentBuilder = "EXTRA_DecorationApplicationPageTabClientFragmentBuilder";
        final static String EXTRA_DecorationApplicationApplyChoiceFragmentBuilder = "EXTRA_DecorationApplicationApplyChoiceFragmentBuilder";
        final static String EXTRA_DecorationApplicationApplyRichTextFragmentBuilder = "EXTRA_DecorationApplicationApplyRichTextFragmentBuilder";
        String mPageTag;
        private Context mContext;
        /**
         * Set only by setFlagActivityNewTask; it forces FLAG_ACTIVITY_NEW_TASK even when the
         * context is an Activity.
         */
        private boolean mFlagActivityNewTask;
        private DecorationApplicationMultiListClientFragment.ClientBuilder mDecorationApplicationListFragmentBuilder;
        private DecorationApplicationSubmittedByFragment.Builder mDecorationApplicationSubmittedByFragmentBuilder;
        private DecorationApplicationTermsConditionsFragment.Builder mDecorationApplicationTermsConditionsFragmentBuilder;
        private DecorationApplicationSelectElectronicQuestionFragment.Builder mDecorationApplicationSelectElectronicQuestionFragmentBuilder;
        private DecorationApplicationCreatorClientFragment.ClientBuilder mDecorationApplicationCreatorClientFragmentBuilder;
        private DecorationApplicationFtPropertyListClientFragment.Builder mDecorationApplicationCSPropertyListClientFragmentBuilder;
        private DecorationApplicationDetailClientFragment.Builder mDecorationApplicationDetailClientFragmentBuilder;
        private DecorationApplicationPageTabClientFragment.ClientBuilder mDecorationApplicationPageTabClientFragmentBuilder;
        private DecorationApplicationApplyChoiceFragment.Builder mDecorationApplicationApplyChoiceFragmentBuilder;
        private DecorationApplicationApplyRichTextFragment.Builder mDecorationApplicationApplyRichTextFragmentBuilder;


        /**
         * The page tag chosen here must equal the PAGE_TAG that showFragmentUi tests for the
         * builder slot that gets set.
         */
        ABuilder(Context context, String pageTag) {
            this.mContext = context;
            this.mPageTag = pageTag;
        }


        /**
         * Fluent setter; it returns this so it can sit in a call chain before displayActivity or
         * getIntent.
         */
        public ABuilder setFlagActivityNewTask() {
            this.mFlagActivityNewTask = true;
            return this;
        }


        /**
         * Starts the activity from the stored context with no request for a result;
         * result-returning callers use getIntent with RxActivityResult instead.
         */
        void displayActivity() {
            Intent i = getIntent();
            mContext.startActivity(i);
        }

        /**
         * Private, yet the outer class's static methods call it, which Java permits inside the
         * enclosing class.
         */
        private Intent getIntent() {
            Intent i = new Intent(mContext, DecorationApplicationClientActivity.class);

            //if there is no activity context, use the flag by default.
            if (mFlagActivityNewTask || (!(mContext instanceof Activity))) {
                // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
                // on Android. setFlags replaces any earlier flags, leaving this as the only flag.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra(EXTRA_PAGE_TAG, mPageTag);
            // Builder extras are read back with getParcelableExtra, so each builder type has to be
            // Parcelable for the round trip through the Intent.
            i.putExtra(EXTRA_DecorationApplicationListFragmentBuilder, mDecorationApplicationListFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationSubmittedByFragmentBuilder, mDecorationApplicationSubmittedByFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationTermsConditionsFragmentBuilder, mDecorationApplicationTermsConditionsFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationSelectElectronicQuestionFragmentBuilder, mDecorationApplicationSelectElectronicQuestionFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationDetailClientFragmentBuilder, mDecorationApplicationDetailClientFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationCSPropertyListClientFragmentBuilder, mDecorationApplicationCSPropertyListClientFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationCreatorClientFragmentBuilder, mDecorationApplicationCreatorClientFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationPageTabClientFragmentBuilder, mDecorationApplicationPageTabClientFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationApplyChoiceFragmentBuilder, mDecorationApplicationApplyChoiceFragmentBuilder);
            i.putExtra(EXTRA_DecorationApplicationApplyRichTextFragmentBuilder, mDecorationApplicationApplyRichTextFragmentBuilder);
            return i;
        }

        /**
         * Each setter stores one slot and returns this; calling the same setter twice keeps only
         * the last builder.
         */
        ABuilder setDecorationApplicationPageTabClientFragmentBuilder(DecorationApplicationPageTabClientFragment.ClientBuilder decorationApplicationPageTabClientFragmentBuilder) {
            this.mDecorationApplicationPageTabClientFragmentBuilder = decorationApplicationPageTabClientFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationSubmittedByFragmentBuilder(DecorationApplicationSubmittedByFragment.Builder decorationApplicationSubmittedByFragmentBuilder) {
            this.mDecorationApplicationSubmittedByFragmentBuilder = decorationApplicationSubmittedByFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationTermsConditionsFragmentBuilder(DecorationApplicationTermsConditionsFragment.Builder decorationApplicationTermsConditionsFragmentBuilder) {
            this.mDecorationApplicationTermsConditionsFragmentBuilder = decorationApplicationTermsConditionsFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationSelectElectronicQuestionFragmentBuilder(DecorationApplicationSelectElectronicQuestionFragment.Builder decorationApplicationSelectElectronicQuestionFragmentBuilder) {
            this.mDecorationApplicationSelectElectronicQuestionFragmentBuilder = decorationApplicationSelectElectronicQuestionFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationDetailClientFragmentBuilder(DecorationApplicationDetailClientFragment.Builder decorationApplicationDetailClientFragmentBuilder) {
            this.mDecorationApplicationDetailClientFragmentBuilder = decorationApplicationDetailClientFragmentBuilder;
            return this;
        }

        /**
         * Used by both list-page launches; its extra key is
         * EXTRA_DecorationApplicationListFragmentBuilder.
         */
        ABuilder setDecorationApplicationListFragmentBuilder(DecorationApplicationMultiListClientFragment.ClientBuilder decorationApplicationListFragmentBuilder) {
            this.mDecorationApplicationListFragmentBuilder = decorationApplicationListFragmentBuilder;
            return this;
        }

        /**
         * Holds an Ft property-list builder under the CSPropertyList slot name; the reader uses
         * the same key.
         */
        ABuilder setDecorationApplicationCSPropertyListClientFragmentBuilder(DecorationApplicationFtPropertyListClientFragment.Builder decorationApplicationCSPropertyListClientFragmentBuilder) {
            this.mDecorationApplicationCSPropertyListClientFragmentBuilder = decorationApplicationCSPropertyListClientFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationCreatorClientFragmentBuilder(DecorationApplicationCreatorClientFragment.ClientBuilder decorationApplicationCreatorClientFragmentBuilder) {
            this.mDecorationApplicationCreatorClientFragmentBuilder = decorationApplicationCreatorClientFragmentBuilder;
            return this;
        }

        ABuilder setDecorationApplicationApplyChoiceFragmentBuilder(DecorationApplicationApplyChoiceFragment.Builder decorationApplicationApplyChoiceFragmentBuilder) {
            this.mDecorationApplicationApplyChoiceFragmentBuilder = decorationApplicationApplyChoiceFragmentBuilder;
            return this;
        }

        /**
         * Used only by the result-returning rich-text launch, whose builder was created from the
         * caller's node id.
         */
        ABuilder setDecorationApplicationApplyRichTextFragmentBuilder(DecorationApplicationApplyRichTextFragment.Builder decorationApplicationApplyRichTextFragmentBuilder) {
            this.mDecorationApplicationApplyRichTextFragmentBuilder = decorationApplicationApplyRichTextFragmentBuilder;
            return this;
        }
    }
}
