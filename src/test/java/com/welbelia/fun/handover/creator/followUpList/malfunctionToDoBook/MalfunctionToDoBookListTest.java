/*
 * Drives the owner's list of repair-visit bookings for a chosen unit against TestServer, with
 * owner1 signed in before each test. open() starts the page through the activity's own static
 * starter. It then builds the activity from the intent that starter queued on the application,
 * because Robolectric records started activities instead of launching them. The first test reads
 * dates and states from the laid-out rows. The second signs the same owner in again on the server
 * and waits for the page to log the owner out.
 */
package com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectListTest.choosePremises;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the owner's repair-visit bookings of the chosen premises. */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionToDoBookListTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        HandoverLogin.signIn("owner1", "pass1234");
    }

    private MalfunctionToDoBookCreatorActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        MalfunctionToDoBookCreatorActivity.startGetMalfunctionToDoBookRecordListPage(app);
        // setup() runs the activity through create, start and resume, so its views exist for the
        // findViewById calls in the tests.
        return Robolectric.buildActivity(MalfunctionToDoBookCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listsMyBookingsWithDateTimeAndState() throws Exception {
        choosePremises("Tower 1", "12", "A");
        MalfunctionToDoBookCreatorActivity act = open();
        ViewAnimator va = act.findViewById(R.id.viewAnimator_malfunction_to_do_book_fragment);
        waitFor(va, 0);
        assertTrue(va.isShown());
        RecyclerView rv = act.findViewById(R.id.list_rv_malfunction_to_do_book_fragment_list);
        // Forces a layout pass so the RecyclerView binds its row views; getChildAt below only sees
        // rows that fit in the 1000 by 4000 area.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals(3, rv.getAdapter().getItemCount());
        String date = ((TextView) rv.getChildAt(0).findViewById(R.id.dateTv_malfunction_to_do_book_record_list)).getText().toString();
        // A loose check that the date text holds "20", as at the start of a four-digit year; the
        // text itself is the failure message.
        assertTrue(date, date.contains("20"));
        List<String> states = new ArrayList<>(); // 712 booked, 713 cancelled, 714 booked
        for (int i = 0; i < 3; i++)
            states.add(((TextView) rv.getChildAt(i).findViewById(R.id.stateTv_malfunction_item_list)).getText().toString());
        // Rows are compared in list order: the middle, cancelled booking shows the app's cancel
        // string, and the other two show the literal Upcoming.
        assertEquals(Arrays.asList("Upcoming", act.getString(R.string.malfunction_state_list_fragment_cancel), "Upcoming"), states);
    }

    @Test
    public void aTokenReplacedByAnotherSignInLogsTheOwnerOut() throws Exception {
        choosePremises("Tower 1", "12", "A");
        // Signs owner1 in again directly on the server, so the token the app stored in setUp
        // becomes the older one.
        TestServer.login("owner1", "pass1234");
        MalfunctionToDoBookCreatorActivity act = open();
        long end = System.currentTimeMillis() + 15000;
        // Pumps the main looper every 5 ms until the app drops the login or 15 s pass; the
        // assertion below turns a timeout into a failure.
        while (AppConfiguration.getInstance().ifIsLogin() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Any child other than 0 passes, so the test does not depend on which other view the page
        // switches to.
        assertNotEquals(0, ((ViewAnimator) act.findViewById(R.id.viewAnimator_malfunction_to_do_book_fragment)).getDisplayedChild());
    }
}
