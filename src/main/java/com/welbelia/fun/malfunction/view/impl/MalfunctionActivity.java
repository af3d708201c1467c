/*
 * Hosts the ReportRepair pages. Each start builds an intent carrying a Parcelable page builder and
 * a role string; onCreate unparcels the builder, gives it this activity as context and displays
 * its page. The detail, editor and item editor pages started from here each open in a fresh
 * instance of this activity, and the editors' results come back through RxActivityResult. Back is
 * offered first to the page last registered by setCurrentFragment, then pops this host's back
 * stack or finishes.
 */
package com.welbelia.fun.malfunction.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionFragmentBuilder;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionTitleBarManager;
import com.welbelia.fun.malfunction.malfunctionform.view.inter.MalfunctionContainerView;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalfunctionDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalItemEditorFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor2Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor3Fragment;
import com.welbelia.fun.repairreport.view.impl.RepairReportActivity;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.BaseFragment;
import com.google.gson.JsonParser;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the ReportRepair pages: shows the page whose builder the intent carries, in the role
 * the intent carries. Back goes to the previous page of this host, or closes it.
 */
public class MalfunctionActivity extends AppBaseActivity implements MalfunctionContainerView {
    /**
     * Intent extra keys for the page builder and the role; every intent made by getIntent sets
     * both.
     */
    private static final String EXTRA_Builder = "EXTRA_Builder";
    private static final String EXTRA_AppStaffRole = "EXTRA_AppStaffRole";

    private MalfunctionTitleBarManager mToolBarManager;
    /**
     * Weak, so a removed page can be collected; a cleared reference just skips the page's own back
     * handling.
     */
    private WeakReference<BaseFragment> mCurrentFragment;

    public static void startMalfunctionDetail(Context context, String malfunctionId, String appStaffRole) {
        context.startActivity(getIntent(context, MalfunctionActivity.class, new MalfunctionDetailFragment.Builder(context, malfunctionId), appStaffRole));
    }

    public static void startMalfunctionEditor3(Context context, MalfunctionEditor3Fragment.PageArg pageArg) {
        // The role comes from the mAppStaffRole field of the page argument's JSON. Without that
        // string field, the chain of Gson calls throws before any activity starts.
        String role = new JsonParser().parse(pageArg.getJsonStr()).getAsJsonObject().get("mAppStaffRole").getAsString();
        context.startActivity(getIntent(context, MalfunctionActivity.class, MalfunctionEditor3Fragment.Builder.newAdditionInstance(context, pageArg), role));
    }

    /**
     * Accepts MalfunctionActivity or any subclass as the host class.
     */
    protected static Intent getIntent(Context context, Class<? extends MalfunctionActivity> host, Parcelable builder, String appStaffRole) {
        Intent intent = new Intent(context, host);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity, such as the application.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.putExtra(EXTRA_Builder, builder).putExtra(EXTRA_AppStaffRole, appStaffRole);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malfunction_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_title_bar);
        mToolBarManager = new MalfunctionTitleBarManager(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The builder is displayed only when there is no saved state; after recreation, the
        // fragment manager restores the pages itself.
        if (savedInstanceState == null)
            ((MalfunctionFragmentBuilder<?>) getIntent().getParcelableExtra(EXTRA_Builder)).setContext(this).display();
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        // A page that returns true has consumed the back press, so this host does nothing more.
        if (fragment != null && fragment.onBackPressed()) return;
        pageBack();
    }

    @Override
    public void pageBack() {
        // With two back stack entries, back pops to the first; with one or none, it closes the
        // activity, so the bottom entry is never popped.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else getSupportFragmentManager().popBackStack();
    }

    @Override
    public MalfunctionTitleBarManager getMalfunctionToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(BaseFragment fragment) {
        mCurrentFragment = new WeakReference<>(fragment);
    }

    @Override
    public String getAppStaffRole() {
        // The role travels only in the intent; the two editor pages started below reuse it.
        return getIntent().getStringExtra(EXTRA_AppStaffRole);
    }

    @Override
    public void exsitMalfunctionModule() {
        AppApplication.back2MainActivity();
    }

    @Override
    public void showMalfunctionDetailPage(Activity activity, Fragment fragment, String malfunctionId, String appStaffRole) {
        // The detail opens in a new instance of this activity, not as a page of this one.
        startMalfunctionDetail(activity, malfunctionId, appStaffRole);
    }

    @Override
    public void showMalfunctionListPage(Activity activity, String appStaffRole) {
        RepairReportActivity.startMalfunctionList(activity, appStaffRole);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2Page(Activity activity, T fragment, UploadMalfunctionArg arg) {
        // The editor runs in a new instance of this activity, started on behalf of the given
        // fragment, so RxActivityResult delivers its result as an Observable tied to that
        // fragment.
        return RxActivityResult.on(fragment).startIntent(getIntent(activity, MalfunctionActivity.class,
                new MalfunctionEditor2Fragment.Builder(activity, arg), getAppStaffRole()));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(Activity activity, T fragment, int itemIndex, MalItemBean malItemBean) {
        // Same pattern as the page editor; the index and bean of the item to edit go through the
        // builder.
        return RxActivityResult.on(fragment).startIntent(getIntent(activity, MalfunctionActivity.class,
                new MalItemEditorFragment.Builder(activity, itemIndex, malItemBean), getAppStaffRole()));
    }
}
