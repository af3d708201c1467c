/*
 * Drives the follow-up appointment pages of FuaCreatorActivity for defects 502 and 503: picking a
 * slot, entering owner contacts, confirming the tip, then reading the booking and the defect back
 * from the server. It also covers the no-slot toast, the contacts page after the stored login is
 * cleared, cancelling an existing booking and rating a finished visit. Each step of a flow swaps
 * views inside the same activity, so tests wait for a view id to appear or disappear rather than
 * for a new activity. The finished-visit case is set up by editing a server row in place through
 * TestServer.table.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.clickInDialog;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.openDetail;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.settle;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectListTest.choosePremises;
import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: booking a repair visit for a defect: day, slot, the owner's contacts, then the booking is kept. */
@RunWith(RobolectricTestRunner.class)
public class FoaBookingTest {
    /**
     * Used to read the booking and defect back from the server after the UI flow.
     */
    private UserInterface mUser;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mUser = HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "12", "A");
    }

    /**
     * Opens the selection for defect 502 with 1 directly, without going through the submit dialog.
     */
    private FuaCreatorActivity openSelection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FuaCreatorActivity.startFoaSelection(app, "502", 1);
        return openSelection(shadowOf(app).getNextStartedActivity());
    }

    private FuaCreatorActivity openSelection(Intent intent) throws Exception {
        // Right after setup the selection animator may not exist yet, so the code polls for the
        // view first, then waits for the page animator and the slot animator each to reach child
        // 0.
        FuaCreatorActivity act = Robolectric.buildActivity(FuaCreatorActivity.class, intent).setup().get();
        until(() -> act.findViewById(R.id.viewAnimator_fua_fragment_selection) != null);
        ViewAnimator va = act.findViewById(R.id.viewAnimator_fua_fragment_selection);
        waitFor(va, 0);
        assertTrue(va.isShown());
        waitFor((ViewAnimator) act.findViewById(R.id.mSlotTimeVa_fua_fragment_selection), 0);
        return act;
    }

    /**
     * Lays the list out at 1000 by 2000 so its rows exist as children.
     */
    private static RecyclerView laidOut(FuaCreatorActivity act, int id) {
        RecyclerView rv = act.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    @Test
    public void booksTheChosenSlotWithTheOwnersContacts() throws Throwable {
        // the defect's submit, choosing the key appointment way
        DefectCreatorActivity detail = openDetail("502");
        waitFor((ViewAnimator) detail.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
        detail.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar).performClick();
        // Choosing the key appointment way in the submit dialog starts the selection page, which
        // is built from the detail page's next started intent.
        clickInDialog(R.id.keyAppointmentBtn_ful_defect_dialog_choose_submit_key);
        FuaCreatorActivity act = openSelection(shadowOf(detail).getNextStartedActivity());
        assertEquals(2, laidOut(act, R.id.date_rv_fua_fragment_selection).getAdapter().getItemCount());
        RecyclerView slots = laidOut(act, R.id.slot_rv_fua_fragment_selection);
        // Two days and two slots are offered; the second slot is picked.
        assertEquals(2, slots.getAdapter().getItemCount());
        slots.getChildAt(1).performClick();
        settle();
        // With a slot picked, the Reservation button replaces the selection with the contacts form
        // in the same activity.
        act.findViewById(R.id.ReservationBtn_fua_fragment_selection).performClick();
        settle();

        ((EditText) act.findViewById(R.id.Owner_Name_et_fua_fragment_owner_information)).setText("Chan Tai Man");
        ((EditText) act.findViewById(R.id.Tel_et_fua_fragment_owner_information)).setText("9111 1111");
        ((EditText) act.findViewById(R.id.Email_et_fua_fragment_owner_information)).setText("owner1@mail.example");
        // Lets work posted by the text changes run before the form is submitted.
        settle();
        act.findViewById(R.id.fua_owner_info_submit_btn).performClick();
        // Submitting shows a tip dialog, and agreeing to it makes the booking.
        clickInDialog(R.id.agreeBtn_ful_defect_dialog_key_appointment_tip);

        FoaRecord booked = await(FoaDataManager.getDefectBookObservable(mUser, "502"));
        // The server must hold booking date id 703 with the success status and the shown time
        // text, and the defect must now be SubmitOver with an estimate of 14 days.
        assertEquals("703", booked.getMalfunctionBookDateId());
        assertEquals(FoaRecord.BOOK_STATUS_2_BOOK_SUCC, booked.getStatus());
        assertEquals("2026-12-20 14:00-16:00", booked.getFoaDateTimeStr());
        DefectBean defect = await(DefectDataManager.getRepairDetailObservable(new DefectServerInterface.GetRepairDetailArg(mUser, "502", "-301")));
        assertEquals(DefectBean.DEFECT_STATE_SubmitOver, defect.getStatus());
        assertEquals("14", defect.getEstimatedDoneDays());
    }

    @Test
    public void typingOnAfterTheSessionEndsKeepsTheContactsPage() throws Exception {
        FuaCreatorActivity act = openSelection();
        laidOut(act, R.id.slot_rv_fua_fragment_selection).getChildAt(1).performClick();
        settle();
        act.findViewById(R.id.ReservationBtn_fua_fragment_selection).performClick();
        settle();
        // Clears the stored login and saves that while the contacts page is open; text typed
        // afterwards must still be in the field after settling.
        com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration.getInstance().setUserLoginBean(null).commitSave();
        EditText tel = act.findViewById(R.id.Tel_et_fua_fragment_owner_information);
        tel.setText("9111 1111");
        settle();
        assertEquals("9111 1111", tel.getText().toString());
    }

    @Test
    public void reservingWithoutASlotAsksForOne() throws Exception {
        FuaCreatorActivity act = openSelection();
        act.findViewById(R.id.ReservationBtn_fua_fragment_selection).performClick();
        settle();
        // With no slot picked, Reservation only shows the select-slot toast: the slot list is
        // still present and the contacts submit button is not.
        assertEquals(act.getString(R.string.fua_please_select_slot), ShadowToast.getTextOfLatestToast());
        assertNotNull(act.findViewById(R.id.slot_rv_fua_fragment_selection));
        assertNull(act.findViewById(R.id.fua_owner_info_submit_btn));
    }

    @Test
    public void showsTheCurrentBookingAndCancelsItOnceConfirmed() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // Defect 503 already has a booking, so the page shows the booking view rather than the
        // selection; settle is repeated until the cancel button exists or 15000 ms pass, then run
        // once more before the owner name is read.
        FuaCreatorActivity.startFoaSelection(app, "503", 1);
        FuaCreatorActivity act = Robolectric.buildActivity(FuaCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (act.findViewById(R.id.fua_apply_succ_cancel_btn) == null && System.currentTimeMillis() < end) settle();
        settle();
        assertEquals("Chan Tai Man", ((TextView) act.findViewById(R.id.fua_apply_succ_owner_name_tv)).getText().toString());
        act.findViewById(R.id.fua_apply_succ_cancel_btn).performClick();
        // Cancelling is confirmed with the dialog's positive button; the server must then report
        // the cancel status for 503.
        clickInDialog(android.R.id.button1);

        assertEquals(FoaRecord.BOOK_STATUS_1_CANCEL, await(FoaDataManager.getDefectBookObservable(mUser, "503")).getStatus());
    }

    @Test
    public void aFinishedVisitShowsItsResultAndOpensTheRating() throws Throwable {
        JsonObject visit = TestServer.table("Booking").stream() // the staff close the visit of defect 503
                .filter(row -> "714".equals(row.get("CSMalfunctionBookId").getAsString())).findFirst().get();
        // The status is set on the server's row object itself, so the page sees it when it loads
        // and the test can later watch that same object for the rating fields.
        visit.addProperty("Status", 3);
        Application app = RuntimeEnvironment.getApplication();
        FuaCreatorActivity.startFoaSelection(app, "503", 1);
        FuaCreatorActivity act = Robolectric.buildActivity(FuaCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        until(() -> act.findViewById(R.id.State_tv_fua_fragment_result_record) != null);
        settle();
        // The result page opens instead of the selection, and its state text must be the
        // handover-complete status string.
        assertEquals(act.getString(R.string.hoa_record_book_status_3_ho_complete), ((TextView) act.findViewById(R.id.State_tv_fua_fragment_result_record)).getText().toString());
        assertEquals("Chan Tai Man", ((TextView) act.findViewById(R.id.Owner_Name_tv_fua_fragment_result_record)).getText().toString());
        act.findViewById(R.id.EvaluateBtn_fua_fragment_selection).performClick();
        // Evaluate swaps in the rating form in place, so the result page's state view is gone from
        // the activity.
        until(() -> act.findViewById(R.id.score_rg_fua_fragment_evaluation) != null);
        assertNull(act.findViewById(R.id.State_tv_fua_fragment_result_record));
        act.findViewById(R.id.score_smile_fua_fragment_evaluation).performClick();
        ((EditText) act.findViewById(R.id.ScoreDetails_et_fua_fragment_evaluation)).setText("Quick repair");
        act.findViewById(R.id.submit_fua_title_bar).performClick();
        // The submit writes the rating into the booking row; until polls that same JsonObject for
        // ScoreDetails, and the smile choice must be stored as score 2.
        until(() -> visit.has("ScoreDetails"));
        assertEquals("Quick repair", visit.get("ScoreDetails").getAsString());
        assertEquals(2, visit.get("Score").getAsInt());
    }
}
