/*
 * Gives malfunction to-do book fragments a common base that forwards navigation, user-session and
 * date/time picker calls to the host activity. onAttach checks that the activity implements
 * MalfunctionToDoBookContainerView, stores it and takes its support fragment manager.
 * onViewCreated then fetches and renews the host's title bar and registers this fragment as the
 * host's current one. Every interface method after that is a one-line delegation to the stored
 * container, so none of them can be used before attach. createPresenter and onBackPressed return
 * null and false unless a subclass overrides them.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookPageStarterView;
import com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import org.joda.time.DateTime;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The type parameters pass straight through to CaBaseMvpFragment; this class adds no presenter
 * logic of its own.
 */
public class MalfunctionToDoBookBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements MalfunctionToDoBookPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView {
    /**
     * Host activity, set in onAttach; it is null before that, so a delegating method called
     * earlier throws NullPointerException.
     */
    protected MalfunctionToDoBookContainerView mContainerView;
    /**
     * Title bar taken from the host on each onViewCreated; it may be null if the host supplies
     * none.
     */
    protected MalfunctionToDoBookTitleBarView mToolBarManager;

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An activity that does not implement the container interface fails here with a
        // RuntimeException; its message says the activity must extend FragmentActivity and
        // implement MalfunctionToDoBookContainerView.
        if (activity instanceof MalfunctionToDoBookContainerView) {
            mContainerView = (MalfunctionToDoBookContainerView) activity;
            // Fills the inherited mFragmentManager field with the activity's support fragment
            // manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现MalfunctionToDoBookContainerView接口");
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Runs before super.onViewCreated, so the title bar is renewed and this fragment is
        // registered as current by the time the superclass handles the view.
        mToolBarManager = mContainerView.getMalfunctionToDoBookToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registers again on every view creation, so the host tracks the fragment whose view was
        // created most recently.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        // @CallSuper requires overriding subclasses to call this method, so the superclass
        // teardown always runs.
        super.onDestroyView();
    }

    public MalfunctionToDoBookContainerView getContainerView() {
        return mContainerView;
    }

    public MalfunctionToDoBookTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public void exitOtModule() {
        mContainerView.exitOtModule();
    }

    @Override
    public void pageBack() {
        mContainerView.pageBack();
    }

    /**
     * Passes the page count to the container unchanged; the container decides how it is applied.
     */
    @Override
    public void goBackPage(int backPageNum) {
        mContainerView.goBackPage(backPageNum);
    }

    /**
     * Each page-opening method returns the container's Observable unchanged, so the caller
     * subscribes to it to get the Result.
     */
    @Override
    public <T extends Fragment> rx.Observable<Result<T>> showMalfunctionToDoBookStateListPage(Context context, T targetFragment, String fragmentResId, String tag, String backStackTag) {
        return mContainerView.showMalfunctionToDoBookStateListPage(context, targetFragment, fragmentResId, tag, backStackTag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T targetFragment, String fragmentResId, String tag, String backStackTag) {
        return mContainerView.showMsgNotificationListPage(context, targetFragment, fragmentResId, tag, backStackTag);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookDetailPage(Context context, T targetFragment, String fragmentResId) {
        return mContainerView.showMalfunctionToDoBookDetailPage(context, targetFragment, fragmentResId);
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookRecordListPage(Context context, T targetFragment) {
        return mContainerView.showMalfunctionToDoBookRecordListPage(context, targetFragment);
    }


    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String errorInfo) {
        mContainerView.showKickOutUiAction(errorInfo);
    }

    @Override
    public void showPermissionRejectUiAction(String errorInfo) {
        mContainerView.showPermissionRejectUiAction(errorInfo);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorInfo) {
        mContainerView.showIdentityInvalidationUiAction(errorInfo);
    }

    @Override
    public rx.Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public rx.Observable<DateTime> showDatePickerUiAction(DateTime initialDate) {
        return mContainerView.showDatePickerUiAction(initialDate);
    }

    @Override
    public rx.Observable<DateTime> showTimePickerUiAction(DateTime initialTime) {
        return mContainerView.showTimePickerUiAction(initialTime);
    }

    @Override
    public rx.Observable<DateTime> showDateTimePickerUiAction(DateTime initialTime) {
        return mContainerView.showDateTimePickerUiAction(initialTime);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public P createPresenter() {
        // Returns null unless a subclass overrides it.
        return null;
    }
}
