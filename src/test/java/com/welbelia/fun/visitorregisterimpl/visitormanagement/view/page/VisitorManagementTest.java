/*
 * Drives the owner's saved-visitor screens under Robolectric against TestServer, logging in as an
 * owner before each test. One test walks the list opened from the home page through adding an
 * entry (a short phone number is rejected first), editing it and deleting it, checking the row
 * count and the first row's name after each step. The other test opens the picker from a
 * registration form row and checks that the chosen entry's name and ID number fill that row.
 * Robolectric does not send a finished child's result back to its starter. Each test therefore
 * keeps the started Intent from peekNextStartedActivity before calling next(...), and later
 * replays the result with receiveResult.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.testutil.TestServer;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterVisitorsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's saved visitors in VisitorManagementActivity, opened from the register home page: list, add,
 * edit and delete against the replacement server, and picking one for a registration form.
 */
@RunWith(RobolectricTestRunner.class)
public class VisitorManagementTest {
    /**
     * Application from RuntimeEnvironment, used to build home pages and to read string resources
     * for the expected toast text.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        // The server is started before logIn below, so the login runs against it.
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        logIn("owner1", "pass1234");
    }

    /**
     * The wait needs three things: an adapter, an adapter count equal to rows, and a laid-out
     * child count equal to rows. Counting children as well means getChildAt(row) in later
     * assertions finds a view, not null, even when the data has arrived before layout; for
     * example, with rows 3 after an add, a list still showing 2 children fails the condition.
     */
    private static RecyclerView loaded(Activity a, int rows) throws Exception {
        final RecyclerView rv = a.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    /**
     * row indexes laid-out children, not adapter positions, so callers first wait with loaded or a
     * similar condition; the view with the given id must be a TextView.
     */
    private static String name(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Finishes an edit page and hands its result to the list that started it. */
    private static void back(Activity list, Intent started, Activity page) throws Exception {
        // The code waits until the page is finishing before reading its result code, so the code
        // is final. The data Intent passed on is null, so the list can react only to the code,
        // which here leads to a reload.
        until(page::isFinishing);
        shadowOf(list).receiveResult(started, shadowOf(page).getResultCode(), null);
    }

    @Test
    public void listsAddsEditsAndDeletesSavedVisitors() throws Exception {
        RegisterRecordActivity home = home(mApp, 0);
        home.findViewById(R.id.visitorManagerLL_main_fragment).performClick();
        VisitorManagementActivity list = next(home, VisitorManagementActivity.class);
        // The owner starts with two saved visitors, and the first one shows a masked ID number.
        RecyclerView rv = loaded(list, 2);
        assertEquals("Chan Siu Fong", name(rv, 0, R.id.nameTV_visitor_manager_list_fragment_item));
        assertEquals("A123****", name(rv, 0, R.id.numberTV_visitor_manager_list_fragment_item));

        click(list.findViewById(R.id.addVisitorInfoTv_visitor_register_fragment));
        // peek, unlike get, leaves the Intent queued so next(...) can start the add page from it;
        // the copy kept here is what back(...) answers.
        Intent started = shadowOf(list).peekNextStartedActivity();
        VisitorManagementActivity add = next(list, VisitorManagementActivity.class);
        ((EditText) add.findViewById(R.id.UserNameET_visitormanagement_edit_fragment)).setText("Pat Ho");
        ((EditText) add.findViewById(R.id.IDNumbarET_visitormanagement_edit_fragment)).setText("Z998877");
        EditText phone = add.findViewById(R.id.TelPhoneET_visitormanagement_edit_fragment);
        phone.setText("9111");
        // A four-digit phone number is refused with the current_phone_visitor_manager toast; the
        // eight-digit number then gets through to a confirmation dialog.
        click(add.findViewById(R.id.submitVisitorTv_visitor_register_fragment));
        assertEquals(mApp.getString(R.string.current_phone_visitor_manager), ShadowToast.getTextOfLatestToast());
        phone.setText("91112222");
        click(add.findViewById(R.id.submitVisitorTv_visitor_register_fragment));
        confirm(dialog());
        back(list, started, add);
        loaded(list, 3);
        // The count grows from 2 to 3 and the new entry is at row 0, so entries added last are
        // listed first.
        assertEquals("Pat Ho", name(rv, 0, R.id.nameTV_visitor_manager_list_fragment_item));

        click(rv.getChildAt(0).findViewById(R.id.editTV_visitor_manager_list_fragment_item));
        started = shadowOf(list).peekNextStartedActivity();
        // Editing opens the same activity class, prefilled with row 0's name.
        VisitorManagementActivity edit = next(list, VisitorManagementActivity.class);
        EditText editName = edit.findViewById(R.id.UserNameET_visitormanagement_edit_fragment);
        assertEquals("Pat Ho", editName.getText().toString());
        editName.setText("Pat Ho Wing");
        click(edit.findViewById(R.id.saveTv_registerrecord_title_bar));
        confirm(dialog());
        back(list, started, edit);
        // The test waits on the name, not on a count, because an edit leaves the count at three
        // (asserted next).
        until(() -> name(rv, 0, R.id.nameTV_visitor_manager_list_fragment_item).equals("Pat Ho Wing"));
        assertEquals(3, rv.getAdapter().getItemCount());

        // Deleting row 0 and confirming brings the list back to two, with the first original entry
        // on top again.
        click(rv.getChildAt(0).findViewById(R.id.delTV_visitor_manager_list_fragment_item));
        confirm(dialog());
        loaded(list, 2);
        assertEquals("Chan Siu Fong", name(rv, 0, R.id.nameTV_visitor_manager_list_fragment_item));
    }

    @Test
    public void aPickedSavedVisitorFillsTheRegistrationRow() throws Exception {
        RegisterRecordActivity home = home(mApp, 0);
        home.findViewById(R.id.visitorSubmitLL_main_fragment).performClick();
        // The registration form opened from the home page starts with exactly one visitor row.
        RegisterRecordActivity form = next(home, RegisterRecordActivity.class);
        RecyclerView rows = form.findViewById(R.id.recyclerView_visitor_register_fragment);
        until(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item));
        Intent started = shadowOf(form).peekNextStartedActivity();
        VisitorManagementActivity pick = next(form, VisitorManagementActivity.class);
        RecyclerView rv = pick.findViewById(R.id.list_rv_visitormanagement_fragment_list);
        // The picker uses other row view ids than the management list, and the condition checks
        // only the laid-out child count.
        until(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
        assertEquals("Lee Ka Yan", name(rv, 1, R.id.nameTV_visitor_select_fragment_list_item));
        // Tapping row 1 finishes the picker with RESULT_OK. Unlike back(...), its result Intent is
        // passed on, so the form can copy the chosen visitor into its row.
        click(rv.getChildAt(1));
        until(pick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        until(() -> ((TextView) rows.getChildAt(0).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item)).getText().toString().equals("Lee Ka Yan"));
        // Both the name and the ID number of the chosen entry land in row 0.
        assertEquals("P7788", ((TextView) rows.getChildAt(0).findViewById(R.id.visitorIdCardNumberTv_visitor_register_fragment_submit_item)).getText().toString());
    }
}
