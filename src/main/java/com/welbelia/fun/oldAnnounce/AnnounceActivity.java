/*
 * Hosts the notice pages in one fragment container and picks the first page from the launch
 * intent: a notice id opens that notice's detail page, otherwise the category list opens. Pages
 * reach the toolbar, tracking and user calls through the AnnounceContainerView methods, and
 * register themselves as current so back presses reach them first. Opening a notice from a page
 * starts a fresh instance of this activity with a detail intent, and RxActivityResult reports back
 * when it closes, while the QR code page is added to this same container.
 */
package com.welbelia.fun.oldAnnounce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.AnnounceModule.model.bean.AnnounceClassListBean;
import com.welbelia.fun.oldAnnounce.view.inter.AnnounceContainerView;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceClassListFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceDetailFragment;
import com.welbelia.fun.oldAnnounce.view.page.AnnounceQrCodeFragment;
import com.welbelia.fun.universalAnnounce.view.inter.AnnounceTitleBarView;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Hosts the notice pages: the categories, a category's notices, one notice, the owners' corporation QR codes.
 */
public class AnnounceActivity extends AppBaseActivity implements AnnounceContainerView {
    /**
     * Public so that AnnounceFragmentBuilder can place every notice page in this container.
     */
    public static final int mContainerResID = R.id.container_fragment;
    private static final String ARG_NOTICE_ID = "ARG_NOTICE_ID";
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_ACTION_SOURCE = "ARG_ACTION_SOURCE";

    private PubToolBarManager mToolBarManager;
    private Fragment mCurrentFragment;

    public static void startClassList(Context context) {
        start(context, new Intent(context, AnnounceActivity.class));
    }

    public static void startDetail(Context context, String actionSource, long noticeId, int type) {
        start(context, detailIntent(context, actionSource, noticeId, type));
    }

    /**
     * Shared by startDetail and showAnnounceDetailPage; the notice id extra is what makes onCreate
     * show a detail page instead of the category list.
     */
    private static Intent detailIntent(Context context, String actionSource, long noticeId, int type) {
        return new Intent(context, AnnounceActivity.class).putExtra(ARG_NOTICE_ID, noticeId)
                .putExtra(ARG_TYPE, type).putExtra(ARG_ACTION_SOURCE, actionSource);
    }

    private static void start(Context context, Intent intent) {
        // A non-activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the activity from it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        mToolBarManager = new PubToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores the pages itself; adding the first page
        // again would stack a duplicate.
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        if (intent.hasExtra(ARG_NOTICE_ID)) {
            // The type falls back to 1 when its extra is missing; hasExtra above guarantees the id
            // is present, so its 0 default is not reached.
            new AnnounceDetailFragment.Builder(this, intent.getLongExtra(ARG_NOTICE_ID, 0),
                    intent.getIntExtra(ARG_TYPE, 1), intent.getStringExtra(ARG_ACTION_SOURCE)).display();
        } else {
            new AnnounceClassListFragment.Builder(this).display();
        }
    }

    @Override
    public void onBackPressed() {
        // The current page gets the first claim on the back press, and a true return stops here.
        if (mCurrentFragment instanceof BaseFragment && ((BaseFragment) mCurrentFragment).onBackPressed()) return;
        // With one back-stack entry or none, the activity finishes instead of letting the
        // framework pop the last page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public AnnounceTitleBarView getAnnounceToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(Fragment fragment) {
        mCurrentFragment = fragment;
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showAnnounceDetailPage(Activity activity, T fragment, String actionSource, long noticeId, int type) {
        // The passed activity only builds the intent; the result is bound to the given fragment,
        // so the Observable emits when the new activity returns.
        return RxActivityResult.on(fragment).startIntent(detailIntent(activity, actionSource, noticeId, type));
    }

    @Override
    public void showAnnounceQrCodePage(Activity activity, ArrayList<AnnounceClassListBean> announceClassListBeans) {
        new AnnounceQrCodeFragment.Builder(activity, announceClassListBeans).display();
    }
}
