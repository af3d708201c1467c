/*
 * Drives the unit's fit-out document pages under Robolectric against the local test server: it
 * opens the creator from the unit home, adds two rows, then follows the started intents to the
 * list, an edit page and a delete. Each page is taken from the intent its predecessor queued on
 * its shadow, so the clicks and waits must run in this order. The server's documents persist
 * between the steps. That is why the list shows four rows after the two additions, the edited
 * remark appears on a fresh list, and three rows remain after the delete.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.impl;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.fun.fittingOutApplication.FitOutPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The unit's fit-out documents in DecorationDocumentActivity, reached from the unit's fit-out home. */
@RunWith(RobolectricTestRunner.class)
public class DecorationDocumentActivityTest {
    @Before
    public void setUp() throws Exception {
        // Every test gets a running server and a signed-in owner before any page is opened.
        TestServer.start();
        signIn("owner1", "pass1234");
    }

    @Test
    public void addsListsEditsAndDeletesDocuments() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        home.findViewById(R.id.AddDocumentsBtn_decorationapplication_client_fragment_list).performClick();
        idle();
        // The creator page is whatever activity the home page queued after the add-documents
        // click.
        DecorationDocumentActivity add = open(DecorationDocumentActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView rows = add.findViewById(R.id.RecyclerView_decorationdocument_client_fragment_creator);
        View submit = add.findViewById(R.id.SubmitBtn_decorationdocument_client_fragment_creator);
        // Only the first row exists at this point; the add control below appends a second, and
        // idle lets it bind before it is used.
        fill(row(rows, 0), "Site photos", "http://files.example/photos.zip", "Before works");
        add.findViewById(R.id.addLl_decorationdocument_client_fragment_creator).performClick();
        idle();
        // Submitting while the second row is still empty is expected to be refused with the
        // decorationapplication_client_7 toast. The same page is then reused for the second row.
        submit.performClick();
        assertEquals(add.getString(R.string.decorationapplication_client_7), ShadowToast.getTextOfLatestToast());
        fill(row(rows, 1), "Permit", "http://files.example/permit.pdf", "Stamped");
        later();
        submit.performClick();
        // A successful submit finishes the creator, and the intent it queued opens the document
        // list.
        waitFor(add::isFinishing);

        DecorationDocumentActivity list = open(DecorationDocumentActivity.class, shadowOf(add).getNextStartedActivity());
        RecyclerView docs = list.findViewById(R.id.document_details_rv_decorationapplication_client_fragment_list);
        // The list loads asynchronously, so the test waits for exactly four rows, with the newest
        // addition, "Permit", in row 0.
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getItemCount() == 4);
        assertEquals("Permit", text(row(docs, 0), R.id.tv_fileName_decorationapplication_client_item_list_document));

        DecorationDocumentActivity edit = openDocument(list, docs, 0);
        ((EditText) edit.findViewById(R.id.RemarksEt_decorationdocument_client_fragment_item_list)).setText("After works");
        edit.findViewById(R.id.SubmitBtn_decorationdocument_client_fragment_detail).performClick();
        waitFor(edit::isFinishing);

        // The list is rebuilt from its own intent rather than read from the old adapter, so the
        // remark shown comes from the server after the edit.
        RecyclerView again = reopenList(list);
        assertEquals("After works", text(row(again, 0), R.id.tv_remark_decorationapplication_client_item_list_document));
        DecorationDocumentActivity del = openDocument(list, again, 0);
        del.findViewById(R.id.DeleteTv_decorationDocument_title_bar).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(del::isFinishing);
        RecyclerView last = reopenList(list);
        // Removing "Permit" from four rows leaves three, and the earlier "Site photos" moves up to
        // row 0.
        assertEquals(3, last.getAdapter().getItemCount());
        assertEquals("Site photos", text(row(last, 0), R.id.tv_fileName_decorationapplication_client_item_list_document));
    }

    /**
     * Writes name, link and remark into one creator row; the row must already be bound in the
     * RecyclerView, or findViewById on it fails.
     */
    private static void fill(View row, String name, String link, String remark) {
        ((EditText) row.findViewById(R.id.FileNameEt_decorationdocument_client_fragment_item_list)).setText(name);
        ((EditText) row.findViewById(R.id.FileLinkEt_decorationdocument_client_fragment_item_list)).setText(link);
        ((EditText) row.findViewById(R.id.RemarksEt_decorationdocument_client_fragment_item_list)).setText(remark);
    }

    private static DecorationDocumentActivity openDocument(DecorationDocumentActivity list, RecyclerView docs, int i) throws Exception {
        row(docs, i).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below returns the same intent the click produced.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return open(DecorationDocumentActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** The list page again, as its intent opens it. */
    private static RecyclerView reopenList(DecorationDocumentActivity list) throws Exception {
        // Opens the list again through its original intent, the same way the list opened it the
        // first time.
        RecyclerView docs = open(DecorationDocumentActivity.class, list.getIntent())
                .findViewById(R.id.document_details_rv_decorationapplication_client_fragment_list);
        // Waits only for a non-empty list; each caller asserts the exact count or content itself.
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getItemCount() > 0);
        return docs;
    }
}
