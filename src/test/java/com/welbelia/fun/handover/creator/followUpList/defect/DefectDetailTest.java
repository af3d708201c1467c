/*
 * Covers the defect detail page: its place list and the record list a place opens, opening from a
 * notification, submitting with the key box, deleting matters, the PDF defect path, and the
 * unknown-defect and stale-token cases. setUp starts the server, signs in owner1 and stores Tower
 * 1 / 12 / A as the current premises before any page is built. Tests drive the UI and then call
 * DefectDataManager directly through await to confirm what the server now holds. openDetail,
 * settle and clickInDialog are public and are imported by FulOtherPagesTest and FoaBookingTest, so
 * changing their timing changes those tests too.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.creator.followUpList.FollowUpListCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.view.page.DefectSubmitWayDetailFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectListTest.choosePremises;
import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3-5: a defect's detail with its matters, submitting it with the key box, deleting a matter. */
@RunWith(RobolectricTestRunner.class)
public class DefectDetailTest {
    /**
     * Used for the direct server queries that check results after UI actions.
     */
    private UserInterface mUser;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mUser = HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "12", "A");
    }

    /** The defect's detail page, as its list opens it. */
    public static DefectCreatorActivity openDetail(String id) throws Exception {
        // Builds the page with setup() from the intent the static starter recorded, but does not
        // wait for its data; callers wait on the detail animator themselves.
        Application app = RuntimeEnvironment.getApplication();
        DefectCreatorActivity.startDetail(app, id);
        DefectCreatorActivity act = Robolectric.buildActivity(DefectCreatorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return act;
    }

    /**
     * Lays the matter list out at 1000 by 4000 so its rows exist as children before they are read
     * or clicked.
     */
    private static RecyclerView matters(DefectCreatorActivity act) {
        RecyclerView rv = act.findViewById(R.id.list_rv_defect_fragment_detail);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    /**
     * Runs 40 rounds of looper idle with 10 ms sleeps, about 400 ms in all, so that chained
     * asynchronous work can land. It checks no condition, so work slower than that is not waited
     * for.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Clicks the view with this id in the showing dialog that holds it, once one does. */
    public static void clickInDialog(int id) throws Exception {
        // Polls every 5 ms for up to 10000 ms. getShownDialogs also lists dialogs that have since
        // closed, so isShowing skips them; otherwise a closed dialog holding the same id, such as
        // android.R.id.button1, could be clicked. After the click it settles so the dialog's
        // action can run.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(id) : null;
                if (v != null) {
                    v.performClick();
                    settle();
                    return;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Reached only on timeout; the message gives the id as a number.
        fail("no dialog shows view " + id);
    }

    @Test
    public void showsTheDefectWithItsMattersGroupedByPlace() throws Exception {
        DefectCreatorActivity act = openDetail("502");
        ViewAnimator va = act.findViewById(R.id.viewAnimator_defect_fragment_detail);
        waitFor(va, 0);
        assertTrue(va.isShown());
        RecyclerView rv = matters(act);
        // Defect 502 has one place row, Kitchen, and the submit text in the title bar is shown.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Kitchen", ((TextView) rv.getChildAt(0).findViewById(R.id.contentTv_ful_item_detail_matter)).getText().toString());
        assertTrue(act.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar).isShown());

        // job 7: the place's matters
        rv.getChildAt(0).performClick();
        settle();
        // Tapping the place starts FollowUpListCreatorActivity; its record-list animator must
        // reach child 2 while the adapter holds two items.
        android.content.Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(FollowUpListCreatorActivity.class.getName(), next.getComponent().getClassName());
        FollowUpListCreatorActivity list = Robolectric.buildActivity(FollowUpListCreatorActivity.class, next).setup().get();
        waitFor((ViewAnimator) list.findViewById(R.id.viewAnimator_ful_fragment_record_list), 2);
        RecyclerView items = list.findViewById(R.id.rv_ful_fragment_record_list);
        assertEquals(2, items.getAdapter().getItemCount());
    }

    /** A notification opens the defect on one place: that place opens once, and a change there only refreshes the defect. */
    @Test
    public void thePlaceANotificationNamesOpensOnceNotAgainOnRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument "32" names a place; after loading, the page starts that place's list
        // by itself, with no click.
        DefectCreatorActivity.startDetail(app, "502", "32");
        DefectCreatorActivity act = Robolectric.buildActivity(DefectCreatorActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewAnimator va = act.findViewById(R.id.viewAnimator_defect_fragment_detail);
        waitFor(va, 0);
        settle();
        android.content.Intent place = shadowOf(act).getNextStartedActivity();
        assertEquals(FollowUpListCreatorActivity.class.getName(), place.getComponent().getClassName());

        // receiveResult hands RESULT_OK back to the page, which reloads, as the second wait on
        // child 0 shows; no further start may be recorded afterwards.
        shadowOf(act).receiveResult(place, android.app.Activity.RESULT_OK, null);
        waitFor(va, 0);
        settle();
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void submitsWithTheKeyBoxAfterTheDisclaimer() throws Throwable {
        DefectCreatorActivity act = openDetail("502");
        waitFor((ViewAnimator) act.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
        // Submitting opens the choose-key dialog.
        act.findViewById(R.id.CompleteDefectSubmitTv_repair_title_bar).performClick();

        // Two dialogs come in order, the key choice and then the disclaimer; each clickInDialog
        // waits for its own dialog to appear.
        clickInDialog(R.id.keyBoxBtn_ful_defect_dialog_choose_submit_key);
        clickInDialog(R.id.agreeBtn_ful_defect_dialog_key_box_disclaimer);

        // Reads defect 502 back with "-301"; the key-box choice must be stored as submit key 2 and
        // the state must be SubmitOver.
        DefectBean bean = await(DefectDataManager.getRepairDetailObservable(new DefectServerInterface.GetRepairDetailArg(mUser, "502", "-301")));
        assertEquals(2, bean.getCurrentSubmitKey());
        assertEquals(DefectBean.DEFECT_STATE_SubmitOver, bean.getStatus());
    }

    @Test
    public void deletesAMatterOnceConfirmedAndTheServerForgetsIt() throws Throwable {
        DefectCreatorActivity act = openDetail("502");
        waitFor((ViewAnimator) act.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
        // Taps the delete icon on the only place row and confirms with the dialog's positive
        // button; the defect's matter list must then be empty on the server.
        matters(act).getChildAt(0).findViewById(R.id.deleteIv_ful_item_detail_matter).performClick();
        clickInDialog(android.R.id.button1);
        assertTrue(await(DefectDataManager.getRepairDetailObservable(new DefectServerInterface.GetRepairDetailArg(mUser, "502", "-301"))).getFulMatterList().isEmpty());

        try {
            // Deleting "602,603" again must throw ErrorCodeException with state code 2002; if the
            // call returns normally, the test reaches fail.
            await(DefectDataManager.deleteMattersObservable(new DefectServerInterface.DeleteRepairArg(mUser, "602,603")));
            fail("deleted twice");
        } catch (ErrorCodeException e) {
            assertEquals(2002, e.getRequestStatus().getStateCode());
        }
    }

    @Test
    public void aPdfDefectOpensItsFullListWhoseSubmitKeyRowOpensTheFollowUpMethod() throws Throwable {
        for (JsonObject r : TestServer.table("Defect")) // the back office files 501 as a PDF defect (FromType 2)
            if ("501".equals(r.get("CSMalfunctionId").getAsString())) r.addProperty("FromType", 2);
        DefectCreatorActivity act = openDetail("501");
        waitFor((ViewAnimator) act.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
        // Once FromType is 2, the title bar's right icon starts a second DefectCreatorActivity,
        // which is built here as the full list.
        act.findViewById(R.id.right_iv_repair_title_bar).performClick();
        settle();
        DefectCreatorActivity list = Robolectric.buildActivity(DefectCreatorActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
        View submitKeyRow = list.findViewById(R.id.SubmitKeyLl_defect_fragment_detail);
        TestServer.until(submitKeyRow::hasOnClickListeners); // wired once the defect has loaded
        submitKeyRow.performClick();
        settle();
        // Clicking the submit-key row must start a page whose EXTRA_PAGE_TAG is
        // DefectSubmitWayDetailFragment's tag.
        assertEquals(DefectSubmitWayDetailFragment.PAGE_TAG, shadowOf(list).getNextStartedActivity().getStringExtra("EXTRA_PAGE_TAG"));
    }

    @Test
    public void anUnknownDefectShowsTheEmptyPageAndAWrongTokenIsRefused() throws Throwable {
        // Unknown id 999 must end on child 2 of the detail animator.
        waitFor((ViewAnimator) openDetail("999").findViewById(R.id.viewAnimator_defect_fragment_detail), 2);
        // Keeps mUser's id but swaps in a different token; the server must refuse the query with
        // state code 1006.
        UserInterface stale = new com.welbelia.Module.bean.UserInfo(mUser.getUserId(), "stale", null, null, null);
        try {
            await(DefectDataManager.getRepairDetailObservable(new DefectServerInterface.GetRepairDetailArg(stale, "502", "-301")));
            fail("answered a stale token");
        } catch (ErrorCodeException e) {
            assertEquals(1006, e.getRequestStatus().getStateCode());
        }
    }
}
