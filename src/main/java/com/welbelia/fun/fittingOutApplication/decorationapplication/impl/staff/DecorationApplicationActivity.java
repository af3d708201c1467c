/*
 * Hosts the staff decoration-application pages in one activity. A static starter wraps a
 * Parcelable fragment builder in an Intent; onCreate reads it back only on a fresh start, binds it
 * to this activity and displays it, while a restored activity relies on the fragment manager's
 * saved state. setCurrentFragment keeps a weak reference to a page, and back presses and activity
 * results are passed to that page. The show methods of the container contract forward to the
 * static starters, which launch this activity through RxActivityResult and return the outcome as
 * an Observable.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.impl.staff;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationBaseFragmentBuilder;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.base.DecorationApplicationTitleBarManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationContainerView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationTitleBarView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationListPageTabFragment;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationRejectFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.BaseFragment;

import java.lang.ref.WeakReference;

import rx.Observable;

import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Staff host of the decoration application pages (review list, detail, reject). Each launch
 * carries one parcelled page builder, displayed on a cleared fragment stack.
 */
public class DecorationApplicationActivity extends AppBaseActivity implements DecorationApplicationContainerView {
    /**
     * Intent key shared by getIntent and onCreate for the Parcelable page builder.
     */
    private static final String EXTRA_FragmentBuilder = "EXTRA_FragmentBuilder";

    private DecorationApplicationTitleBarManager mToolBarManager;
    /**
     * Weak so this field does not keep a removed fragment alive; it is null until
     * setCurrentFragment is first called, and its referent may also be cleared.
     */
    private WeakReference<BaseFragment> mCurrentFragmentWeakRef;

    /** The review list of one staff role (tabs pending / approved / rejected). */
    public static void startDecorationApplicationListPage(Context context, String appStaffRole) {
        // Plain startActivity, so no result comes back, unlike the overload below.
        context.startActivity(getIntent(context, new DecorationApplicationListPageTabFragment.Builder(context, appStaffRole)));
    }

    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationListPage(Context context, T fragment, String appStaffRole) {
        // RxActivityResult.on(fragment) ties the launch to that fragment, and the returned
        // Observable emits the Result when the started activity returns.
        return RxActivityResult.on(fragment).startIntent(getIntent(context, new DecorationApplicationListPageTabFragment.Builder(context, appStaffRole)));
    }

    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationDetailPage(Context context, T fragment, DecorationApplicationDetailTabFragment.PageArg pageArg) {
        // Only pageArg.getJsonStr() goes into the builder, not the PageArg object itself.
        return RxActivityResult.on(fragment).startIntent(getIntent(context, new DecorationApplicationDetailTabFragment.Builder(context, pageArg.getJsonStr())));
    }

    public static <T extends Fragment> Observable<Result<T>> startDecorationApplicationRejectPage(Context context, T fragment, DecorationApplicationRejectFragment.PageArg pageArg) {
        return RxActivityResult.on(fragment).startIntent(getIntent(context, new DecorationApplicationRejectFragment.Builder(context, pageArg.getJsonStr())));
    }

    private static Intent getIntent(Context context, Parcelable builder) {
        Intent intent = new Intent(context, DecorationApplicationActivity.class).putExtra(EXTRA_FragmentBuilder, builder);
        // A non-activity context such as the application has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is required; setFlags replaces any flags set before.
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorationapplication_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_decorationapplication_title_bar);
        mToolBarManager = new DecorationApplicationTitleBarManager(this, toolbar);
        // Starts with an empty title.
        mToolBarManager.init().setTitle("");
        // The navigation icon takes the same path as the system back key, so the current page gets
        // the first say.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On a restore the fragment manager re-creates the saved pages itself; displaying the
        // builder again would add a duplicate first page.
        if (savedInstanceState == null) {
            // The extra must be a DecorationApplicationBaseFragmentBuilder: another Parcelable
            // type fails this assignment with ClassCastException, and a missing extra gives null
            // and a NullPointerException on the next line.
            DecorationApplicationBaseFragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_FragmentBuilder);
            // A builder rebuilt from a Parcel is bound to this activity with setContext before the
            // stack is cleared and the page displayed.
            builder.setContext(this).clearFragmentStack().display();
        }
    }

    @Override
    public void onBackPressed() {
        // The reference may be unset or its page collected; both cases fall through to pageBack.
        BaseFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page returning true has consumed the press, and nothing else happens.
        if (fragment != null && fragment.onBackPressed()) return;
        pageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After super's own handling, the current page, if still alive, also receives every result
        // with the raw request code.
        BaseFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public DecorationApplicationTitleBarView getDecorationApplicationToolBarView() {
        return mToolBarManager;
    }

    /** Closes the page on top; the first page closes the activity. */
    @Override
    public void pageBack() {
        // Example: with one entry the stack holds only the first page, so the activity finishes;
        // with three, the top entry is popped and the second page shows; zero entries also finish.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            // super.onBackPressed, not this class's override, so the current page is not asked
            // again and the fragment manager pops the top entry.
            super.onBackPressed();
        }
    }

    @Override
    public void goBackPage(int pageCount) {
        // Delegates to the application-wide AppApplication.goBackPage with the same count.
        AppApplication.goBackPage(pageCount);
    }

    @Override
    public void exitDecorationApplicationModule() {
        // Starts the main activity rather than only finishing this one.
        MainActivity.start(this);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationListPage(Context context, T target, String appStaffRole, int requestCode) {
        // Forwards to the static starter; the result arrives through the returned Observable.
        return startDecorationApplicationListPage(context, target, appStaffRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationRejectPage(Context context, T target, DecorationApplicationRejectFragment.PageArg pageArg) {
        return startDecorationApplicationRejectPage(context, target, pageArg);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(Context context, T target, DecorationApplicationDetailTabFragment.PageArg pageArg) {
        return startDecorationApplicationDetailPage(context, target, pageArg);
    }
}
