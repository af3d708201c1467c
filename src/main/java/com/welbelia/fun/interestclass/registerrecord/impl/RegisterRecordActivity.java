/*
 * Hosts the course registration pages in one activity, following the same pattern as the
 * CourseUser host: a parcelable FragmentBuilder travels in the intent, onCreate clears the
 * fragment stack and displays it, and the page registered through setCurrentFragment receives back
 * presses and activity results. Most navigation methods start a new instance of this activity with
 * a page builder. Others hand off to CourseActivity or CourseUserActivity, and one displays a page
 * inside this activity. Registration state such as the waiting-list flag lives in
 * RegisterRecordModule, not here.
 */
package com.welbelia.fun.interestclass.registerrecord.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewAnimator;

import com.welbelia.fun.interestclass.R;
import com.welbelia.hongkong.wheelock.savannah.AppApplication;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.utils.fragment.FragmentBuilder;
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.interestclass.courseuser.impl.CourseUserActivity;
import com.welbelia.fun.interestclass.registerrecord.view.base.RegisterRecordTitleBarManager;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.interestclass.registerrecord.view.page.CourseRegisterDeclarationFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterCourseInfoFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordCreatorFragment;
import com.welbelia.fun.interestclass.registerrecord.view.page.RegisterRecordMultiListFragment;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the RegisterRecord pages: shows the page whose builder the intent carries.
 */
public class RegisterRecordActivity extends AppBaseActivity implements RegisterRecordContainerView {
    /**
     * Shared by intent() and onCreate to store and read the page builder.
     */
    static final String EXTRA_Builder = "EXTRA_Builder";

    /**
     * Weak so the activity does not hold on to a removed page; a null or cleared reference means
     * there is no page to notify.
     */
    private WeakReference<RegisterRecordBaseView> mCurrentFragmentWeakRef;
    private RegisterRecordTitleBarManager mToolBarManager;

    static <B extends FragmentBuilder & Parcelable> Intent intent(Context context, B builder) {
        Intent intent = new Intent(context, RegisterRecordActivity.class).putExtra(EXTRA_Builder, builder);
        // Needed when starting from a context that is not an Activity, which Android otherwise
        // rejects.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static <B extends FragmentBuilder & Parcelable> void start(Context context, B builder) {
        context.startActivity(intent(context, builder));
    }

    static <T extends Fragment, B extends FragmentBuilder & Parcelable> Observable<Result<T>> start(Context context, T fragment, B builder) {
        // The result of the started activity is delivered to the given fragment and surfaced as an
        // Observable.
        return RxActivityResult.on(fragment).startIntent(intent(context, builder));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_registerrecord_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_registerrecord_title_bar);
        // Created before the first page is displayed, so getRegisterRecordToolBarView already has
        // something to return.
        mToolBarManager = new RegisterRecordTitleBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ViewAnimator) findViewById(R.id.ViewAnimator_registerrecord_activity_main)).setDisplayedChild(1);
        // Null if the activity was started without intent(), in which case the next line throws.
        FragmentBuilder builder = getIntent().getParcelableExtra(EXTRA_Builder);
        builder.setContext(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        RegisterRecordBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // Back is consumed when the current page returns true; otherwise the activity pops a page
        // or finishes.
        if (f != null && f.onBackPressed()) return;
        pageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RegisterRecordBaseView f = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // Only the page registered last receives the result.
        if (f != null) f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setCurrentFragment(RegisterRecordBaseView fragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(fragment);
    }

    @Override
    public RegisterRecordTitleBarView getRegisterRecordToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void pageBack() {
        // Finishes instead of popping the last entry, so the host never shows an empty stack; with
        // 3 entries, one back press leaves 2.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public void goBackPage(int count) {
        AppApplication.goBackPage(count);
    }

    public static void startRegisterRecordCreator(Context context, String courseId) {
        // Opens the creation page for one course in a new activity instance; the course id travels
        // inside the builder.
        start(context, new RegisterRecordCreatorFragment.Builder(context, courseId));
    }

    public static void startRegisterRecordListPage(Context context) {
        start(context, new RegisterRecordMultiListFragment.Builder());
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showCourseUserListChoosePage(Context context, T fragment) {
        // Delegates to the CourseUser host, so the chosen participant comes back to the fragment
        // through the returned Observable.
        return CourseUserActivity.startCourseUserListPage(context, fragment);
    }

    @Override
    public void showCourseRegisterDeclarationFragmentPage(Context context, String courseId) {
        // The builder is bound to this activity and displayed directly, with no new activity
        // started, whereas showCoursePayDescriptionFragmentPage starts one for a builder of the
        // same class.
        new CourseRegisterDeclarationFragment.Builder(this).display();
    }

    @Override
    public void showRegisterCourseInfo(Context context, String registerRecordId) {
        start(context, new RegisterCourseInfoFragment.Builder(context, registerRecordId));
    }

    @Override
    public void showCoursePayDescriptionFragmentPage(Context context) {
        start(context, new CourseRegisterDeclarationFragment.Builder(context));
    }

    @Override
    public void showRegisterRecordDetailPage(Context context, String registerRecordId) {
        // Both detail methods and showRegisterCourseInfo open RegisterCourseInfoFragment; this one
        // returns no result.
        showRegisterCourseInfo(context, registerRecordId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T fragment, String registerRecordId) {
        return start(context, fragment, new RegisterCourseInfoFragment.Builder(context, registerRecordId));
    }

    @Override
    public void showCourseRegisterSuccessPage(Context context, String courseId, double familyPrice) {
        // After a successful registration, the user lands on the list of registrations in a new
        // activity instance.
        startRegisterRecordListPage(context);
    }

    @Override
    public void showCourseDescriptionPage(Context context, String courseId) {
        // The course description page belongs to the course module, so CourseActivity opens it.
        CourseActivity.startCourseDescriptionPage(context, courseId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T fragment) {
        return start(context, fragment, new RegisterRecordMultiListFragment.Builder());
    }

    @Override
    public void exitRegisterRecordModule() {
        // Leaves the module by starting the app's main screen.
        MainActivity.start(this);
    }
}
