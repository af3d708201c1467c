/*
 * Opens the interest-class categories page through its own static starter and checks it after an
 * owner login in setUp. The first test waits for the two category rows and the notice marquee. It
 * then clicks the PDF button, which must start PdfViewerActivity with the guide's path in its
 * extras. The second test makes the app's stored token stale before the page opens. It expects the
 * account-expired dialog, a logged-out app and no categories listed.
 */
package com.welbelia.fun.interestclass.courseclass.impl;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.interestclass.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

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

/** The interest-class categories page as its own starter opens it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CourseClassActivityTest {
    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void categoriesWithTheNoticeAndTheTimetablePdf() throws Exception {
        CourseClassActivity page = openPage();
        RecyclerView list = page.findViewById(R.id.list_rv_courseclass_fragment_list);
        // The adapter can still be null until the server replies, so both conditions are polled.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Layout binds the row holders that title() reads.
        layout(list);
        assertEquals("Sports", title(list, 0));
        assertEquals("Music", title(list, 1));
        TextView marquee = page.findViewById(R.id.marqueeTv_courseclass_fragment_list);
        until(() -> marquee.getText().toString().contains("Interest classes are open to residents"));

        page.findViewById(R.id.pdfBtn_courseclass_fragment_list).performClick();
        final Intent[] pdf = new Intent[1];
        // The intent is kept through the array because reading it takes it off the application's
        // started-activity queue.
        until(() -> (pdf[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(PdfViewerActivity.class.getName(), pdf[0].getComponent().getClassName());
        // Only the extras' text form is checked for the path, not a particular extra key.
        assertTrue(pdf[0].getExtras().toString().contains("/files/guide.pdf"));
    }

    @Test
    public void aStaleTokenIsKickedOut() throws Exception {
        TestServer.login("owner1", "pass1234"); // a login elsewhere replaces the app's token
        CourseClassActivity page = openPage();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog kick = ShadowDialog.getLatestDialog();
        // The dialog message must be the basic library's account-past-due string.
        assertEquals(page.getString(com.welbelia.basic.R.string.utils_User_tips_account_past_due),
                ((TextView) kick.findViewById(android.R.id.message)).getText().toString());
        // the app forgets the user
        assertFalse(com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration.getInstance().ifIsLogin());
        RecyclerView list = page.findViewById(R.id.list_rv_courseclass_fragment_list);
        // The category request failed, so either no adapter was attached or it is empty.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    private static CourseClassActivity openPage() throws Exception {
        CourseClassActivity.startCourseClassListPage(RuntimeEnvironment.getApplication());
        // The starter starts an intent on the application; next() takes it and open() builds the
        // page.
        return (CourseClassActivity) open(next()).get();
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static String title(RecyclerView list, int i) {
        // Assumes row i is laid out; otherwise findViewHolderForAdapterPosition returns null and
        // this call throws.
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.titleTv_courseclass_item_list)).getText().toString();
    }
}
