/*
 * Base fragment for the handover appointment pages. On attach it casts the host activity to
 * HoaContainerView and registers itself as the current fragment, and every user, login, authority
 * and tip call is passed straight to that host. Each created view gets its own HoaTipsPresenter,
 * attached in onViewCreated and detached in onDestroyView. The three tip buttons set up by
 * initDocumentsBtnLls use that presenter. The title bar is fetched from the host and renewed each
 * time a view is created.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.bean.calendar.CalendarEventInter;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaUserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaTipsPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTipsView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;
import com.welbelia.utils.helper.Helper_Calendar;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

import rx.Observable;

/**
 * Base of the handover appointment pages; the host activity must implement HoaContainerView.
 * User, authority and tip calls go to the host.
 */
public abstract class HoaBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
        implements HoaTipsView, UserBadAuthorityView<UserInterface> {
    protected HoaContainerView mContainerView;
    protected HoaTitleBarView mToolBarManager;
    private HoaTipsPresenter mHoaTipsPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement HoaContainerView.
        mContainerView = (HoaContainerView) activity;
        mContainerView.setCurrentFragment(this);
        // This cast also requires a FragmentActivity host, whose support fragment manager is kept
        // in the inherited field.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The bar is renewed on every view creation, so each page starts from the renewed bar
        // rather than the previous page's settings.
        mToolBarManager = mContainerView.getHoaToolBarView();
        mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
        // A new presenter for each view, paired with the detach in onDestroyView; selectTips needs
        // it attached because it asks this view for the user.
        mHoaTipsPresenter = new HoaTipsPresenter();
        mHoaTipsPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHoaTipsPresenter.detachView(false);
    }

    /**
     * The three buttons open the documents, occupation and acceptance tips.
     */
    protected void initDocumentsBtnLls(LinearLayout docsBtn, LinearLayout occupationBtn, LinearLayout acceptanceBtn) {
        LinearLayout[] buttons = {docsBtn, occupationBtn, acceptanceBtn};
        for (int i = 0; i < buttons.length; i++) {
            // type is i + 1, so the buttons send 1, 2 and 3, matching the order of
            // HoaTipsPresenter's titles; it is copied into a final local for the listener.
            final int type = i + 1;
            buttons[i].setOnClickListener(new OnDebouncedClickListener(2000) {
                @Override
                public void onDebouncedClick(View v) {
                    mHoaTipsPresenter.selectTips(type);
                }
            });
        }
    }

    public HoaContainerView getContainerView() {
        return mContainerView;
    }

    /**
     * Writes the events into the phone's first calendar, with their reminders.
     *
     * @return the ids of the new events
     */
    protected Observable<ArrayList<Long>> insertCalendarEvent(final ArrayList<CalendarEventInter> events) {
        return Helper_Calendar.insertEvents(getActivity(), events);
    }

    @Override
    public Observable<HoaUserInterface> getHoaUser() {
        // Every HoaUserView call from this fragment's presenters goes to the host, so all pages
        // read the owner from one source.
        return mContainerView.getHoaUser();
    }

    @Override
    public void showTipUi(String title, String content) {
        mContainerView.showTipUi(title, content);
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public void showKickOutUiAction(String errorCode) {
        mContainerView.showKickOutUiAction(errorCode);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMsg) {
        mContainerView.showPermissionRejectUiAction(errorMsg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMsg) {
        mContainerView.showIdentityInvalidationUiAction(errorMsg);
    }
}
