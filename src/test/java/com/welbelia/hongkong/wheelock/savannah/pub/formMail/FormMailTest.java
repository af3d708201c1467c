/*
 * Tests the page for mailing download forms, reached from a home tile by a logged-in app user.
 * setUp waits until the server's list fills the RecyclerView with three forms. One test ticks two
 * rows, enters an address and sends, expects the page to finish, then taps an unticked row and
 * expects the PDF viewer for that form. The other test checks that the send button stays
 * unclickable until a form is ticked, and that a malformed address is rejected on click with a
 * toast while the page stays open.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.formMail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.github.barteksc.pdfviewer.PDFView;
import com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page.FormMailActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** E-mail download forms (GetDownloadFormList, SendEmailForDownloadForm) and a form's PDF, from the home tile. */
@RunWith(RobolectricTestRunner.class)
public class FormMailTest {
    private Activity mPage;
    private RecyclerView mForms;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
        clickTile(home().get(), 2);
        Intent i = next();
        assertEquals(FormMailActivity.class.getName(), i.getComponent().getClassName());
        mPage = open(i).get();
        mForms = mPage.findViewById(R.id.rv_view_form);
        // The adapter is filled asynchronously by the server's answer, so setUp waits for all
        // three rows; row() below relies on them being there.
        until(() -> mForms.getAdapter().getItemCount() == 3);
    }

    private View row(int position) {
        // Lays the list out first, because findViewHolderForAdapterPosition only finds holders for
        // rows that have been laid out.
        layout(mForms);
        return mForms.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theTickedFormsAreMailedAndAFormsPdfOpens() throws Exception {
        assertNotNull(withText(row(0), "Fit-out application form"));
        assertNotNull(withText(row(2), "Renovation notice"));
        row(0).findViewById(R.id.iv_ok).performClick();
        row(2).findViewById(R.id.iv_ok).performClick();
        ((EditText) mPage.findViewById(R.id.ev_email)).setText("taiman@mail.example");
        assertTrue(mPage.findViewById(R.id.bt_issue).isClickable());
        mPage.findViewById(R.id.bt_issue).performClick();
        // The wait only ends once the page finishes after the send.
        until(mPage::isFinishing);

        idle(1000);
        // Row 1 was left unticked; a tap on the row itself, not on its tick icon, starts the PDF
        // viewer for that form.
        row(1).performClick();
        Intent pdf = next();
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        // The viewer intent carries the tapped row's title as its pdfTitle extra.
        assertEquals("Move-in notice", pdf.getStringExtra("pdfTitle"));
        Activity viewer = open(pdf).get();
        PDFView view = first(viewer.getWindow().getDecorView(), PDFView.class);
        until(() -> view.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sendingNeedsAValidAddressAndATickedForm() throws Exception {
        assertFalse(mPage.findViewById(R.id.bt_issue).isClickable());
        ((EditText) mPage.findViewById(R.id.ev_email)).setText("not-an-address");
        assertFalse(mPage.findViewById(R.id.bt_issue).isClickable());
        row(1).findViewById(R.id.iv_ok).performClick();
        // Ticking a form makes the button clickable even though the address is malformed, so the
        // address is checked only on click.
        assertTrue(mPage.findViewById(R.id.bt_issue).isClickable());
        mPage.findViewById(R.id.bt_issue).performClick();
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        idle(1000);
        // The rejected send must leave the page open.
        assertFalse(mPage.isFinishing());
    }
}
