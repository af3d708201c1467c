/*
 * Hosts the saved-visitor pages. createIntent builds an intent that carries a page tag and a
 * parcelable fragment builder. On first creation, onCreate displays that builder's fragment; after
 * recreation it leaves the restored fragments alone. Opening another page goes through startPage,
 * which starts a new instance through RxActivityResult on the opening fragment, so the caller gets
 * an Observable of the result. The back key goes to the current page first, and the activity
 * finishes when its fragment back stack holds one entry or none.
 */
package com.welbelia.fun.visitorregister.visitormanagement.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataModel;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementEditFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorManagementMultiListFragment;
import com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Owner host of the saved-visitor pages: shows the page whose builder the intent carries; every
 * further page opens in a new instance, so its result comes back to the page that opened it.
 */
public class VisitorManagementActivity extends AppBaseActivity implements VisitorManagementContainerView {
    static final String EXTRA_PAGE_TAG = "EXTRA_PAGE_TAG";
    /**
     * onCreate reads the builder back under this key with getParcelableExtra.
     */
    static final String EXTRA_FragmentBuilder = "EXTRA_FragmentBuilder";
    private VisitorManagementTitleBarView mVisitorManagementToolBar;
    /**
     * A weak reference, so the activity does not keep a removed page alive. It stays null until a
     * page calls setCurrentFragment, and until then the back key goes straight to pageBack.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;

    public static Intent createIntent(Context context, Class<? extends Activity> host, String pageTag, Parcelable fragmentBuilder) {
        Intent intent = new Intent(context, host);
        // Starting an activity from a context that is not an Activity needs a new task, so the
        // flag is added only then. The host parameter lets a subclass be the target.
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PAGE_TAG, pageTag);
        intent.putExtra(EXTRA_FragmentBuilder, fragmentBuilder);
        return intent;
    }

    protected static <T extends Fragment> Observable<Result<T>> startPage(Context context, T fragment, Class<? extends Activity> host,
                                                                        String pageTag, Parcelable fragmentBuilder) {
        // The result is delivered for the given fragment, so the page that opened the new instance
        // is the one that receives it.
        return RxActivityResult.on(fragment).startIntent(createIntent(context, host, pageTag, fragmentBuilder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the toolbar both come from overridable methods, so a subclass can replace
        // either before the view animator is looked up.
        setContentView(getLayoutResId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
        initToolBars(toolbar);
        toolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
        ((ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main)).setDisplayedChild(1);
        // After recreation the fragment manager restores the pages itself, so the builder is not
        // displayed again on top of them.
        if (savedInstanceState == null) {
            FragmentBuilder<?> builder = getIntent().getParcelableExtra(EXTRA_FragmentBuilder);
            builder.setContext(this).display();
        }
    }

    protected int getLayoutResId() {
        return R.layout.registerrecord_activity_main1;
    }

    protected void initToolBars(Toolbar toolbar) {
        // init hides the save and manager buttons, so a page starts with only the back icon and
        // title until it asks for more.
        mVisitorManagementToolBar = new VisitorManagementTitleBarManager(toolbar, R.id.titleTv_registerrecord_title_bar,
                R.id.saveTv_registerrecord_title_bar, R.id.managerTv_registerrecord_title_bar).init();
    }

    /**
     * Lets a subclass replace the toolbar that getVisitorManagementToolBarView returns.
     */
    protected void setVisitorManagementToolBar(VisitorManagementTitleBarView toolBar) {
        mVisitorManagementToolBar = toolBar;
    }

    @Override
    public VisitorManagementTitleBarView getVisitorManagementToolBarView() {
        return mVisitorManagementToolBar;
    }

    @Override
    public void setCurrentFragment(RegisterRecordBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public void onBackPressed() {
        RegisterRecordBaseView fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A page that returns true has handled the back key itself; otherwise the top page is
        // closed.
        if (fragment != null && fragment.onBackPressed()) return;
        pageBack();
    }

    /**
     * Closes the page; the activity finishes with its last page.
     */
    public void pageBack() {
        // With one entry the activity finishes rather than popping its only page. With two
        // entries, super.onBackPressed pops the top one.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Activity activity, T fragment, VisitorManagementBean bean, int applicationType) {
        // Always targets this class, not a subclass, and the result comes back to the given
        // fragment.
        return startPage(activity, fragment, VisitorManagementActivity.class, VisitorManagementEditFragment.PAGE_TAG,
                new VisitorManagementEditFragment.Builder(activity, bean, applicationType));
    }

    /**
     * A saved visitor's details are shown in its edit page.
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Activity activity, T fragment, String visitorManagementId) {
        // Searches the cached page list by id. If ids repeat, the last match wins, and if nothing
        // matches, a null bean is passed on.
        VisitorManagementBean bean = null;
        for (VisitorManagementBean b : VisitorManagementDataModel.getPageList())
            if (b.getVisitorManagementId().equals(visitorManagementId)) bean = b;
        // An ID type of "3" selects the parking application type. Any other type, or a missing
        // bean, selects the register type.
        return showVisitorManagementEditPage(activity, fragment, bean, bean != null && "3".equals(bean.getIDType())
                ? VisitorRegisterModule.APPLICATION_TYPE_1_VisitorParking : VisitorRegisterModule.APPLICATION_TYPE_0_VisitorRegister);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Activity activity, T fragment, int applicationType) {
        // Like the edit page, the list page opens in a new instance of this class.
        return startPage(activity, fragment, VisitorManagementActivity.class, VisitorManagementMultiListFragment.PAGE_TAG,
                new VisitorManagementMultiListFragment.Builder(activity, applicationType));
    }

    /**
     * Builds the intent for the first page of this activity from outside it. Both setters write
     * the same field, so the last one called wins, and the page tag is passed through unchanged.
     */
    public static class ABuilder {
        private final Context mContext;
        private final String mPageTag;
        private Parcelable mFragmentBuilder;

        public ABuilder(Context context, String pageTag) {
            mContext = context;
            mPageTag = pageTag;
        }

        public ABuilder setVisitorManagementListFragmentBuilder(VisitorManagementMultiListFragment.Builder builder) {
            mFragmentBuilder = builder;
            return this;
        }

        public ABuilder setVisitorSelectListFragmentBuilder(VisitorSelectMultiListFragment.Builder builder) {
            mFragmentBuilder = builder;
            return this;
        }

        public Intent getIntent() {
            return createIntent(mContext, VisitorManagementActivity.class, mPageTag, mFragmentBuilder);
        }

        public void displayActivity() {
            // Starts through mContext; createIntent adds the new-task flag when that context is
            // not an Activity.
            mContext.startActivity(getIntent());
        }
    }
}
