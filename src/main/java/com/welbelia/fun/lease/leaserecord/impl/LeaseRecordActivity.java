/*
 * Hosts the lease-record fragments in one activity. Callers build a parcelable FragmentBuilder and
 * pass it through intent or start. onCreate sets up the toolbar manager, switches the ViewAnimator
 * to its child at index 1, reads the builder back from the extra, gives it this activity as
 * context, and displays the page. Each fragment registers itself through setCurrentFragment, and
 * back presses and activity results are offered to that fragment first. pageBack closes the
 * activity once at most one back-stack entry remains.
 */
package com.welbelia.fun.lease.leaserecord.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.lease.R;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordBaseView;
import com.welbelia.fun.lease.leaserecord.inter.LeaseRecordContainerView;
import com.welbelia.fun.lease.leaserecord.view.base.LeaseRecordTitleBarManager;
import com.welbelia.fun.lease.leaserecord.view.page.LeaseRecordDetailFragment;
import com.welbelia.fun.lease.leaserecord.view.page.LeaseRecordMultiListFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the LeaseRecord pages: shows the page whose builder the intent carries.
 */
public class LeaseRecordActivity extends AppBaseActivity implements LeaseRecordContainerView {
    /**
     * Intent key under which the parcelable page builder travels to onCreate.
     */
    static final String EXTRA_Builder = "EXTRA_Builder";

    /**
     * A weak reference, so the activity does not keep a replaced fragment alive. get() may return
     * null once the fragment has been collected, hence the null checks.
     */
    private WeakReference<LeaseRecordBaseView> mCurrentFragmentWeakRef;
    private LeaseRecordTitleBarManager mToolBarManager;

    static <B extends FragmentBuilder & Parcelable> Intent intent(Context context, B builder) {
        Intent intent = new Intent(context, LeaseRecordActivity.class).putExtra(EXTRA_Builder, builder);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static <B extends FragmentBuilder & Parcelable> void start(Context context, B builder) {
        context.startActivity(intent(context, builder));
    }

    static <T extends Fragment, B extends FragmentBuilder & Parcelable> Observable<Result<T>> start(Context context, T fragment, B builder) {
        // RxActivityResult launches from the given fragment and emits that fragment's Result when
        // this activity finishes, so the caller receives it as an Observable.
        return RxActivityResult.on(fragment).startIntent(intent(context, builder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaserecord_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_leaserecord_title_bar);
        // Must exist before the builder displays anything, because each fragment's onViewCreated
        // fetches this manager and calls renew.
        mToolBarManager = new LeaseRecordTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow follows the same path as the hardware back key.
                onBackPressed();
            }
        });
        ((ViewAnimator) findViewById(R.id.ViewAnimator_leaserecord_activity_main)).setDisplayedChild(1);
        // Expects an intent made by intent(). Without the extra, builder is null and the next line
        // throws NullPointerException.
        FragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_Builder);
        // The builder was unparcelled without a context, so setContext must come before display.
        builder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        LeaseRecordBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A fragment returning true has consumed the press. Otherwise navigation falls through to
        // pageBack.
        if (f != null && f.onBackPressed()) return;
        pageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LeaseRecordBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // After the superclass dispatch, forwards the result to the current page as well, if it is
        // still alive.
        if (f != null) f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(LeaseRecordBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public LeaseRecordTitleBarManager getLeaseRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // Popping the last entry would leave an empty container, so the activity finishes instead.
        // For example, with one page on the stack back closes the activity; with two pages it pops
        // back to the first.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    public static void startLeaseRecordListPage(Activity activity) {
        // The builder starts without a context; onCreate supplies one through setContext.
        start(activity, new LeaseRecordMultiListFragment.Builder());
    }

    public static void startLeaseRecordDetailPage(Activity activity, String reservationRecordId) {
        // The context passed is always an Activity here, so intent adds no NEW_TASK flag.
        start(activity, new LeaseRecordDetailFragment.Builder(activity, reservationRecordId));
    }

    @Override
    public void openHtmlContent(String html, String title) {
        WebViewActivity.start4htmlContent(this, html, title);
    }
}
