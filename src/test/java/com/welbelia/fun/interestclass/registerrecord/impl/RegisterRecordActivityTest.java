/*
 * Drives the interest-class registration pages in Robolectric against TestServer, with owner1
 * logged in before each test. The creator helper opens the registration form for course 601 and
 * waits for the course name. From there, each test works the form's spinners, rows, dialogs and
 * buttons, and checks what the page shows or which activity it starts next. Pages open from
 * intents, and results between activities are handed back by hand with receiveResult, so each step
 * must follow the order the app itself uses. The layout and find helpers give RecyclerView rows a
 * size and locate views by their text.
 */
package com.welbelia.fun.interestclass.registerrecord.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.course.impl.CourseActivity;
import com.welbelia.fun.interestclass.courseuser.impl.CourseUserActivity;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Registering for a course with a saved participant, and the user's registrations. */
@RunWith(RobolectricTestRunner.class)
public class RegisterRecordActivityTest {
    /**
     * Runs before every test, so each test starts from a fresh server and an owner1 session. The
     * pages read their data from that server.
     */
    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void registersASavedParticipantThroughTheDeclaration() throws Exception {
        // Opens the form for course 601 and returns only once the course name is filled in. The
        // two assertions below therefore see loaded data, not empty fields.
        RegisterRecordActivity form = creator("601");
        assertEquals("Swimming for beginners", text(form, R.id.name_tv_course_fragment_detail));
        assertEquals("Chan Tai Man", text(form, R.id.name_edt_registerrecord_creator));
        // someone else takes part: pick a frequent participant
        select(form, R.id.ApplicantIsParticipationSpinner_registerrecord_creator, 1);
        form.findViewById(R.id.addUserBtn_registerrecord_creator).performClick();
        // Lets the click's queued work run, so the chooser activity is started before next() is
        // asked for it.
        idle(0);
        Intent choose = next();
        assertEquals(CourseUserActivity.class.getName(), choose.getComponent().getClassName());
        // The chooser is built from the very intent the form started, so the result can later be
        // matched to that same intent.
        CourseUserActivity users = (CourseUserActivity) open(choose).get();
        RecyclerView list = users.findViewById(R.id.list_rv_courseuser_fragment_list);
        // The adapter arrives asynchronously, so the test polls until both saved participants are
        // loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only during layout. Without this call,
        // findViewHolderForAdapterPosition(0) returns null and the next line throws.
        layout(list);
        assertEquals("Chan Siu Ming", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTv_courseuser_item_list)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a participant ends the chooser with a result. isFinishing confirms that the page
        // closed itself.
        assertTrue(users.isFinishing());
        // Robolectric does not pass results between activities built separately. The chooser's
        // result intent is fed to the form as an OK result for the original request, and the form
        // then fills in the participant's name and age.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        idle(0);
        assertEquals("Chan Siu Ming", text(form, R.id.OthersUserNameEt_registerrecord_creator));
        assertEquals("9", text(form, R.id.age_edt_registerrecord_creator));

        // Advances looper time before the next click.
        idle(1000);
        form.findViewById(R.id.next_btn_registerrecord_creator).performClick();
        idle(0);
        // The declaration appears as a dialog, so the test searches the whole decor view for its
        // text instead of using a view id.
        until(() -> (find(form.getWindow().getDecorView(), "I confirm the participants")) != null);
        // Accepts the declaration by finding the button whose text is the app's confirm string.
        find(form.getWindow().getDecorView(), form.getString(R.string.util_text_confirm)).performClick();
        until(() -> form.isFinishing());
        // After submitting, the form finishes and starts another RegisterRecordActivity.
        assertEquals(RegisterRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myRegistrationsThenOneRegistrationAndACourseDescription() throws Exception {
        // The list page starts from the application context and reads the logged-in user's
        // registrations.
        RegisterRecordActivity.startRegisterRecordListPage(RuntimeEnvironment.getApplication());
        RegisterRecordActivity records = (RegisterRecordActivity) open(next()).get();
        ListView list = first(records.getWindow().getDecorView(), ListView.class);
        // Waits for both registrations to arrive. The adapter items are plain strings, so they can
        // be compared directly.
        until(() -> list.getAdapter().getCount() == 2);
        assertEquals("Piano", list.getAdapter().getItem(0));
        // The second entry gets the app's waiting-list text in parentheses, for example "Tennis
        // (…)".
        assertEquals("Tennis (" + records.getString(R.string.waiting_is_full_course) + ")", list.getAdapter().getItem(1));
        // The view argument is null, and position and id are both 0, so the first entry, "Piano",
        // is opened.
        list.performItemClick(null, 0, 0);
        RegisterRecordActivity info = (RegisterRecordActivity) open(next()).get();
        // The detail loads asynchronously. The test polls on the participant's name, then checks
        // the phone and email that loaded with it.
        until(() -> "Chan Mei Mei".equals(text(info, R.id.OthersUserName_course_register_layout_info)));
        assertEquals("91113333", text(info, R.id.OthersTel_course_register_layout_info));
        assertEquals("owner1@mail.example", text(info, R.id.user_email_tv_course_register_layout_info));

        // the description page, as its starter opens it
        CourseActivity.startCourseDescriptionPage(RuntimeEnvironment.getApplication(), "603");
        CourseActivity description = (CourseActivity) open(next()).get();
        until(() -> find(description.getWindow().getDecorView(), "Piano basics.") != null);
    }

    @Test
    public void theFormRefusesABadPhoneOrAnAgeOutOfRange() throws Exception {
        RegisterRecordActivity form = creator("601");
        ((EditText) form.findViewById(R.id.age_edt_registerrecord_creator)).setText("30");
        idle(1000);
        form.findViewById(R.id.next_btn_registerrecord_creator).performClick();
        idle(0);
        // The refusal is a dialog, not a toast, so it is fetched as Robolectric's latest dialog
        // and its standard message view is read.
        android.app.Dialog age = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Age must be 6 to 12 years.", ((TextView) age.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that the later phone check is not confused with this dialog.
        age.dismiss();
        ((EditText) form.findViewById(R.id.phone_edt_registerrecord_creator)).setText("12345");
        idle(1000);
        form.findViewById(R.id.next_btn_registerrecord_creator).performClick();
        idle(0);
        assertEquals(form.getString(R.string.course_please_input_valid_phone), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts another page, so no activity is waiting to be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRowMarkedAsVisitorStaysAVisitorWhenAnotherRowIsAdded() throws Exception {
        RegisterRecordActivity form = creator("601");
        // Holds the form's extra-applicant rows. One row is added below before position 0 is
        // touched.
        RecyclerView rows = form.findViewById(R.id.other_applier_rv_registerrecord_creator);
        idle(1000);
        form.findViewById(R.id.add_applier_img_registerrecord_creator).performClick();
        idle(1000);
        // Lays out the whole form so the new row gets a view holder.
        layout(form.getWindow().getDecorView());
        // Tapping the row's type label opens a list dialog for choosing what that applicant is.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ApplicantIsParticipationTv_register_applier_item_list).performClick();
        idle(0);
        android.support.v7.app.AlertDialog type = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Reads the label of choice 1 from the dialog itself, so the assertion does not depend on
        // a resource string.
        String visitor = type.getListView().getAdapter().getItem(1).toString();
        // Picks choice 1, the label captured above.
        type.getListView().performItemClick(null, 1, 1);
        idle(1000);
        // Adding a second row rebinds the adapter. The assertion checks that row 0 keeps its
        // chosen type afterwards.
        form.findViewById(R.id.add_applier_img_registerrecord_creator).performClick();
        idle(1000);
        layout(form.getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(visitor, ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ApplicantIsParticipationTv_register_applier_item_list)).getText().toString());
    }

    /**
     * Opens the registration form for the given course and returns it once loaded. The until
     * condition uses an empty course name as the sign that the course detail has not arrived yet.
     */
    private static RegisterRecordActivity creator(String courseId) throws Exception {
        RegisterRecordActivity.startRegisterRecordCreator(RuntimeEnvironment.getApplication(), courseId);
        RegisterRecordActivity form = (RegisterRecordActivity) open(next()).get();
        until(() -> !text(form, R.id.name_tv_course_fragment_detail).isEmpty());
        // Lays out the form so that later lookups of rows and spinners work on measured views.
        layout(form.getWindow().getDecorView());
        return form;
    }

    /**
     * Sets a Spinner's selection, then lays out and idles, so the spinner's selection listener
     * runs before the caller goes on.
     */
    static void select(Activity a, int id, int position) {
        Spinner s = a.findViewById(id);
        s.setSelection(position);
        layout(a.getWindow().getDecorView());
        idle(0);
    }

    /**
     * Measures and lays out a view at exactly 1080 × 1920 px, which gives RecyclerViews room to
     * create view holders in a headless test.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text contains the
     * string. The root is checked before its children, children are searched in index order, and
     * the result is null when nothing matches. Buttons extend TextView, so a button can be found
     * by its label.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
