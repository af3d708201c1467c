/*
 * Runs the staff review pages and the completion-report pages under Robolectric against the local
 * test server. Each test first inits the application and document modules with the flag set to
 * false, then signs in the staff account. The review test moves through list tabs, a detail's
 * history and supplementary tabs, an approval and a rejection. Results pass back to the calling
 * pages by hand through receiveResult, and the list is checked last. The completion test lists
 * units by status and opens one unit's applications.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.impl.staff;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.DecorationDocumentModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.impl.DRManageCompleteActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.fun.fittingOutApplication.FitOutPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The staff review host and the completion reports, run as a staff build runs them: the modules inited as
 * AppApplication does, with the owner flag off, and staff1 signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationApplicationActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // as a staff build runs (each test's application inits the modules owner side again)
        EstateBean estate = AppConfiguration.getInstance().getCurrentSelectedEstate();
        // Both modules are given the same server option and estate, and both inits run before the
        // sign-in below.
        DecorationApplicationModule.getInstance().init(RuntimeEnvironment.getApplication(), ServerUtil.getBgServerOption(), estate, false);
        DecorationDocumentModule.getInstance().init(RuntimeEnvironment.getApplication(), ServerUtil.getBgServerOption(), estate, false);
        signIn("staff1", "staff1234");
    }

    @Test
    public void listsByReviewTabAndApprovesOrRejectsWithHistoryAndPdfs() throws Exception {
        // The list is started for id 314, the same id each detail's PageArg carries below.
        DecorationApplicationActivity.startDecorationApplicationListPage(RuntimeEnvironment.getApplication(), "314");
        DecorationApplicationActivity list = open(DecorationApplicationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The list's first fragment is the page that detail starts are issued from.
        Fragment page = list.getSupportFragmentManager().getFragments().get(0);
        // The first tab is expected to hold ten rows, with DR0801 in row 0.
        RecyclerView pending = rows(list, R.id.list_rv_decorationapplication_fragment_list, 10);
        assertEquals("DR0801", text(row(pending, 0), R.id.ref_no_decorationapplication_item_list));
        list.findViewById(R.id.rejected_fragmentTab3_decorationapplication_fragment_decoration_application_pagetab).performClick();
        idle();
        ViewAnimator none = list.findViewById(R.id.viewAnimator_decorationapplication_fragment_list);
        // On the rejected tab the list animator is expected to switch to its child 2.
        waitFor(() -> none.getDisplayedChild() == 2);
        list.findViewById(R.id.fragmentTab2_decorationapplication_fragment_decoration_application_pagetab).performClick();
        // On the second tab, row 1 opens the detail for 826. That page is kept as other for the
        // rejection below, and its intent is kept to return the result to the list.
        row(rows(list, R.id.list_rv_decorationapplication_fragment_list, 2), 1).performClick();
        idle();
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        DecorationApplicationActivity other = shown(open(DecorationApplicationActivity.class, detailIntent), "826");

        // A second detail, for 824, is opened through the static starter rather than a row click.
        DecorationApplicationActivity detail = openDetail(list, page, "824");

        detail.findViewById(R.id.fragmentTab2_decorationapplication_fragment_detail_tab).performClick();
        idle();
        RecyclerView history = detail.findViewById(R.id.eformRv_decorationapplication_fragment_detail_2_review_info);
        // The review-info tab is expected to list two history entries, with "TD approved" in row
        // 1.
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        assertEquals("TD approved", text(row(history, 1), R.id.OperatingTv_decorationapplication_fragment_item_review_info));

        detail.findViewById(R.id.addInfo_fragmentTab3_decorationapplication_fragment_detail_tab).performClick();
        idle();
        RecyclerView pdfs = detail.findViewById(R.id.eformRv_decorationapplication_client_fragment_select_electronic_question);
        // The supplementary tab is expected to list two PDFs, with "Electrical plan" in row 1.
        waitFor(() -> pdfs.getAdapter() != null && pdfs.getAdapter().getItemCount() == 2);
        assertEquals("Electrical plan", text(row(pdfs, 1), R.id.titleTv_decorationapplication_fragment_item_supplementary_info));

        detail.findViewById(R.id.fragmentTab1_decorationapplication_fragment_detail_tab).performClick();
        idle();
        detail.findViewById(R.id.agreee_application_decorationapplication_fragment_detail_1_application_detail).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        // Approving and confirming finishes the detail, with EXTRA_PageIndex 1 in its result.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("EXTRA_PageIndex", 0));

        other.findViewById(R.id.reject_application_decorationapplication_fragment_detail_1_application_detail).performClick();
        idle();
        Intent rejectIntent = shadowOf(other).getNextStartedActivity();
        DecorationApplicationActivity reject = open(DecorationApplicationActivity.class, rejectIntent);
        View submit = reject.findViewById(R.id.submitBtn_decorationapplication_fragment_reject);
        // The reject page keeps submit disabled until a reason is typed, and enables it once there
        // is text.
        assertFalse(submit.isEnabled());
        ((EditText) reject.findViewById(R.id.textContentEt_decorationapplication_fragment_reject)).setText("Fire exit blocked");
        assertTrue(submit.isEnabled());
        submit.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(reject.isFinishing());
        // Robolectric does not deliver results between activities by itself, so each page's result
        // intent is handed back to its caller by hand.
        shadowOf(other).receiveResult(rejectIntent, Activity.RESULT_OK, shadowOf(reject).getResultIntent());
        waitFor(other::isFinishing);
        // Once the reject page's result reaches it, the rejected detail finishes with
        // EXTRA_PageIndex 2.
        assertEquals(2, shadowOf(other).getResultIntent().getIntExtra("EXTRA_PageIndex", 0));
        shadowOf(list).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
        // After the detail's result reaches the list, the shown tab is expected to hold one row,
        // DR0826.
        assertEquals("DR0826", text(row(rows(list, R.id.list_rv_decorationapplication_fragment_list, 1), 0), R.id.ref_no_decorationapplication_item_list));
    }

    @Test
    public void listsUnitsByCompletionStatusAndOpensAUnitsApplications() throws Exception {
        // The completion list is started from the application context, so its intent is queued on
        // the application's shadow.
        DRManageCompleteActivity.startDRManageCompleteReviewStatusTabPage(RuntimeEnvironment.getApplication());
        DRManageCompleteActivity list = open(DRManageCompleteActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView units = rows(list, R.id.list_rv_drmanagecomplete_fragment_list, 2);
        // Units are labelled by their premises parts joined with commas.
        assertEquals("Tower 1, 12, A", text(row(units, 1), R.id.premises_drmanagecomplete_item_list));
        row(units, 0).performClick();
        idle();
        // Row 0 opens one unit's page, which is expected to list three applications.
        DRManageCompleteActivity unit = open(DRManageCompleteActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView apps = rows(unit, R.id.RecyclerView_drmanagecomplete_fragment_detail, 3);
        assertEquals("DR0826", text(row(apps, 2), R.id.ref_no_drmanagecomplete_fragment_detail_item_list));
        row(apps, 2).performClick();
        idle();
        // A unit's application row opens the staff review host.
        assertEquals(DecorationApplicationActivity.class.getName(), shadowOf(unit).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.fragmentTab2_drmanagecomplete_fragment_reviewstatustab).performClick();
        // The second status tab is expected to list the mall premises as its only row.
        assertEquals("Mall, G, S05", text(row(rows(list, R.id.list_rv_drmanagecomplete_fragment_list, 1), 0), R.id.premises_drmanagecomplete_item_list));
    }

    /** The list shown, once it holds n rows. */
    private static RecyclerView rows(Activity list, int id, int n) throws Exception {
        // Idle first lets any pending load start. The test then waits for exactly n rows, so a
        // list that only overshoots n never satisfies the wait.
        idle();
        RecyclerView rv = list.findViewById(id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    private static DecorationApplicationActivity openDetail(DecorationApplicationActivity list, Fragment page, String id) throws Exception {
        // The starter returns an Observable. The test subscribes to it, runs pending work, and
        // then takes the intent queued on the list's shadow.
        DecorationApplicationActivity.startDecorationApplicationDetailPage(list, page,
                new DecorationApplicationDetailTabFragment.PageArg("314", id)).subscribe();
        idle();
        return shown(open(DecorationApplicationActivity.class, shadowOf(list).getNextStartedActivity()), id);
    }

    private static DecorationApplicationActivity shown(DecorationApplicationActivity detail, String id) throws Exception {
        TextView no = detail.findViewById(R.id.OrderNoTv_decorationapplication_fragment_detail_1_application_detail);
        // The order number shown is expected to be "DR0" followed by the id; for example, "824"
        // gives "DR0824".
        waitFor(() -> ("DR0" + id).equals(no.getText().toString()));
        return detail;
    }
}
