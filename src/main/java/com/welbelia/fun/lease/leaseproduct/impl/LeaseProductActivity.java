/*
 * Hosts the LeaseProduct pages in one activity. Callers start it with a parcelable
 * FragmentBuilder, and onCreate sets up the title bar and then lets that builder display its
 * fragment on a cleared stack. The page on display registers through setCurrentFragment; back
 * presses and activity results go to it first, and pageBack finishes the activity at the last
 * stack entry. The activity also carries out the container's navigation: detail pages that report
 * a result, HTML content, and lease record pages in another activity.
 */
package com.welbelia.fun.lease.leaseproduct.impl;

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
import com.welbelia.fun.lease.leaseproduct.model.bean.LeaseProductBean;
import com.welbelia.fun.lease.leaseproduct.view.base.LeaseProductTitleBarManager;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductBaseView;
import com.welbelia.fun.lease.leaseproduct.view.inter.LeaseProductContainerView;
import com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductDetailFragment;
import com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductMultiListFragment;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the LeaseProduct pages: shows the page whose builder the intent carries.
 */
public class LeaseProductActivity extends AppBaseActivity implements LeaseProductContainerView {
    /**
     * Key of the parcelable builder that onCreate reads back; the start methods here all put it in
     * through intent().
     */
    static final String EXTRA_Builder = "EXTRA_Builder";

    /**
     * Held weakly, so the activity does not keep a page alive. Once the reference is cleared, back
     * presses fall straight through to pageBack and results are not forwarded.
     */
    private WeakReference<LeaseProductBaseView> mCurrentFragmentWeakRef;
    private LeaseProductTitleBarManager mToolBarManager;

    static <B extends FragmentBuilder & Parcelable> Intent intent(Context context, B builder) {
        Intent intent = new Intent(context, LeaseProductActivity.class).putExtra(EXTRA_Builder, builder);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static <B extends FragmentBuilder & Parcelable> void start(Context context, B builder) {
        context.startActivity(intent(context, builder));
    }

    static <T extends Fragment, B extends FragmentBuilder & Parcelable> Observable<Result<T>> start(Context context, T fragment, B builder) {
        // The result of the started page comes back as an Observable of Result bound to the given
        // fragment.
        return RxActivityResult.on(fragment).startIntent(intent(context, builder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaseproduct_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_leaseproduct_title_bar);
        // The manager is created before any fragment is shown, so pages can reach it through
        // getLeaseProductToolBarView.
        mToolBarManager = new LeaseProductTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ViewAnimator) findViewById(R.id.ViewAnimator_leaseproduct_activity_main)).setDisplayedChild(1);
        // The intent must carry a builder under EXTRA_Builder. Clearing the stack first makes the
        // displayed page the only entry, and pageBack relies on that count to finish the activity.
        FragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_Builder);
        builder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        LeaseProductBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page that returns true has handled the back press itself, so nothing more happens
        // here.
        if (f != null && f.onBackPressed()) return;
        pageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LeaseProductBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // Only the current page receives the result.
        if (f != null) f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(LeaseProductBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public LeaseProductTitleBarManager getLeaseProductToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // With one entry or none left, popping would leave an empty host, so the activity
        // finishes; otherwise the default back handling pops one page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    public static void startLeaseProductListPage(Activity activity) {
        // The list page opens without waiting for a result, unlike the detail pages.
        start(activity, new LeaseProductMultiListFragment.Builder(activity));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, String leaseProductId) {
        // The two detail overloads differ only in whether the page gets the product's id or the
        // whole bean.
        return start(context, fragment, new LeaseProductDetailFragment.Builder(context, leaseProductId));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showLeaseProductDetailPage(Context context, T fragment, LeaseProductBean leaseProductBean) {
        return start(context, fragment, new LeaseProductDetailFragment.Builder(context, leaseProductBean));
    }

    @Override
    public void openHtmlContent(String html, String title) {
        WebViewActivity.start4htmlContent(this, html, title);
    }

    @Override
    public void startLeaseRecordDetailPage(Activity activity, String reservationRecordId) {
        LeaseRecordActivity.startLeaseRecordDetailPage(activity, reservationRecordId);
    }

    @Override
    public void startLeaseRecordListPage(Activity activity) {
        LeaseRecordActivity.startLeaseRecordListPage(activity);
    }
}
