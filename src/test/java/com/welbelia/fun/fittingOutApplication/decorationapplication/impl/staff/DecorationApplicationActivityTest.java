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

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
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
 * The staff review host. This build runs the modules as owner side, so the review list asks for the
 * owner's own applications and stays empty for staff; the detail page with its review history and PDFs,
 * approval and rejection do run.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationApplicationActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        signIn("staff1", "staff1234");
    }

    @Test
    public void reviewsApplicationsWithHistoryAndPdfsApprovingOrRejecting() throws Exception {
        DecorationApplicationActivity.startDecorationApplicationListPage(RuntimeEnvironment.getApplication(), "314");
        DecorationApplicationActivity list = open(DecorationApplicationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Fragment page = list.getSupportFragmentManager().getFragments().get(0);
        DecorationApplicationActivity detail = openDetail(list, page, "824");

        detail.findViewById(R.id.fragmentTab2_decorationapplication_fragment_detail_tab).performClick();
        idle();
        RecyclerView history = detail.findViewById(R.id.eformRv_decorationapplication_fragment_detail_2_review_info);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        assertEquals("TD approved", text(row(history, 1), R.id.OperatingTv_decorationapplication_fragment_item_review_info));

        detail.findViewById(R.id.addInfo_fragmentTab3_decorationapplication_fragment_detail_tab).performClick();
        idle();
        RecyclerView pdfs = detail.findViewById(R.id.eformRv_decorationapplication_client_fragment_select_electronic_question);
        waitFor(() -> pdfs.getAdapter() != null && pdfs.getAdapter().getItemCount() == 2);
        assertEquals("Electrical plan", text(row(pdfs, 1), R.id.titleTv_decorationapplication_fragment_item_supplementary_info));

        detail.findViewById(R.id.fragmentTab1_decorationapplication_fragment_detail_tab).performClick();
        idle();
        detail.findViewById(R.id.agreee_application_decorationapplication_fragment_detail_1_application_detail).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("EXTRA_PageIndex", 0));

        DecorationApplicationActivity other = openDetail(list, page, "826");
        other.findViewById(R.id.reject_application_decorationapplication_fragment_detail_1_application_detail).performClick();
        idle();
        Intent rejectIntent = shadowOf(other).getNextStartedActivity();
        DecorationApplicationActivity reject = open(DecorationApplicationActivity.class, rejectIntent);
        View submit = reject.findViewById(R.id.submitBtn_decorationapplication_fragment_reject);
        assertFalse(submit.isEnabled());
        ((EditText) reject.findViewById(R.id.textContentEt_decorationapplication_fragment_reject)).setText("Fire exit blocked");
        assertTrue(submit.isEnabled());
        submit.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(reject.isFinishing());
        shadowOf(other).receiveResult(rejectIntent, Activity.RESULT_OK, shadowOf(reject).getResultIntent());
        waitFor(other::isFinishing);
        assertEquals(2, shadowOf(other).getResultIntent().getIntExtra("EXTRA_PageIndex", 0));
    }

    private static DecorationApplicationActivity openDetail(DecorationApplicationActivity list, Fragment page, String id) throws Exception {
        DecorationApplicationActivity.startDecorationApplicationDetailPage(list, page,
                new DecorationApplicationDetailTabFragment.PageArg("314", id)).subscribe();
        idle();
        DecorationApplicationActivity detail = open(DecorationApplicationActivity.class, shadowOf(list).getNextStartedActivity());
        TextView no = detail.findViewById(R.id.OrderNoTv_decorationapplication_fragment_detail_1_application_detail);
        waitFor(() -> ("DR0" + id).equals(no.getText().toString()));
        return detail;
    }
}
