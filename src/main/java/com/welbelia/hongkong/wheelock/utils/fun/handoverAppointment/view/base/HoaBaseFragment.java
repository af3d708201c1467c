package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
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
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;
import java.util.TimeZone;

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
        mContainerView = (HoaContainerView) activity;
        mContainerView.setCurrentFragment(this);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getHoaToolBarView();
        mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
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
        final ContentResolver resolver = getActivity().getContentResolver();
        return Observable.fromCallable(() -> {
            long calendarId = 1;
            try (Cursor c = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
                if (c != null && c.moveToFirst()) calendarId = c.getLong(0);
            }
            ArrayList<Long> ids = new ArrayList<>();
            for (CalendarEventInter event : events) {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.TITLE, event.getTitle());
                values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
                values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
                values.put(CalendarContract.Events.DTSTART, event.getStartTime().getMillis());
                values.put(CalendarContract.Events.DTEND, event.getEndTime().getMillis());
                values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                long id = ContentUris.parseId(resolver.insert(CalendarContract.Events.CONTENT_URI, values));
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, id);
                reminder.put(CalendarContract.Reminders.MINUTES, event.getRemindMinutes());
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                ids.add(id);
            }
            return ids;
        });
    }

    @Override
    public Observable<HoaUserInterface> getHoaUser() {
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
