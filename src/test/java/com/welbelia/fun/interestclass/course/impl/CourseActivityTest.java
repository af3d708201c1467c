/*
 * Walks the interest-class pages as a user would, reading each started intent with next() and
 * building that activity with open(). openCourse goes from the categories page to the Sports
 * category, then to the course list, then to the course at a row. Both tests start from there
 * after the owner login in setUp. The first test checks a course's fields, fee and discount rows,
 * the enquiry call and a full course's waiting list. The second turns on InterestClassModule's
 * multi-property mode to pick another own unit, and tearDown turns it off again.
 */
package com.welbelia.fun.interestclass.course.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.interestclass.R;
import com.welbelia.fun.interestclass.courseclass.impl.CourseClassActivity;
import com.welbelia.fun.interestclass.registerrecord.impl.RegisterRecordActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A category's courses, a course's detail, the enquiry call and the switch to another own unit. */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {
    @After
    public void tearDown() {
        // The module is reached through getInstance, so the flag would otherwise carry over into
        // later tests.
        InterestClassModule.getInstance().setMultiProperty(false);
    }

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void coursesOfACategoryThenADetailAndTheEnquiryCall() throws Exception {
        CourseActivity detail = openCourse(0);
        assertEquals("Swimming for beginners", text(detail, R.id.name_tv_course_fragment_detail));
        assertEquals("S-01", text(detail, R.id.no_tv_course_fragment_detail));
        // Start and end dates are shown year/month/day and joined by a hyphen.
        assertEquals("2027/01/02-2027/03/27", text(detail, R.id.course_date_tv_course_fragment_detail));
        assertEquals("10:00-11:00", text(detail, R.id.course_time_tv_course_fragment_detail));
        assertEquals("7", text(detail, R.id.left_tv_course_fragment_detail));
        RecyclerView fees = detail.findViewById(R.id.cost_type_rv_course_fragment_detail);
        assertEquals(1, fees.getAdapter().getItemCount());
        RecyclerView discounts = detail.findViewById(R.id.discount_type_rv_course_fragment_detail);
        assertEquals(1, discounts.getAdapter().getItemCount());
        // A fixed 1080x1920 layout makes the RecyclerView create the child that getChildAt
        // returns.
        layout(discounts);
        View discount = discounts.getChildAt(0);
        assertEquals("Visitor:", ((TextView) discount.findViewById(R.id.type_name_tv_course_cost_type_item_list)).getText().toString());
        assertEquals("$900", ((TextView) discount.findViewById(R.id.discount_tv_course_cost_type_item_list)).getText().toString());
        assertEquals("$1000", ((TextView) discount.findViewById(R.id.cost_tv_course_cost_type_item_list)).getText().toString());
        // A course with places left shows the register button and hides the waiting-list button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.register_btn_course_fragment_detail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.waiting_list_btn_course_fragment_detail).getVisibility());

        detail.findViewById(R.id.query_phone_ll_course_fragment_detail).performClick();
        // The enquiry row starts a direct ACTION_CALL to the course's phone number.
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2345 6790", call.getData().toString());

        // a full course offers the waiting list only, and a full waiting list says so
        CourseActivity tennis = openCourse(1);
        assertEquals(View.GONE, tennis.findViewById(R.id.register_btn_course_fragment_detail).getVisibility());
        assertEquals(View.VISIBLE, tennis.findViewById(R.id.waiting_list_btn_course_fragment_detail).getVisibility());
        assertEquals("Full", text(tennis, R.id.left_tv_course_fragment_detail));
        tennis.findViewById(R.id.waiting_list_btn_course_fragment_detail).performClick();
        // idle(0) runs tasks already due, so the click's started activity has been recorded before
        // next() reads it.
        idle(0);
        assertEquals(RegisterRecordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aUnitWithoutQuotaSwitchesToAnotherOwnUnitBeforeRegistering() throws Throwable {
        CourseActivity detail = openCourse(2);
        assertEquals("Badminton", text(detail, R.id.name_tv_course_fragment_detail));
        // the app runs the module single-property: the user is only told the unit has no quota left
        detail.findViewById(R.id.register_btn_course_fragment_detail).performClick();
        // In single-property mode the click stops at a toast with the course_6 string, and no page
        // is opened.
        assertEquals(detail.getString(R.string.course_6), ShadowToast.getTextOfLatestToast());
        // with several own units, one that still has quota can be chosen
        InterestClassModule.getInstance().setMultiProperty(true);
        idle(1000);
        detail.findViewById(R.id.register_btn_course_fragment_detail).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView units = dialog.getListView();
        // The dialog lists four units; index 2 is picked and then confirmed with the positive
        // button.
        assertEquals(4, units.getAdapter().getCount());
        units.performItemClick(units.getAdapter().getView(2, null, units), 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final Intent[] started = new Intent[1];
        // The intent is kept through the array because getNextStartedActivity removes it from the
        // queue as it reads it.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(RegisterRecordActivity.class.getName(), started[0].getComponent().getClassName());
        // the chosen unit is now the user's current one
        assertEquals("8", AppConfiguration.getInstance().getUserLoginBean().getFloor());
        assertEquals("D", AppConfiguration.getInstance().getUserLoginBean().getUnit());
    }

    /** Opens the Sports category from the categories page, then the course at the row. */
    private static CourseActivity openCourse(int row) throws Exception {
        // The starter only starts an intent; next() takes it and open() builds the page from it.
        CourseClassActivity.startCourseClassListPage(RuntimeEnvironment.getApplication());
        CourseClassActivity classes = (CourseClassActivity) open(next()).get();
        RecyclerView cats = classes.findViewById(R.id.list_rv_courseclass_fragment_list);
        // Categories arrive asynchronously, so the test waits for both rows before laying out and
        // clicking the first.
        until(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() == 2);
        layout(cats);
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(0);
        CourseActivity courses = (CourseActivity) open(next()).get();
        // The course list is found as the first ListView in the window, not by id.
        ListView list = first(courses.getWindow().getDecorView(), ListView.class);
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("Sports", ((android.support.v7.widget.Toolbar) courses.findViewById(R.id.toolbar_course_title_bar)).getTitle());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        assertEquals("[Swimming for beginners, Tennis, Badminton]", names.toString());
        // A null view is passed, with row as both the position and the id.
        list.performItemClick(null, row, row);
        CourseActivity detail = (CourseActivity) open(next()).get();
        // The detail counts as loaded once its name field is filled in.
        until(() -> !text(detail, R.id.name_tv_course_fragment_detail).isEmpty());
        return detail;
    }

    static void layout(View v) {
        // Measures and lays out at exactly 1080x1920 so that rows get bound without a real window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }
}
