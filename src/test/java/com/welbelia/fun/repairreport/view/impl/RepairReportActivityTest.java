/*
 * Drives the owner's repair-report list on Robolectric against TestServer. Each test logs in,
 * opens the list through the activity's static starter, then works the tab bar, the RecyclerView
 * and the ViewAnimator of the fragment that openList finds in the page container. Waits go through
 * TestServer.until because list and detail contents arrive after the first layout. Row text is
 * read with column, which binds a fresh view holder for each adapter position, so items off screen
 * are read too. The second test ends in a state where the stored login is gone, which it checks by
 * getUserLoginBean throwing.
 */
package com.welbelia.fun.repairreport.view.impl;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's report history (RepairReportActivity.startMalfunctionList, GetReportRepairList): one tab
 * a state, ten reports a page, a report opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairReportActivityTest {
    /**
     * Application from Robolectric; it is used both to start the list and to read back the intents
     * that pages start.
     */
    private Application mApp;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void myReportsAreListedByStateTenAPageAndOpenTheirDetail() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        FragmentActivity list = openList();
        TabLayout tabs = list.findViewById(R.id.tabLayout_malfunction_fragment_state_list);
        RecyclerView rv = list.findViewById(R.id.list_rv_malfunction_fragment_state_list);
        // Three tabs, the first labelled Submitted. Tab 1 is later expected to hold Finished
        // reports, and tab 2 to show no rows for this owner.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Submitted", tabs.getTabAt(0).getText().toString());

        // The first page arrives asynchronously. Once any rows exist, the count must be exactly
        // ten.
        until(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The RecyclerView needs a laid-out viewport before it can scroll. Scrolling 5000 px past
        // a 600 px viewport reaches the end and loads the next page, which brings two more
        // reports: 10 + 2 = 12.
        layout(rv);
        rv.scrollBy(0, 5000);
        until(() -> rv.getAdapter().getItemCount() == 12);
        assertTrue(numbers(rv).contains("RR0401"));
        // column binds all twelve positions, so every report on both pages must carry the
        // Submitted status.
        for (String status : column(rv, R.id.statusTv_malfunction_item_list)) assertEquals("Submitted", status);

        tabs.getTabAt(1).select();
        // Selecting tab 1 replaces the rows. The wait ends only when the list is exactly the one
        // report RR0404.
        until(() -> numbers(rv).equals(java.util.Collections.singletonList("RR0404")));
        assertEquals("Finished", column(rv, R.id.statusTv_malfunction_item_list).get(0));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts MalfunctionActivity. Its intent is taken from the application's
        // shadow and built into a live activity so that its detail fragment can load.
        Intent detail = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MalfunctionActivity.class.getName(), detail.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MalfunctionActivity.class, detail).setup().get();
        View v = page.getSupportFragmentManager().findFragmentById(R.id.containerFl_malfunction_activity_main).getView();
        // The detail fragment fills its number field after loading, so the test waits for RR0404
        // to appear rather than reading it at once.
        until(() -> "RR0404".equals(((TextView) v.findViewById(R.id.noTv_malfunction_fragment_detail)).getText().toString()));

        tabs.getTabAt(2).select();
        ViewAnimator animator = list.findViewById(R.id.viewAnimator_malfunction_fragment_state_list);
        // Selecting tab 2 is expected to leave the list on animator child 2 instead of on rows.
        until(() -> animator.getDisplayedChild() == 2);
    }

    @Test
    public void aStaleTokenLogsTheOwnerOutAndAnotherOwnerSeesOnlyTheirOwn() throws Throwable {
        TestServer.loginApp("owner2", "pass5678");
        FragmentActivity list = openList();
        TabLayout tabs = list.findViewById(R.id.tabLayout_malfunction_fragment_state_list);
        RecyclerView rv = list.findViewById(R.id.list_rv_malfunction_fragment_state_list);
        ViewAnimator animator = list.findViewById(R.id.viewAnimator_malfunction_fragment_state_list);
        // Child 1 is left once the first load finishes. For owner2 the first tab is then expected
        // on child 2.
        until(() -> animator.getDisplayedChild() != 1);
        assertEquals(2, animator.getDisplayedChild());
        tabs.getTabAt(2).select();
        // owner2 has exactly one report in the third tab, RR0405.
        until(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("RR0405", numbers(rv).get(0));

        // Logging owner2 in again on the server, outside the app, is what the test relies on to
        // make the app's stored token stale.
        TestServer.login("owner2", "pass5678");
        tabs.getTabAt(0).select();
        // Reselecting tab 0 sends a request with the old token. The test waits for a showing
        // dialog and expects the animator on child 3.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, animator.getDisplayedChild());
        // getUserLoginBean is expected to throw once the app has dropped the login. Returning
        // normally fails the test.
        try {
            AppConfiguration.getInstance().getUserLoginBean();
            fail("still logged in");
        } catch (Exception expected) {
        }
    }

    /**
     * Opens the list the way the app does. The starter starts an intent from the application; that
     * intent is read back, its class is checked, and it is built through setup so the activity is
     * created, started and resumed.
     */
    private FragmentActivity openList() {
        RepairReportActivity.startMalfunctionList(mApp, "Tenant");
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(RepairReportActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity activity = Robolectric.buildActivity(RepairReportActivity.class, intent).setup().get();
        // Runs pending main-thread work, such as a fragment commit, before the container is
        // checked for its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.containerFl_malfunction_activity_main);
        assertNotNull(page);
        return activity;
    }

    /**
     * Report numbers of all adapter items, in adapter order.
     */
    private static List<String> numbers(RecyclerView rv) {
        return column(rv, R.id.noTv_malfunction_item_list);
    }

    /**
     * Reads one TextView from every adapter position. Laying out first gives the RecyclerView a
     * size. With 12 items it returns 12 strings.
     */
    private static List<String> column(RecyclerView rv, int id) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each index gets a new holder of view type 0 that is then bound, so items off screen
            // are read as well. This relies on the items using view type 0.
            RecyclerView.ViewHolder vh = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(vh, i);
            out.add(((TextView) vh.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Forces an exact 1080 by 600 px measure and layout so the RecyclerView has a known viewport.
     * The 5000 px scroll is measured against that 600 px height.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
    }
}
