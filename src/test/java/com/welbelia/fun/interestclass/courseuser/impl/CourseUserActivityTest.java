/*
 * Reaches the frequent-participant manager the way a user does. It opens the registration form for
 * course 601, chooses the spinner's second option and presses add-participant, which opens the
 * chooser. The manager is then opened from the chooser's title bar. The manager's list changes
 * three times, through editor activities for add and edit and a confirm dialog for delete, and is
 * laid out again and polled after each change. Robolectric builds the editor as a separate
 * activity, so save hands the editor's result to the manager with receiveResult.
 */
package com.welbelia.fun.interestclass.courseuser.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Managing the frequent participants from the participant chooser of the registration form. */
@RunWith(RobolectricTestRunner.class)
public class CourseUserActivityTest {
    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void addsEditsAndDeletesAParticipant() throws Exception {
        RegisterRecordActivity.startRegisterRecordCreator(RuntimeEnvironment.getApplication(), "601");
        RegisterRecordActivity form = (RegisterRecordActivity) open(next()).get();
        // The form is ready once the course name is shown.
        until(() -> !text(form, R.id.name_tv_course_fragment_detail).isEmpty());
        Spinner who = form.findViewById(R.id.ApplicantIsParticipationSpinner_registerrecord_creator);
        // The second option is chosen, and the form laid out and idled, before the add-participant
        // button is pressed.
        who.setSelection(1);
        layout(form.getWindow().getDecorView());
        idle(0);
        form.findViewById(R.id.addUserBtn_registerrecord_creator).performClick();
        idle(0);
        CourseUserActivity chooser = (CourseUserActivity) open(next()).get();
        chooser.findViewById(R.id.managerTv_courseuser_title_bar).performClick();
        idle(0);
        CourseUserActivity manager = (CourseUserActivity) open(next()).get();
        RecyclerView list = manager.findViewById(R.id.list_rv_courseuser_fragment_list);
        // The manager starts with two participants.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("R0012", cell(list, 0, R.id.acountTv_user_course));

        // add
        manager.findViewById(R.id.addBtn_courseuser_fragment_list).performClick();
        idle(0);
        save(manager, "Lee Ka Ho", "8", "93334444");
        // The new participant is asserted at row 0 once the count reaches 3.
        until(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("Lee Ka Ho", cell(list, 0, R.id.titleTv_courseuser_item_list));

        // edit
        idle(1000);
        row(list, 0).findViewById(R.id.editBtn_courseuser_item_list).performClick();
        idle(0);
        // Null age and phone leave those fields as the editor filled them; only the name changes.
        save(manager, "Lee Ka Wai", null, null);
        // Layout runs inside the poll because rows are rebound after each change. A count still at
        // 3 afterwards shows an edit, not an add.
        until(() -> { layout(list); return "Lee Ka Wai".equals(cell(list, 0, R.id.titleTv_courseuser_item_list)); });
        assertEquals(3, list.getAdapter().getItemCount());

        // delete, after confirming
        row(list, 0).findViewById(R.id.deleteBtn_courseuser_item_list).performClick();
        idle(0);
        // Delete takes effect only after the confirm dialog's positive button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        // After the delete, the remaining first row is the other participant.
        assertEquals("Chan Siu Ming", cell(list, 0, R.id.titleTv_courseuser_item_list));
    }

    /** Fills the editor the manager opened, saves, and hands its result back to the manager. */
    private static void save(CourseUserActivity manager, String name, String age, String tel) throws Exception {
        // The editor's intent is kept so receiveResult can answer the same request on the manager.
        Intent i = next();
        CourseUserActivity editor = (CourseUserActivity) open(i).get();
        until(() -> editor.findViewById(R.id.UserNameET_courseuser_fragment_detail) != null);
        ((EditText) editor.findViewById(R.id.UserNameET_courseuser_fragment_detail)).setText(name);
        if (age != null) ((EditText) editor.findViewById(R.id.AgeET_courseuser_fragment_detail)).setText(age);
        if (tel != null) ((EditText) editor.findViewById(R.id.TelphoneET_courseuser_fragment_detail)).setText(tel);
        idle(1000);
        editor.findViewById(R.id.saveBtn_courseuser_fragment_detail).performClick();
        // The editor finishes itself after saving, and its result code must be RESULT_OK.
        until(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The manager does not receive the editor's result unless it is passed here, so it is
        // delivered by hand.
        shadowOf(manager).receiveResult(i, Activity.RESULT_OK, null);
        idle(0);
    }

    /** The row's view once the list shows it (it reloads after each change). */
    static View row(RecyclerView list, int row) throws Exception {
        // Layout runs on every poll, because a holder for the row exists only once the changed
        // adapter has been laid out.
        until(() -> {
            layout(list);
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static String cell(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
        // Returns null instead of throwing while the row is not bound, so it can be used inside
        // until.
        return h == null ? null : ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    static void layout(View v) {
        // Same fixed 1080x1920 measure and layout, used to bind rows before they are read.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
