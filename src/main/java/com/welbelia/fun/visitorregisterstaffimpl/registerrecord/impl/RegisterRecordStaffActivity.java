/*
 * Staff-side host activity for the register-record pages and the staff saved-visitor pages, built
 * on VisitorManagementActivity. initToolBars creates two title bar managers over the same toolbar.
 * One serves the record pages and the other the saved-visitor pages, which is given the staff
 * layout's title, save and manager view ids. Each show method pairs a page tag with that page's
 * Builder and goes through the private start. start opens the page in a new instance of this same
 * activity and returns an Observable<Result<T>> for the calling fragment. Leaving the module
 * restarts MainActivity, and going back is handled app-wide by AppApplication.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordStaffContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementTitleBarManager;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.base.RegisterRecordTitleBarManager;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page.RegisterRecordDetailFragment;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page.RegisterRecordEditFragment;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page.RegisterRecordMultiListFragment;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page.RegisterRecordRejectInfoFragment;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page.VisitorManagementEditFragment;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Staff host of the visitor-register pages (and of the staff saved-visitor pages). It opens with the
 * page whose builder the intent carries, e.g. the record list:
 * createIntent(context, RegisterRecordStaffActivity.class, tag, new RegisterRecordMultiListFragment.Builder(context, type)).
 */
public class RegisterRecordStaffActivity extends VisitorManagementActivity implements RegisterRecordStaffContainerView {
    /**
     * Record-page title bar; it is null until initToolBars runs, and getRegisterRecordToolBarView
     * returns it as is.
     */
    private RegisterRecordTitleBarManager mToolBarManager;

    @Override
    protected int getLayoutResId() {
        return R.layout.registerrecord_activity_main_staff;
    }

    @Override
    protected void initToolBars(Toolbar toolbar) {
        // init() returns the manager itself, which allows the chained assignment. The
        // saved-visitor manager wraps the same toolbar and is handed to the base class through
        // setVisitorManagementToolBar.
        mToolBarManager = new RegisterRecordTitleBarManager(this, toolbar).init();
        setVisitorManagementToolBar(new VisitorManagementTitleBarManager(toolbar, R.id.titleTv_registerrecord_title_bar_staff,
                R.id.saveTv_registerrecord_title_bar_staff, R.id.managerTv_registerrecord_title_bar_staff));
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        return mToolBarManager;
    }

    /**
     * The target activity is fixed to this class, so every page opened from here lands in this
     * staff host. The fragment is the caller whose Result<T> the observable emits.
     */
    private <T extends Fragment> Observable<Result<T>> start(Context context, T fragment, String pageTag, Parcelable builder) {
        return startPage(context, fragment, RegisterRecordStaffActivity.class, pageTag, builder);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T fragment, int requestCode) {
        // The selection list's builder needs only the context.
        return start(context, fragment, VisitorSelectMultiListFragment.PAGE_TAG, new VisitorSelectMultiListFragment.Builder(context));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment, int applicationType) {
        // The application type travels inside the builder, which is where
        // VisitorManagementBaseFragment.getApplicationType later reads it from the page arguments.
        return start(context, fragment, RegisterRecordMultiListFragment.PAGE_TAG, new RegisterRecordMultiListFragment.Builder(context, applicationType));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String keyId, int applicationType) {
        // The detail page is identified by keyId together with the application type.
        return start(context, fragment, RegisterRecordDetailFragment.PAGE_TAG, new RegisterRecordDetailFragment.Builder(context, keyId, applicationType));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return start(context, fragment, RegisterRecordEditFragment.PAGE_TAG, new RegisterRecordEditFragment.Builder(context, visitorItem));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T fragment, String registerRecordId) {
        return start(context, fragment, RegisterRecordCreatorFragment.PAGE_TAG, new RegisterRecordCreatorFragment.Builder(context, registerRecordId));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem) {
        return start(context, fragment, RegisterRecordRejectInfoFragment.PAGE_TAG, new RegisterRecordRejectInfoFragment.Builder(context, visitorItem));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment) {
        // The context is cast to Activity, so callers must pass an Activity. The type is fixed to
        // APPLICATION_TYPE_0_VisitorRegister, and the call goes to the three-argument overload of
        // the base class.
        return showVisitorManagementListPage((Activity) context, fragment, VisitorRegisterModule.APPLICATION_TYPE_0_VisitorRegister);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Activity activity, T fragment, VisitorManagementBean bean, int applicationType) {
        // The edit page's builder is built from the bean and the activity alone.
        return start(activity, fragment, VisitorManagementEditFragment.PAGE_TAG, new VisitorManagementEditFragment.Builder(activity, bean));
    }

    @Override
    public void exitRegisterRecordModule() {
        // Leaving the register-record module starts the main screen through MainActivity.start.
        MainActivity.start(this);
    }

    @Override
    public void goBackPage(int resultCode) {
        // The result code goes to the app-wide back handler in AppApplication instead of being set
        // on this activity.
        AppApplication.goBackPage(resultCode);
    }
}
