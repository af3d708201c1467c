/*
 * Walks the owner's fit-out pages in DecorationApplicationClientActivity under Robolectric against
 * the local test server, each page opened from the intent the previous page queued on its shadow.
 * The tests cover choosing a premises, the unit home lists and opening date, status labels, the
 * three-step new-application form with its e-form and hand-off to a third party, the detail route,
 * token expiry, resend and deletion. The server's tables persist within a test, so later pages see
 * what earlier steps submitted. Two tests also write stored fields straight into the server's
 * Order table before opening the form.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.testutil.TestServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.fun.fittingOutApplication.FitOutPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The owner's fit-out pages in DecorationApplicationClientActivity, opened the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DecorationApplicationClientActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Each test starts with a running server and the owner signed in.
        signIn("owner1", "pass1234");
    }

    @Test
    public void picksPremisesByTabAndProjectStatus() throws Exception {
        DecorationApplicationClientActivity a = openPremises();
        RecyclerView buildings = a.findViewById(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list);
        RecyclerView malls = a.findViewById(R.id.shopping_mallRv_decorationapplication_client_fragment_cs_property_list);
        // The premises page shows two lists, buildings and malls, and the test checks rows in
        // both.
        assertEquals(2, malls.getAdapter().getItemCount());
        assertEquals("S05", text(row(malls, 1), R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item));
        assertEquals("A", text(row(buildings, 0), R.id.nameTv_decorationapplication_client_fragment_cs_property_list_item));

        // Building row 0 and mall row 1 each answer with a message dialog instead of a page, and
        // the null check below confirms no intent was queued.
        row(buildings, 0).performClick();
        assertEquals(a.getString(R.string.decorationapplication_client_17), dialogMessage());
        row(malls, 1).performClick();
        assertEquals(a.getString(R.string.decorationapplication_client_18), dialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Building row 1 does open the unit's home. The queued intent names the fragment to show
        // through EXTRA_PAGE_TAG.
        row(buildings, 1).performClick();
        idle();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals("DecorationApplicationMultiListClientFragment", home.getStringExtra("EXTRA_PAGE_TAG"));
    }

    @Test
    public void unitHomeListsApplicationsAndDocumentsAndSavesTheOpeningDate() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        RecyclerView docs = home.findViewById(R.id.document_details_rv_decorationapplication_client_fragment_list);
        RecyclerView apps = home.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list);
        TextView date = home.findViewById(R.id.calendarTv_decorationapplication_client_fragment_list);
        // Documents, applications and the opening date load separately, so the test waits for all
        // three before asserting.
        waitFor(() -> docs.getAdapter() != null && docs.getAdapter().getItemCount() == 2
                && apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0 && date.getText().length() > 0);
        assertEquals("Works schedule", text(row(docs, 0), R.id.tv_fileName_decorationapplication_client_item_list_document));
        assertEquals("DR0821", text(row(apps, 0), R.id.tv_orderNo_decorationapplication_client_item_list_application));
        assertEquals("2026-12-20", date.getText().toString());

        // The save button is expected to report success with the decorationapplication_client_16
        // toast once the server replies.
        home.findViewById(R.id.saveBtn_decorationapplication_client_fragment_list).performClick();
        waitFor(() -> home.getString(R.string.decorationapplication_client_16).equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.InfoTv_decorationapplication_client_title_bar).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        WebViewActivity notes = open(WebViewActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.decorationapplication_client_1), text(notes.getWindow().getDecorView(), R.id.pageTitleTv_pub_title_bar));
        // The notes page loads its HTML through loadDataWithBaseURL, so the test reads the content
        // from the web view's shadow rather than from a URL.
        assertTrue(shadowOf((WebView) notes.findViewById(R.id.webview_pub_activity_webview)).getLastLoadDataWithBaseURL().data.contains("Fit-out works are allowed"));
    }

    @Test
    public void statusLabelsFollowTheConfirmFlags() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        RecyclerView apps = home.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list);
        // One expected label per row, in row order. Rows 0 and 1 share s_1, and the test expects
        // the delete control to be visible on row 1 but not on row 2.
        int[] labels = {R.string.decorationapplication_s_1, R.string.decorationapplication_s_1, R.string.decorationapplication_s_2,
                R.string.decorationapplication_s_4, R.string.decorationapplication_s_5, R.string.decorationapplication_s_6};
        for (int i = 0; i < labels.length; i++)
            assertEquals("row " + i, home.getString(labels[i]), text(row(apps, i), R.id.tv_status_decorationapplication_client_item_list_application));
        assertEquals(View.VISIBLE, row(apps, 1).findViewById(R.id.tv_delete_application_client_item_list_application).getVisibility());
        assertEquals(View.GONE, row(apps, 2).findViewById(R.id.tv_delete_application_client_item_list_application).getVisibility());
    }

    @Test
    public void startsFillsAndHandsAnApplicationToAThirdParty() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        home.findViewById(R.id.NewApplicationBtn_decorationapplication_client_fragment_list).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent formIntent = shadowOf(home).getNextStartedActivity();
        // formIntent is kept so the form can be reopened after each step page finishes; each
        // reopening reads the stored state again.
        DecorationApplicationClientActivity first = open(formIntent);
        first.findViewById(R.id.ll_view_v2).performClick(); // the pre-works notice, confirmed as AgreeMark 2
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        DecorationApplicationClientActivity notice = open(shadowOf(first).getNextStartedActivity());
        // Confirming on the notice page finishes it, and the reopened form below shows the second
        // step as done.
        notice.findViewById(R.id.bt_add).performClick();
        waitFor(notice::isFinishing);
        DecorationApplicationClientActivity form = open(formIntent);
        // The form's content sits in animator child 1, and the test waits for it before checking
        // the step icons.
        waitFor(() -> ((ViewAnimator) form.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        assertEquals(R.drawable.application_form_on, shadowOf(form.findViewById(R.id.iv_v2).getBackground()).getCreatedFromResId());
        Spinner categories = form.findViewById(R.id.spinner_view);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Interior decoration", categories.getAdapter().getItem(0));

        // The first step opens the e-form web page. Its intent is kept so the test can submit that
        // form later.
        form.findViewById(R.id.ll_view_v1).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent eform = shadowOf(form).getNextStartedActivity();
        assertTrue(eform.toUri(0).contains("fitout-form.html"));

        // The category picker is an AlertDialog list. Item 1 is clicked, then OK copies its name
        // into tv_spinner.
        form.findViewById(R.id.tv_spinner).performClick();
        idle();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Electrical works", ((TextView) form.findViewById(R.id.tv_spinner)).getText().toString());
        // With a category chosen, the add button leads to the submitted-by page, whose intent is
        // kept for the third-party run.
        form.findViewById(R.id.bt_add).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent whoIntent = shadowOf(form).getNextStartedActivity();
        DecorationApplicationClientActivity who = open(whoIntent);

        who.findViewById(R.id.MeTv_decorationapplication_client_fragment_submitted_by).performClick();
        who.findViewById(R.id.nextBtn_decorationapplication_client_fragment_terms_conditions).performClick();
        waitFor(() -> shadowOf(who).peekNextStartedActivity() != null);
        Intent web = shadowOf(who).getNextStartedActivity();
        assertTrue(web.toUri(0).contains("fitout-form.html"));
        WebViewActivity page = open(WebViewActivity.class, web);
        // Following the app's home link from the web page is expected to close the web page, the
        // submitted-by page and the form, but not the unit home.
        page.getAppPageStarterPresenter().startAppPage("apppage://local/FittingOutApplication/appHomePage", "html");
        waitFor(() -> page.isFinishing() && who.isFinishing() && form.isFinishing());
        assertFalse(home.isFinishing());

        // The submitted-by page is opened again from its kept intent to try the third-party route.
        DecorationApplicationClientActivity who2 = open(whoIntent);
        who2.findViewById(R.id.the3rdPartyTv_decorationapplication_client_fragment_submitted_by).performClick();
        EditText email = who2.findViewById(R.id.the3rdPartyEmailEt_decorationapplication_client_fragment_submitted_by);
        View next = who2.findViewById(R.id.nextBtn_decorationapplication_client_fragment_terms_conditions);
        email.setText("not-an-address");
        // An address that does not look like an email is refused with a toast. After a valid one,
        // the page finishes.
        next.performClick();
        assertEquals(who2.getString(R.string.utils_Please_enter_a_valid_Email_Address), ShadowToast.getTextOfLatestToast());
        email.setText("contractor@mail.example");
        later();
        next.performClick();
        waitFor(who2::isFinishing);

        // sent to the contractor: the application's detail offers to send the form again
        Matcher key = Pattern.compile("KeyId=(\\d+)").matcher(web.getStringExtra(WebViewActivity.INTENT_GET_WEB_URL));
        // The KeyId taken from the e-form URL is reused as the RowId of the detail route.
        assertTrue(key.find());
        home.getAppPageStarterPresenter().startAppPage("apppage://local/DRManage/DRManageDetail?RowId=" + key.group(1), "html");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        DecorationApplicationClientActivity detail = open(shadowOf(home).getNextStartedActivity());
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_orderNo_decorationapplication_client_fragment_detail).length() > 0);
        // The test expects the detail for this application, just sent to the contractor, to offer
        // the resend control.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.send_again_decorationapplication_client_fragment_detail).getVisibility());

        // the risk-assessment e-form, once done, is ticked on the application
        WebViewActivity eformPage = open(WebViewActivity.class, eform);
        // submit fetches the e-form's link, and the Location it redirects to is fed back as an app
        // page. After that, the reopened form shows the first step as done.
        eformPage.getAppPageStarterPresenter().startAppPage(submit(eform), "html");
        DecorationApplicationClientActivity filled = open(formIntent);
        waitFor(() -> ((ViewAnimator) filled.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        assertEquals(R.drawable.application_form_on, shadowOf(filled.findViewById(R.id.iv_v1).getBackground()).getCreatedFromResId());
        // with the works precautions confirmed too (AgreeMark 1) and a category, Next is enabled
        filled.findViewById(R.id.ll_view_v3).performClick();
        waitFor(() -> shadowOf(filled).peekNextStartedActivity() != null);
        DecorationApplicationClientActivity precautions = open(shadowOf(filled).getNextStartedActivity());
        precautions.findViewById(R.id.bt_add).performClick();
        waitFor(precautions::isFinishing);
        DecorationApplicationClientActivity ready = open(formIntent);
        waitFor(() -> ((ViewAnimator) ready.findViewById(R.id.viewAnimator)).getDisplayedChild() == 1);
        waitFor(() -> ((Spinner) ready.findViewById(R.id.spinner_view)).getAdapter() != null);
        ready.findViewById(R.id.tv_spinner).performClick();
        idle();
        AlertDialog category = (AlertDialog) ShadowDialog.getLatestDialog();
        category.getListView().performItemClick(null, 1, 1);
        category.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With all three steps confirmed and a category picked again, the add button is expected
        // to be clickable.
        assertTrue(ready.findViewById(R.id.bt_add).isClickable());
    }

    @Test
    public void confirmingTheCategoryDialogUntouchedKeepsTheStoredCategory() throws Exception {
        // the new application already has a category stored, as one saved on an earlier visit
        DecorationApplicationClientActivity form = openNewForm(order -> {
            // These fields are written into the server's Order rows before the form opens, so the
            // form loads them as its stored category.
            order.addProperty("BasicDataId", "22");
            order.addProperty("BasicDataName", "Electrical works");
        });
        TextView category = form.findViewById(R.id.tv_spinner);
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_view)).getAdapter() != null
                && "Electrical works".equals(category.getText().toString()));
        // Pressing OK without touching the list is expected to keep the stored name rather than
        // clear it.
        category.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Electrical works", category.getText().toString());
    }

    @Test
    public void anEditedStoredRemarkIsSentWithoutAnotherPick() throws Exception {
        // saved on an earlier visit: all three steps confirmed and "Others" with a remark
        DecorationApplicationClientActivity form = openNewForm(order -> {
            // The form loads three confirmed marks and the "Others" category with its remark.
            for (String mark : new String[]{"AgreeMark001", "AgreeMark010", "AgreeMark100"}) order.addProperty(mark, true);
            order.addProperty("BasicDataId", "23");
            order.addProperty("BasicDataName", "Others");
            order.addProperty("OthersRemark", "Scaffolding");
        });
        EditText remark = form.findViewById(R.id.et_others_works_category);
        waitFor(() -> "Scaffolding".equals(remark.getText().toString()));
        // Only the remark is changed, and no category is picked again before pressing add.
        remark.setText("Scaffolding and hoarding");
        form.findViewById(R.id.bt_add).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The server's Order table is read directly to confirm that the edited remark was sent.
        assertTrue(TestServer.table("Order").stream().anyMatch(order -> "Scaffolding and hoarding".equals(order.get("OthersRemark").getAsString())));
    }

    /** Starts a new application from the unit's home page, with what an earlier visit stored on it. */
    private static DecorationApplicationClientActivity openNewForm(Consumer<JsonObject> stored) throws Exception {
        // Opens the unit home, clicks New, and waits for the queued intent before editing the
        // server's rows. Only then does it open the form, so the form reads the edited rows.
        DecorationApplicationClientActivity home = openUnitHome();
        home.findViewById(R.id.NewApplicationBtn_decorationapplication_client_fragment_list).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Every row in the Order table receives the stored fields, not just the new application's
        // row.
        TestServer.table("Order").forEach(stored);
        // the new application's id was another test's too, whose detail the app still holds
        DecorationApplicationDataManager.destroyAllCache();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Follows the e-form page's link as its web view would; gives where the server sends the page on. */
    private static String submit(Intent web) throws Exception {
        // The e-form page's URL comes from the intent extra that WebViewActivity reads.
        URL page = new URL(web.getStringExtra(WebViewActivity.INTENT_GET_WEB_URL));
        // The \A delimiter makes Scanner return the whole body as one token, and the first href in
        // it is the form's submit link.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(page.openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        HttpURLConnection done = (HttpURLConnection) new URL(page, link.group(1)).openConnection();
        // Redirects are not followed, so the response keeps the Location header that the method
        // returns.
        done.setInstanceFollowRedirects(false);
        return done.getHeaderField("Location");
    }

    @Test
    public void detailRouteOffersResendOnlyWhileTheThirdPartyFillsTheForm() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        // The detail page is opened through its app-page route for RowId 825, as a link inside the
        // app would open it.
        home.getAppPageStarterPresenter().startAppPage("apppage://local/DRManage/DRManageDetail?RowId=825", "html");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        DecorationApplicationClientActivity detail = open(shadowOf(home).getNextStartedActivity());
        TextView no = detail.findViewById(R.id.tv_orderNo_decorationapplication_client_fragment_detail);
        waitFor(() -> "DR0825".equals(no.getText().toString()));
        assertEquals(detail.getString(R.string.decorationapplication_s_5), text(detail.getWindow().getDecorView(), R.id.tv_status_decorationapplication_client_fragment_detail));
        // For DR0825, shown with the s_5 label, the resend control is expected to be hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.send_again_decorationapplication_client_fragment_detail).getVisibility());
    }

    @Test
    public void aStaleTokenKicksTheOwnerOut() throws Exception {
        DecorationApplicationClientActivity a = openPremises();
        // Building row 1 queues the unit home's intent, which is opened only after the new sign-in
        // below.
        row(a.findViewById(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list), 1).performClick();
        idle();
        Intent homeIntent = shadowOf(a).getNextStartedActivity();
        TestServer.login("owner1", "pass1234"); // a sign-in elsewhere replaces the app's token
        DecorationApplicationClientActivity home = open(homeIntent);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The home page is expected to show the account-past-due dialog, and its application list
        // stays empty.
        assertEquals(home.getString(com.welbelia.basic.R.string.utils_User_tips_account_past_due), dialogMessage());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list)).getAdapter().getItemCount());
    }

    @Test
    public void showsDetailResendsTheFormAndDeletesADraft() throws Exception {
        DecorationApplicationClientActivity home = openUnitHome();
        RecyclerView apps = home.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list);
        // Row 2 is expected to open DR0823, whose detail shows the resend control.
        row(apps, 2).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        DecorationApplicationClientActivity detail = open(shadowOf(home).getNextStartedActivity());
        TextView no = detail.findViewById(R.id.tv_orderNo_decorationapplication_client_fragment_detail);
        waitFor(() -> "DR0823".equals(no.getText().toString()));
        View again = detail.findViewById(R.id.send_again_decorationapplication_client_fragment_detail);
        assertEquals(View.VISIBLE, again.getVisibility());
        again.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText email = d.findViewById(R.id.the3rdPartyEmailEt_decorationapplication_client_fragment_detail_dialog);
        // The resend dialog is expected to be prefilled with the owner's address. The test
        // replaces it and submits, and the dialog is expected to close.
        assertEquals("owner1@mail.example", email.getText().toString());
        email.setText("other@mail.example");
        d.findViewById(R.id.submit_decorationapplication_client_fragment_detail_dialog).performClick();
        waitFor(() -> !d.isShowing());

        // Deleting the draft in row 0 needs the dialog's confirmation. The list is then expected
        // to hold five rows, with DR0822 moved to the top.
        row(apps, 0).findViewById(R.id.tv_delete_application_client_item_list_application).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> apps.getAdapter().getItemCount() == 5);
        assertEquals("DR0822", text(row(apps, 0), R.id.tv_orderNo_decorationapplication_client_item_list_application));
    }
}
