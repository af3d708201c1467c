/*
 * Drives the lease pages in Robolectric against TestServer with owner1 logged in: the product
 * list, one product's detail form, and the record page a booking opens. productList opens the list
 * and keeps its RecyclerView in mList, which title and the row clicks then read, so it must run
 * first in each test. On the detail page, the date, time slot, quantity and contact are filled in
 * order, then a refused submit and an accepted one, checking the toasts, dialogs and started pages
 * along the way. Reflection is used to wait for the detail fragment's lease rules before the date
 * row is used.
 */
package com.welbelia.fun.lease.leaseproduct.impl;

import android.app.Activity;
import android.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.fun.lease.R;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Borrowable products and booking one: date, time slot, quantity, contact, declaration accepted, submit. */
@RunWith(RobolectricTestRunner.class)
public class LeaseProductActivityTest {
    /**
     * Set only by productList. It stays null until that runs, and title and the row clicks depend
     * on it.
     */
    private RecyclerView mList;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void booksAProductForATimeSlot() throws Exception {
        // Returns with three products loaded and laid out, so the title reads below find their
        // rows.
        LeaseProductActivity page = productList();
        assertEquals("Umbrella", title(0));
        assertEquals("Trolley", title(1));
        assertEquals("Ladder", title(2));
        mList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        LeaseProductActivity detail = (LeaseProductActivity) open(next()).get();
        until(() -> "Umbrella".equals(text(detail, R.id.name_tv_leaseproduct_fragment_detail)));
        // the lease rules arrive on a request of their own; the date row needs them
        java.lang.reflect.Field info = com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductDetailFragment.class.getDeclaredField("mLeaseInfoBean");
        // getDeclaredField can reach a private field, but get() still needs setAccessible(true) to
        // read it.
        info.setAccessible(true);
        // Polls the support fragments until the detail fragment has a non-null lease-rules field.
        until(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> {
            try {
                return f instanceof com.welbelia.fun.lease.leaseproduct.view.page.LeaseProductDetailFragment && info.get(f) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        }));
        layout(detail.getWindow().getDecorView());

        detail.findViewById(R.id.rent_date_ll_leaseproduct_fragment_detail).performClick();
        idle(0);
        // The date picker is a framework DialogFragment, so it is looked up in getFragmentManager
        // by its tag, not in the support manager.
        DialogFragment date = (DialogFragment) detail.getFragmentManager().findFragmentByTag("DatePickerUi");
        // Presses the picker's OK button without changing anything, which accepts the date the
        // picker opened with.
        date.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        idle(0);
        assertEquals("2026-12-18", text(detail, R.id.rent_date_tv_leaseproduct_fragment_detail));

        idle(1000);
        detail.findViewById(R.id.rent_time_ll_leaseproduct_fragment_detail).performClick();
        // The time-slot chooser is a plain Dialog. The test takes it straight after the click and
        // then polls on its RecyclerView.
        android.app.Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView rv = slots.findViewById(R.id.rv_select_dialog_select);
        // Waits for three slots, because the slot list fills in asynchronously.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        layout(rv);
        // that day's 10:00 hour has 2 of the 5 umbrellas booked
        assertTrue(((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.borrow_count_time_item_list)).getText().toString().endsWith("5"));
        assertTrue(((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.borrow_count_time_item_list)).getText().toString().endsWith("3"));
        // Selects the first slot. The commit button below confirms it and fills the detail's time
        // text.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        slots.findViewById(R.id.commit_select).performClick();
        until(() -> !text(detail, R.id.rent_time_tv_leaseproduct_fragment_detail).isEmpty());
        // The regex keeps only the two HH:MM times around the dash. For example, "Time 09:00 -
        // 10:00" becomes "09:00-10:00", so labels and spacing in the text view do not matter.
        assertEquals("09:00-10:00", text(detail, R.id.rent_time_tv_leaseproduct_fragment_detail).replaceAll(".*(\\d\\d:\\d\\d)\\s*-\\s*(\\d\\d:\\d\\d).*", "$1-$2"));

        idle(1000);
        detail.findViewById(R.id.rent_count_ll_leaseproduct_fragment_detail).performClick();
        // Tapping the quantity row sets the count to 1. The contact field is already filled from
        // the user's data.
        until(() -> "1".equals(text(detail, R.id.rent_count_tv_leaseproduct_fragment_detail)));
        assertEquals("9111 1111", text(detail, R.id.contact_edt_leaseproduct_fragment_detail));

        // the declaration must be accepted first
        idle(1000);
        detail.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail).performClick();
        // The first submit, without the checkbox, is refused with a toast.
        assertEquals(detail.getString(R.string.leaseproduct_accept_borrow_return), ShadowToast.getTextOfLatestToast());
        ((CheckBox) detail.findViewById(R.id.agree_to_use_cb_leaseproduct_fragment_detail)).setChecked(true);
        idle(1000);
        detail.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail).performClick();
        // A one-element array lets the lambda hand back the intent it found. A local variable
        // could not be assigned from inside it.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is captured in the
        // same call that finds it.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LeaseRecordActivity.class.getName(), started[0].getComponent().getClassName());
        LeaseRecordActivity record = (LeaseRecordActivity) open(started[0]).get();
        until(() -> "Reserved".equals(text(record, com.welbelia.fun.lease.R.id.status_tv_leaserecord_fragment_detail)));
        // Removes every non-digit, so only the count "1" is compared, whatever label surrounds it.
        assertEquals("1", text(record, R.id.count_tv_leaserecord_fragment_detail).replaceAll("\\D", ""));
    }

    @Test
    public void anOverdueItemBlocksBorrowingAndAShortPhoneIsRefused() throws Exception {
        productList();
        // Row 2 is the ladder. The overdue check shows a dialog instead of opening the detail
        // page.
        mList.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(0);
        AlertDialog overdue = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please return the overdue ladder first.", ((TextView) overdue.findViewById(android.R.id.message)).getText().toString());
        // Confirms that the overdue dialog replaced navigation rather than coming along with it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        overdue.dismiss();

        idle(1000);
        mList.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        LeaseProductActivity detail = (LeaseProductActivity) open(next()).get();
        until(() -> "Trolley".equals(text(detail, R.id.name_tv_leaseproduct_fragment_detail)));
        ((EditText) detail.findViewById(R.id.contact_edt_leaseproduct_fragment_detail)).setText("123");
        idle(1000);
        detail.findViewById(R.id.submit_rent_tv_leaseproduct_fragment_detail).performClick();
        assertEquals(detail.getString(R.string.lease_client_input_number_is_short), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the product list and stores its RecyclerView in mList. A bare Activity, built and set
     * up by Robolectric, is used as the caller. Returns only once three products are loaded and
     * laid out.
     */
    private LeaseProductActivity productList() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LeaseProductActivity.startLeaseProductListPage(caller);
        LeaseProductActivity page = (LeaseProductActivity) open(next()).get();
        mList = page.findViewById(R.id.list_rv_leaseproduct_fragment_list);
        until(() -> mList.getAdapter() != null && mList.getAdapter().getItemCount() == 3);
        layout(mList);
        return page;
    }

    /**
     * Reads a row's title. The row must have been laid out, or the view holder is null.
     */
    private String title(int row) {
        return ((TextView) mList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.titleTv_leaseproduct_item_list)).getText().toString();
    }

    /**
     * Lays out at 1080 × 4000 px, taller than the 1920 used in the other test files, so rows and
     * form fields further down the page are laid out too.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }
}
