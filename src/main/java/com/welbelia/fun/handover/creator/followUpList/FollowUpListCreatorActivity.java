/*
 * Hosts the follow-up list pages as fragments in one activity. Each static starter wraps a
 * Parcelable FragmentBuilder for the first page in the intent, and on a fresh start onCreate
 * displays that page after clearing the fragment stack. Pages register through setCurrentFragment
 * and get back presses and activity results first. A back press that no page handles goes to the
 * superclass, or finishes the activity when one page is left. The title bar manager built in
 * onCreate is handed out through getFulToolBarView.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorListActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.FulOwnerReportListFragment;
import com.welbelia.fun.handover.creator.followUpList.view.base.FulTitleBarManager;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulItemDetailFragmentV2;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterEditionFragment;
import com.welbelia.fun.handover.creator.followUpList.view.page.FulMatterListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter.FulTitleBarView;
import com.welbelia.utils.fragment.FragmentBuilder;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Hosts the matter pages; the first page comes as a Parcelable builder in the intent.
 */
public class FollowUpListCreatorActivity extends FulBaseCreatorActivity implements FulContainerView {
    private static final String EXTRA_Builder = "EXTRA_Builder";
    private FulTitleBarManager mToolBarManager;
    /**
     * Weak, so a removed page is not kept alive. It is null before any page registers, and get()
     * may return null later, so both reads check for both cases.
     */
    private WeakReference<FulBaseFragment> mCurrentFragment;

    /**
     * A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; setFlags is fine
     * here because the intent is new.
     */
    private static Intent intent(Context context, Parcelable builder) {
        Intent intent = new Intent(context, FollowUpListCreatorActivity.class).putExtra(EXTRA_Builder, builder);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Launches through RxActivityResult on the given fragment, so the Observable emits this
     * activity's result to that fragment; the other Observable starters work the same way.
     */
    public static <T extends Fragment> Observable<Result<T>> startClassMatterListDetail(Context context, T fragment, String defectId, String malfunctionClassId) {
        return RxActivityResult.on(fragment).startIntent(intent(context, new FulMatterListFragment.Builder(context, defectId, malfunctionClassId)));
    }

    public static <T extends Fragment> Observable<Result<T>> startDefectEditor(Context context, T fragment, String recordId, boolean isFromDefectDetailPage) {
        return RxActivityResult.on(fragment).startIntent(intent(context, new FulMatterEditionFragment.Builder(context, recordId, isFromDefectDetailPage)));
    }

    /**
     * Plain start with no result returned and isFromDefectDetailPage set to false.
     */
    public static void startDefectEditor(Context context, String recordId) {
        context.startActivity(intent(context, new FulMatterEditionFragment.Builder(context, recordId, false)));
    }

    public static <T extends Fragment> Observable<Result<T>> startFulItemDetailV2(Context context, T fragment, FulItem fulItem) {
        return RxActivityResult.on(fragment).startIntent(intent(context, new FulItemDetailFragmentV2.Builder(context, fulItem)));
    }

    public static <T extends Fragment> Observable<Result<T>> startFulOwnerReportList(Context context, T fragment, String appStaffRole, FulItem fulItem) {
        return RxActivityResult.on(fragment).startIntent(intent(context, new FulOwnerReportListFragment.Builder(context, appStaffRole, fulItem)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ful_title_bar);
        mToolBarManager = new FulTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Skipped on recreation, when the fragment manager restores the pages itself.
        if (savedInstanceState == null)
            ((FragmentBuilder<?>) getIntent().getParcelableExtra(EXTRA_Builder)).setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        FulBaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        if (fragment != null && fragment.onBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // Zero or one entry means there is no earlier page, so the activity finishes. Otherwise
        // the superclass handles back, rather than this class's onBackPressed, which would ask the
        // page again. Example: list then detail gives a count of 2, so back goes to the
        // superclass; at 1 the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass, and only if a registered page is still alive.
        FulBaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(FulBaseFragment fragment) {
        // Each call replaces the last one, so only the newest page gets back presses and results.
        mCurrentFragment = new WeakReference<>(fragment);
    }

    @Override
    public void go2DefectCreatorList(Context context) {
        DefectCreatorListActivity.start(context);
    }

    @Override
    public FulTitleBarView getFulToolBarView() {
        return mToolBarManager;
    }
}
