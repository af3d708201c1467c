/*
 * Walks owner1's lease records in Robolectric against TestServer: the list, a returned record, and
 * a reserved booking that is then cancelled. Each page opens from an intent started with a bare
 * caller Activity built in setUp. Its content loads asynchronously, so every step polls with until
 * before it asserts. The last page reopens the same record to check that the cancellation was
 * saved on the server, not just shown on the page.
 */
package com.welbelia.fun.lease.leaserecord.impl;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welbelia.fun.lease.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** My lease records: the list, a returned record with its items, a booking with its QR code, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LeaseRecordActivityTest {
    /**
     * A plain Activity created in setUp. It is the caller the record pages are started from.
     */
    private Activity mCaller;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
        mCaller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void recordsThenAReturnedOneAndCancellingABooking() throws Exception {
        LeaseRecordActivity.startLeaseRecordListPage(mCaller);
        LeaseRecordActivity records = (LeaseRecordActivity) open(next()).get();
        ListView list = first(records.getWindow().getDecorView(), ListView.class);
        // The two records arrive asynchronously. Each adapter item is a string with the record
        // number, two spaces, then its status.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("R751  Returned", list.getAdapter().getItem(0));
        assertEquals("R753  Reserved", list.getAdapter().getItem(1));

        // Opens the first record, R751, from the list. The view argument is null and position and
        // id are both 0.
        list.performItemClick(null, 0, 0);
        LeaseRecordActivity returned = (LeaseRecordActivity) open(next()).get();
        until(() -> "R751".equals(text(returned, R.id.no_tv_leaserecord_fragment_detail)));
        assertEquals("Returned", text(returned, R.id.status_tv_leaserecord_fragment_detail));
        RecyclerView items = returned.findViewById(R.id.lease_record_rv_leaserecord_fragment_detail);
        assertEquals(1, items.getAdapter().getItemCount());
        // A returned record offers no cancel button. isShown checks that the button really is on
        // screen, taking its parents into account.
        assertFalse(returned.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail).isShown());

        // Opens record 753 directly through the detail starter, not through the list.
        LeaseRecordActivity.startLeaseRecordDetailPage(mCaller, "753");
        LeaseRecordActivity booked = (LeaseRecordActivity) open(next()).get();
        until(() -> "R753".equals(text(booked, R.id.no_tv_leaserecord_fragment_detail)));
        assertEquals("Reserved", text(booked, R.id.status_tv_leaserecord_fragment_detail));
        assertEquals(View.VISIBLE, booked.findViewById(R.id.booked_ll_leaserecord_fragment_detail).getVisibility());
        // The booking's QR code must already be rendered as a bitmap in the image view.
        assertTrue(((ImageView) booked.findViewById(R.id.qrcode_iv_leaserecord_fragment_detail)).getDrawable() instanceof BitmapDrawable);
        assertTrue(booked.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail).isShown());
        idle(1000);
        booked.findViewById(R.id.cancel_booking_btn_leaserecord_fragment_detail).performClick();
        // Cancelling may either update the status in place or finish the page, and the wait
        // accepts either.
        until(() -> "Cancelled".equals(text(booked, R.id.status_tv_leaserecord_fragment_detail)) || booked.isFinishing());

        // Reopening 753 from scratch shows the state the server now holds.
        LeaseRecordActivity.startLeaseRecordDetailPage(mCaller, "753");
        LeaseRecordActivity again = (LeaseRecordActivity) open(next()).get();
        until(() -> "Cancelled".equals(text(again, R.id.status_tv_leaserecord_fragment_detail)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.cancel_ll_leaserecord_fragment_detail).getVisibility());
        // Once cancelled, the booked section is hidden and the cancelled section is shown instead.
        assertEquals(View.GONE, again.findViewById(R.id.booked_ll_leaserecord_fragment_detail).getVisibility());
    }
}
