/*
 * Walks the visitor-parking form (home page type 1) against TestServer, using the static helpers
 * of RegisterVisitorsTest. setUp starts the server and logs owner1 in; each test then opens the
 * home page, taps its submit tile and works the creator fragment. slots is the shared way into a
 * day's time slots: it waits for the car park info, picks the day, then keeps tapping the period
 * row until a fresh selection dialog is up. The first test books a slot and checks the booking's
 * page, the drop in free places and the records list. The second checks that changing the day
 * clears the chosen slot.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.other.presenter.GetVisitorCarParkInfoPresenter;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.testutil.TestServer;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterVisitorsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's visitor-parking registration from the parking home page: a day with free places, a time
 * slot from the server's slots, a visitor, then the new booking's page and the parking list.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterParkingTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        // logIn writes the server's user id and token into the app's stored login, so every page
        // opened afterwards acts as owner1.
        logIn("owner1", "pass1234");
    }

    @Test
    public void booksAParkingSlotForAVisitor() throws Exception {
        RegisterRecordActivity home = home(mApp, 1);
        home.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        RegisterRecordActivity form = next(home, RegisterRecordActivity.class);
        // Child 0 of the form's animator is waited for before any row is touched.
        until(() -> ((ViewAnimator) form.findViewById(R.id.viewAnimator_visitor_register_fragment_submit_4_visitor_parking)).getDisplayedChild() == 0);
        TextView submit = form.findViewById(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking);

        // Tapping the period row before any day is chosen is expected to raise the
        // registerrecord_41 toast.
        click(form.findViewById(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking));
        assertEquals(mApp.getString(R.string.registerrecord_41), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        DateTime day = DateTime.now().plusDays(1);
        // Tomorrow is picked so the day lies ahead. The server offers two slots for it, the first
        // with five places left.
        Dialog slots = slots(form, day);
        RecyclerView rv = slots.findViewById(R.id.rv_select_dialog_select);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Remaining:5", ((TextView) rv.getChildAt(0).findViewById(R.id.borrow_count_visitorregister_time_item_list)).getText().toString());
        click(rv.getChildAt(0));
        click(slots.findViewById(R.id.commit_select));
        // Selecting row 0 and committing puts that slot's 09:00 - 12:00 range into the form's time
        // row.
        assertEquals("09:00 - 12:00", ((TextView) form.findViewById(R.id.timeSlotTv_visitor_register_fragment_submit_4_visitor_parking)).getText().toString());

        RecyclerView rows = form.findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking);
        // Submit stays disabled until the visitor row has a name and the statement checkbox is
        // ticked.
        assertFalse(submit.isEnabled());
        ((EditText) rows.getChildAt(0).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking)).setText("Ng Ka Ho");
        ((CheckBox) form.findViewById(R.id.statement_trade_visitor_register_fragment_submit_4_visitor_parking)).setChecked(true);
        assertTrue(submit.isEnabled());
        // Submit opens a confirmation, which is accepted here.
        click(submit);
        confirm(dialog());
        // peekNextStartedActivity looks at the pending intent without consuming it, so next can
        // still build it afterwards.
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        RegisterRecordActivity booked = next(form, RegisterRecordActivity.class);
        // The booking's page loads its record; child 0 is waited for before its status is read as
        // Not_Arrived.
        until(() -> ((ViewAnimator) booked.findViewById(R.id.viewAnimator)).getDisplayedChild() == 0);
        assertEquals(mApp.getString(R.string.Not_Arrived),
                ((TextView) booked.findViewById(R.id.StatusTv_visitor_register_fragment_record_detial)).getText().toString());

        // the booking takes one of that slot's places
        RegisterRecordActivity again = home(mApp, 1);
        again.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        // A new form for the same day shows Remaining:4, one fewer than the five places before the
        // booking.
        RecyclerView left = slots(next(again, RegisterRecordActivity.class), day).findViewById(R.id.rv_select_dialog_select);
        assertEquals("Remaining:4", ((TextView) left.getChildAt(0).findViewById(R.id.borrow_count_visitorregister_time_item_list)).getText().toString());

        // The records tile of the parking home page is expected to list two entries after the
        // booking.
        RegisterRecordActivity listHome = home(mApp, 1);
        listHome.findViewById(R.id.visitorRecordLL_main_fragment).performClick();
        RegisterRecordActivity list = next(listHome, RegisterRecordActivity.class);
        RecyclerView records = list.findViewById(R.id.list_rv_registerrecord_fragment_list);
        until(() -> records.getAdapter() != null && records.getAdapter().getItemCount() > 0);
        assertEquals(2, records.getAdapter().getItemCount());
    }

    @Test
    public void anotherDayDropsTheChosenTimeSlot() throws Exception {
        RegisterRecordActivity home = home(mApp, 1);
        home.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        RegisterRecordActivity form = next(home, RegisterRecordActivity.class);
        until(() -> ((ViewAnimator) form.findViewById(R.id.viewAnimator_visitor_register_fragment_submit_4_visitor_parking)).getDisplayedChild() == 0);
        Dialog slots = slots(form, DateTime.now().plusDays(1));
        click(((RecyclerView) slots.findViewById(R.id.rv_select_dialog_select)).getChildAt(0));
        click(slots.findViewById(R.id.commit_select));
        TextView time = form.findViewById(R.id.timeSlotTv_visitor_register_fragment_submit_4_visitor_parking);
        assertEquals("09:00 - 12:00", time.getText().toString());

        // Moving the date to the day after tomorrow is expected to clear the slot chosen for
        // tomorrow.
        DateTime other = DateTime.now().plusDays(2);
        click(form.findViewById(R.id.dateLl_visitor_register_fragment_submit_4_visitor_parking));
        pickDate(form, other);
        TextView date = form.findViewById(R.id.dateTv_visitor_register_fragment_submit_4_visitor_parking);
        // The date row shows the day as yyyy-MM-dd, so matching that text confirms the pick took
        // effect.
        until(() -> other.toString("yyyy-MM-dd").equals(date.getText().toString()));
        // A visitor name is entered so the form has a visitor when the time row and submit are
        // checked. The statement box is left unticked here.
        RecyclerView rows = form.findViewById(R.id.recyclerView_visitor_register_fragment_submit_4_visitor_parking);
        ((EditText) rows.getChildAt(0).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_4_visitor_parking)).setText("Ng Ka Ho");
        // The time row is expected to be empty after the day change.
        assertEquals("", time.getText().toString());
        assertFalse(form.findViewById(R.id.SubmitTv_visitor_register_fragment_submit_4_visitor_parking).isEnabled());
    }

    /** Picks the day on the parking form and opens that day's time slots. */
    private Dialog slots(RegisterRecordActivity form, DateTime day) throws Exception {
        // the date row needs the car park info, which comes on its own request with no sign on the page
        java.lang.reflect.Field info = RegisterRecordCreator4VisitorParkingFragment.class.getDeclaredField("mGetVisitorCarParkInfoPresenter");
        // The presenter is read from a private field by its name, so renaming
        // mGetVisitorCarParkInfoPresenter breaks this lookup. The fragment itself is found by
        // PAGE_TAG.
        info.setAccessible(true);
        GetVisitorCarParkInfoPresenter park = (GetVisitorCarParkInfoPresenter) info.get(form.getSupportFragmentManager()
                .findFragmentByTag(RegisterRecordCreator4VisitorParkingFragment.PAGE_TAG));
        // A non-null bean means the car park info has arrived.
        until(() -> park.getVisitorCarParkInfoBean() != null);
        click(form.findViewById(R.id.dateLl_visitor_register_fragment_submit_4_visitor_parking));
        pickDate(form, day);
        TextView date = form.findViewById(R.id.dateTv_visitor_register_fragment_submit_4_visitor_parking);
        // The slot list belongs to the picked day, so the date text is matched before the period
        // row is used.
        until(() -> day.toString("yyyy-MM-dd").equals(date.getText().toString()));

        // the day's slots arrive on their own request; the period row opens them once they are in
        Dialog before = ShadowDialog.getLatestDialog();
        // Each pass taps the period row (click first moves the clock one second) and succeeds only
        // when a newer dialog holding rv_select_dialog_select is up. Taps made before the slots
        // arrive are simply repeated.
        until(() -> {
            click(form.findViewById(R.id.periodLl_visitor_register_fragment_submit_4_visitor_parking));
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_dialog_select) != null;
        });
        // A last idle lets the dialog's RecyclerView lay out its rows, which callers read with
        // getChildAt.
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
