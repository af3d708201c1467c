/*
 * Tests the owner's registration list and a registration's page on Robolectric, using the helpers
 * of RegisterVisitorsTest against the TestServer started and logged into in setUp. records opens
 * the home page for a type and taps its records tile. loaded waits until every adapter item has a
 * child view, so text can read any row with getChildAt. The tests delete a visitor entry and open
 * a parking entry to check its codes, share it and cancel it. The last test checks the detail page
 * for an unknown id and the logout on a bad token.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterVisitorsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's registrations: the paged list with swipe-delete, and a registration's page with its QR code,
 * share and cancel, reached from the home page's records tile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterRecordListTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        logIn("owner1", "pass1234");
    }

    /**
     * Type 0 reaches the visitor registrations and type 1 the parking ones, as the row counts in
     * the tests show.
     */
    private RegisterRecordActivity records(int type) {
        RegisterRecordActivity home = home(mApp, type);
        home.findViewById(R.id.visitorRecordLL_main_fragment).performClick();
        return next(home, RegisterRecordActivity.class);
    }

    /**
     * Waits for a non-empty adapter whose items are all on screen as children.
     */
    private static RecyclerView loaded(final Activity a) throws Exception {
        final RecyclerView rv = a.findViewById(R.id.list_rv_registerrecord_fragment_list);
        // Without the child-count check, getChildAt could return null for a row that is not laid
        // out yet.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    /**
     * Reads a field from an on-screen row, not from the adapter, so it depends on loaded having
     * laid out every row.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyVisitorRegistrationsAndDeletesOne() throws Exception {
        RegisterRecordActivity list = records(0);
        RecyclerView rv = loaded(list);
        // owner1 has three visitor registrations: Wong Mei Ling first, and Lee Ka Yan second with
        // status Passed.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Wong Mei Ling", text(rv, 0, R.id.nameTv_registerrecord_fragment_list_item));
        assertEquals("Lee Ka Yan", text(rv, 1, R.id.nameTv_registerrecord_fragment_list_item));
        assertEquals(mApp.getString(R.string.Passed), text(rv, 1, R.id.statusTv_registerrecord_fragment_list_item));

        // The row's delete button asks for confirmation.
        click(rv.getChildAt(0).findViewById(R.id.DeleteBtn_inbox_msg_item_list));
        confirm(dialog());
        // After confirming, both the adapter and the on-screen children drop to two, and Lee Ka
        // Yan moves up to row 0.
        until(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        assertEquals("Lee Ka Yan", text(rv, 0, R.id.nameTv_registerrecord_fragment_list_item));
    }

    @Test
    public void showsAParkingRegistrationWithItsCodesSharesAndCancelsIt() throws Exception {
        RegisterRecordActivity list = records(1);
        RecyclerView rv = loaded(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Cheung Chi Wai", text(rv, 0, R.id.nameTv_registerrecord_fragment_list_item));

        // Tapping the row starts the detail page.
        click(rv.getChildAt(0).findViewById(R.id.registerrecordLL_fragment_list_item));
        idle();
        // Peeking keeps the intent so it can be handed back as the request when the result is
        // delivered; next then consumes it.
        Intent detailIntent = shadowOf(list).peekNextStartedActivity();
        RegisterRecordActivity detail = next(list, RegisterRecordActivity.class);
        until(() -> ((ViewAnimator) detail.findViewById(R.id.viewAnimator)).getDisplayedChild() == 0);
        assertEquals("V0303", ((TextView) detail.findViewById(R.id.VisitorRegisterNoTv_visitor_register_fragment_detail)).getText().toString());
        assertNotNull(((ImageView) detail.findViewById(R.id.qrcode_visitor_register_fragment_detail)).getDrawable());
        assertNotNull(((ImageView) detail.findViewById(R.id.barcode_registerRecord_detial_fragment)).getDrawable());

        // The share icon opens a dialog whose WhatsApp entry starts a chooser intent.
        click(detail.findViewById(R.id.shareIv_registerrecord_title_bar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.whatsAppTv_share_dialog));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // Cancelling and confirming is expected to finish the detail page with RESULT_OK.
        click(detail.findViewById(R.id.cancelBtn_visitor_register_fragment_record_detial));
        confirm(dialog());
        until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The two activities were built separately, so the list receives the result by hand. It is
        // then expected to refresh its row to the Rejected status.
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, null);
        until(() -> text(rv, 0, R.id.statusTv_registerrecord_fragment_list_item).equals(mApp.getString(R.string.Rejected)));
    }

    @Test
    public void aWrongTokenLogsOutAndAMissingRegistrationShowsItsEmptyPage() throws Exception {
        // Id 999 is opened directly through the detail starter.
        RegisterRecordActivity.startRegisterRecordDetailPage(mApp, "999", 0);
        RegisterRecordActivity missing = Robolectric.buildActivity(RegisterRecordActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        ViewAnimator pages = missing.findViewById(R.id.viewAnimator);
        // The animator is expected to reach child 2 or later instead of showing the record on
        // child 0.
        until(() -> pages.getDisplayedChild() >= 2);

        // A login bean whose token the server did not issue is written straight into the app's
        // store. The list's request with it is expected to end in a showing dialog and a cleared
        // login.
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"1\",\"UserToken\":\"stale\"}");
        RegisterRecordActivity list = records(0);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        try {
            AppConfiguration.getInstance().getUserLoginBean();
            fail("still logged in");
        } catch (Exception expected) {
        }
    }
}
