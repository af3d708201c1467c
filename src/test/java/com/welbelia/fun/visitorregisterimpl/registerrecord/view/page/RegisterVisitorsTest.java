/*
 * Tests the visitor-register home page and a full visitor registration on Robolectric against
 * TestServer, and supplies the static helpers that the parking and records tests import. A page
 * flow runs like this: home starts a RegisterRecordActivity through its static starter, a tile
 * click queues the next intent, next builds that intent into a live activity, and until polls the
 * main looper while server replies arrive. The click, dialog and date-picker helpers idle the
 * looper around each step, so callers see the UI after pending work has run. setUp starts the
 * server before logIn, because logIn calls TestServer.login.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's visitor register, from the home page its starter opens: the home tiles, and a visitor
 * registration (access reason, visitor row, disclaimer, submit, QR code) against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterVisitorsTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        logIn("owner1", "pass1234");
    }

    /**
     * Logs in on the test server and writes the returned user id and token into the app's stored
     * login as JSON, with fixed building, floor and unit values. The name is placed into the JSON
     * text unchanged.
     */
    public static void logIn(String name, String pwd) throws Exception {
        UserInterface u = TestServer.login(name, pwd);
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"" + u.getUserId() + "\",\"UserToken\":\""
                + u.getUserToken() + "\",\"UserName\":\"" + name + "\",\"Building\":\"Tower 1\",\"Floor\":\"12\",\"Unit\":\"A\"}");
    }

    /**
     * Type selects the home page: 0 for visitors and 1 for parking, going by the titles the first
     * test checks. The intent the starter sends from the application is taken from the
     * application's shadow and built through setup.
     */
    public static RegisterRecordActivity home(Application app, int type) {
        RegisterRecordActivity.startRegisterRecordHomePage(app, type);
        return Robolectric.buildActivity(RegisterRecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The activity the page started last, built and shown. */
    public static <A extends Activity> A next(Activity from, Class<A> type) {
        // Idling first lets a click's posted work start the activity. getNextStartedActivity then
        // consumes that intent, so a later call sees the one after it.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class check fails early when the page started something other than the expected
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the tasks already due on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition for at most 15000 ms of real time. Between checks it runs due
     * main-looper work and sleeps 5 ms, so work on other threads can progress. On timeout it fails
     * with the latest toast text, the last message the page showed.
     */
    public static void until(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last message: " + ShadowToast.getTextOfLatestToast());
            idle();
            Thread.sleep(5);
        }
    }

    /**
     * Returns the newest dialog only when it is a showing AlertDialog, otherwise null, so until(()
     * -> dialog() != null) waits for one. Passing that null on to confirm would throw.
     */
    public static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    /** Clicks past the debounce of the app's click listeners. */
    public static void click(android.view.View v) {
        // Moving the main-looper clock one second ahead lets a time-based debounce accept this
        // click even right after another one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /**
     * Presses the positive button, then idles so the work it posts runs before the caller checks
     * results.
     */
    public static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Text of the shared title bar, used to tell the pages apart.
     */
    public static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titleTv_registerrecord_title_bar)).getText().toString();
    }

    /** Picks a day (and the offered time) in the app's date(-time) pickers. */
    public static void pickDate(Activity a, DateTime day) {
        // Idling lets the picker fragment opened by the caller's click be added and found by its
        // tag.
        idle();
        DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("DatePickerUi");
        // The picker takes zero-based months while Joda counts from 1, so a March date passes 2.
        d.onDayOfMonthSelected(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        // Selecting the day alone does not reach the page; notifying the listener delivers it, and
        // dismissing removes the picker.
        d.notifyOnDateListener();
        d.dismiss();
        idle();
        // Some date rows follow up with a time picker. When one was added, it is accepted with the
        // time it offers.
        TimePickerDialog t = (TimePickerDialog) a.getFragmentManager().findFragmentByTag("TimePickerUi");
        if (t != null && t.isAdded()) {
            t.notifyOnDateListener();
            t.dismiss();
            idle();
        }
    }

    @Test
    public void homeOpensTheRightPagesForVisitorsAndForParking() throws Exception {
        // Type 0 shows the visitor title and tiles, and its submit tile opens a form with the same
        // title.
        RegisterRecordActivity visitors = home(mApp, 0);
        assertEquals(mApp.getString(R.string.visitor_record_main_register), title(visitors));
        assertEquals(mApp.getString(R.string.visitor_record_main_record),
                ((TextView) visitors.findViewById(R.id.visitorRecordTv_main_fragment)).getText().toString());
        assertEquals(mApp.getString(R.string.leaseproduct_registration), ((TextView) ((android.view.ViewGroup)
                visitors.findViewById(R.id.visitorSubmitLL_main_fragment)).getChildAt(0)).getText().toString());
        visitors.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        assertEquals(mApp.getString(R.string.visitor_record_main_register), title(next(visitors, RegisterRecordActivity.class)));

        // Type 1 uses the parking title. Its submit tile opens an activity holding the parking
        // creator fragment under PAGE_TAG.
        RegisterRecordActivity parking = home(mApp, 1);
        assertEquals(mApp.getString(R.string.registerrecord_38), title(parking));
        parking.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        RegisterRecordActivity creator = next(parking, RegisterRecordActivity.class);
        assertNotNull(creator.getSupportFragmentManager().findFragmentByTag(RegisterRecordCreator4VisitorParkingFragment.PAGE_TAG));
    }

    @Test
    public void registersAVisitorAndShowsItsQrCode() throws Exception {
        RegisterRecordActivity home = home(mApp, 0);
        home.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        final RegisterRecordActivity form = next(home, RegisterRecordActivity.class);
        final TextView submit = form.findViewById(R.id.SubmitTv_visitor_register_fragment);
        // The form's animator must be on child 0 before the form is filled.
        until(() -> ((android.widget.ViewAnimator) form.findViewById(R.id.viewAnimator)).getDisplayedChild() == 0);

        // The date row opens the picker, and tomorrow is chosen.
        form.findViewById(R.id.dateTv_visitor_register_fragment_create).performClick();
        pickDate(form, DateTime.now().plusDays(1));
        RecyclerView rows = form.findViewById(R.id.recyclerView_visitor_register_fragment);
        EditText name = rows.getChildAt(0).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item);
        EditText phone = rows.getChildAt(0).findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item);
        // Submit stays disabled until the first visitor row has both a name and a phone.
        assertFalse(submit.isEnabled());
        name.setText("Tom Lee");
        phone.setText("9123");
        assertTrue(submit.isEnabled());

        // The access-reason row opens a list of four choices.
        form.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_item).performClick();
        until(() -> dialog() != null);
        AlertDialog reasons = dialog();
        assertEquals(4, reasons.getListView().getAdapter().getCount());
        // Position 1 is picked and confirmed, which puts Delivery into the reason row.
        reasons.getListView().performItemClick(null, 1, 1);
        confirm(reasons);
        assertEquals("Delivery", ((TextView) form.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_item)).getText().toString());

        // Submitting with the disclaimer unticked raises the disclaimer toast.
        click(submit);
        assertEquals(mApp.getString(R.string.visitor_disclaimer_trade_fragment_release), ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.statement_trade_fragment_release)).setChecked(true);
        // With the box ticked, submit asks for confirmation. With the four-digit phone 9123, the
        // confirmed request ends in the current_phone_visitor_manager toast.
        click(submit);
        confirm(dialog());
        assertEquals(mApp.getString(R.string.current_phone_visitor_manager), ShadowToast.getTextOfLatestToast());

        // With an eight-digit phone, the confirmed submit opens the enlarged QR dialog for the
        // single visitor.
        phone.setText("91234567");
        click(submit);
        confirm(dialog());
        // The wait is for the newest dialog to contain qr_code_larger_iv, since earlier dialogs
        // are still recorded.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_larger_iv) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("Tom Lee", ((TextView) qr.findViewById(R.id.userNameTv_visitor_register_dialog_show_qrcode_larger)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_code_larger_iv)).getDrawable());
        // Sharing to WhatsApp starts a chooser, and the shared text sits in EXTRA_TEXT of the
        // intent the chooser wraps.
        click(qr.findViewById(R.id.whatsAppTv_share_dialog));
        String shared = shadowOf(form).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold a visitor-qr.html link on the local test server, with any port and a
        // numeric query.
        assertTrue(shared, shared.matches(".*Visitor QR Code http://127\\.0\\.0\\.1:\\d+/files/visitor-qr\\.html\\?\\d+"));

        // the registration is in the owner's list
        RegisterRecordActivity list = home(mApp, 0);
        list.findViewById(R.id.visitorRecordLL_main_fragment).performClick();
        final RegisterRecordActivity records = next(list, RegisterRecordActivity.class);
        final RecyclerView rv = records.findViewById(R.id.list_rv_registerrecord_fragment_list);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        // The visitor list now holds four registrations.
        assertEquals(4, rv.getAdapter().getItemCount());
        click(rv.getChildAt(0).findViewById(R.id.registerrecordLL_fragment_list_item));
        RegisterRecordActivity detail = next(records, RegisterRecordActivity.class);
        until(() -> ((android.widget.ViewAnimator) detail.findViewById(R.id.viewAnimator)).getDisplayedChild() == 0);
        // Opening the first row shows a visitor count of 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.VisitorsTv_visitor_register_fragment_record_detial)).getText().toString());

        // with two visitors the form hands over to the record list (one QR dialog is for one visitor)
        RegisterRecordActivity home2 = home(mApp, 0);
        home2.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        final RegisterRecordActivity form2 = next(home2, RegisterRecordActivity.class);
        until(() -> ((android.widget.ViewAnimator) form2.findViewById(R.id.viewAnimator)).getDisplayedChild() == 0);
        form2.findViewById(R.id.dateTv_visitor_register_fragment_create).performClick();
        pickDate(form2, DateTime.now().plusDays(2));
        // The add-visitor link adds a second row. Both rows then get names and the distinct phones
        // 91234560 and 91234561.
        click(form2.findViewById(R.id.addVisitorTv_visitor_register_fragment));
        RecyclerView rows2 = form2.findViewById(R.id.recyclerView_visitor_register_fragment);
        until(() -> rows2.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            ((EditText) rows2.getChildAt(i).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item)).setText(i == 0 ? "Ann Ho" : "Ben Ho");
            ((EditText) rows2.getChildAt(i).findViewById(R.id.visitorTelPhoneTv_visitor_register_fragment_submit_item)).setText("9123456" + i);
        }
        form2.findViewById(R.id.visitorPurposeTv_visitor_register_fragment_submit_item).performClick();
        until(() -> dialog() != null);
        // Reason position 0 is taken this time.
        dialog().getListView().performItemClick(null, 0, 0);
        confirm(dialog());
        ((CheckBox) form2.findViewById(R.id.statement_trade_fragment_release)).setChecked(true);
        click(form2.findViewById(R.id.SubmitTv_visitor_register_fragment));
        confirm(dialog());
        // The test waits for a started intent rather than a dialog, then for the record list to
        // reach five entries, one more than the four seen earlier.
        until(() -> shadowOf(form2).peekNextStartedActivity() != null);
        RecyclerView rv2 = next(form2, RegisterRecordActivity.class).findViewById(R.id.list_rv_registerrecord_fragment_list);
        until(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 5);
    }
}
