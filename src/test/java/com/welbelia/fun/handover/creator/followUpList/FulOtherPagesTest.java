/*
 * Exercises four follow-up pages reached from one DefectCreatorActivity host: the follow-up method
 * WebView text, an item's owner-report list (filled, empty, and with a blank time), the guidance
 * pager and the feedback web page. setUp starts the test server, signs in owner1 and builds the
 * host from the intent that startDefectSubmitWayDetail records on the application. Each next page
 * is built from the host's next started intent. Page data arrives asynchronously, so the tests
 * poll with until, waitFor and settle rather than asserting at once.
 */
package com.welbelia.fun.handover.creator.followUpList;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.settle;
import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: follow-up method text, an item's owner reports, guidance, feedback page; from the method page's host. */
@RunWith(RobolectricTestRunner.class)
public class FulOtherPagesTest {
    /**
     * Signed-in user, kept for the direct matter-list query in reportList.
     */
    private UserInterface mUser;
    private DefectCreatorActivity mHost;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mUser = HandoverLogin.signIn("owner1", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        DefectCreatorActivity.startDefectSubmitWayDetail(app);
        // getNextStartedActivity takes the intent the static starter recorded; setup() runs the
        // lifecycle through resume so the host's views exist before any test reads them.
        mHost = Robolectric.buildActivity(DefectCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void followUpMethodText() throws Exception {
        WebView wv = mHost.findViewById(R.id.ContentWv_fua_fragment_submit_way_detail);
        // The WebView gets its data only once the page content has loaded, so the test polls until
        // the shadow records a loadDataWithBaseURL call before reading it.
        until(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("book a visit with us"));
    }

    /**
     * Fetches the matter list for mUser with "501" and "31" and picks the FulItem whose matter id
     * matches. If several match, the last one is kept; if none match, item stays null and is
     * passed on as it is. It then opens the owner-report list with the host's first fragment as
     * caller and returns that page's animator.
     */
    private ViewAnimator reportList(String matterId) throws Throwable {
        FulItem item = null;
        for (FulMatter m : await(FulDataManager.getMatterListObservable(mUser, "501", "31")))
            for (FulItem i : m.getMatterList()) if (matterId.equals(i.getMatterId())) item = i;
        FollowUpListCreatorActivity.startFulOwnerReportList(mHost, mHost.getSupportFragmentManager().getFragments().get(0), "", item);
        // Pumps the looper so the start request is recorded on the host before
        // getNextStartedActivity reads it.
        settle();
        return Robolectric.buildActivity(FollowUpListCreatorActivity.class, shadowOf(mHost).getNextStartedActivity())
                .setup().get().findViewById(R.id.ViewAnimator_ful_fragment_owner_report_list);
    }

    @Test
    public void ownerReportsOrTheEmptyPage() throws Throwable {
        ViewAnimator va = reportList("604");
        waitFor(va, 0);
        RecyclerView rv = va.findViewById(R.id.list_rv_ful_fragment_owner_report_list);
        // Measuring and laying out at 1000 by 4000 makes the RecyclerView create its row views, so
        // getChildAt can return rows 0 and 1.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Wall repainted", ((TextView) rv.getChildAt(1).findViewById(R.id.title_tv_ful_defect_item_owner_report)).getText().toString());
        RecyclerView photos = rv.getChildAt(0).findViewById(R.id.ImgRv_ful_defect_item_owner_report);
        // Matter 604 yields two report rows; the first row's nested image list holds two photos.
        assertEquals(2, photos.getAdapter().getItemCount());

        // Matter 601 must end on child 2 of the animator, the child the empty-page tests in this
        // package also wait for.
        waitFor(reportList("601"), 2);
    }

    @Test
    public void aReportWithAnEmptyAddTimeShowsNoTime() throws Throwable {
        // Edits the server's Matter table in place before the page loads: the first
        // AfterCSMalfunctionImageRemark entry of matter 604 gets an empty AddTime, and its row
        // must then show an empty time text.
        for (JsonObject m : TestServer.table("Matter"))
            if ("604".equals(m.get("MatterId").getAsString()))
                m.getAsJsonArray("AfterCSMalfunctionImageRemark").get(0).getAsJsonObject().addProperty("AddTime", "");
        ViewAnimator va = reportList("604");
        waitFor(va, 0);
        RecyclerView rv = va.findViewById(R.id.list_rv_ful_fragment_owner_report_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals("", ((TextView) rv.getChildAt(0).findViewById(R.id.addTimeTv_ful_defect_item_owner_report)).getText().toString());
    }

    @Test
    public void guidancePagesWithDots() throws Exception {
        mHost.showFulGuidancePage(mHost);
        FulGuidancePageCreatorActivity g = Robolectric.buildActivity(FulGuidancePageCreatorActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
        ViewPager vp = g.findViewById(R.id.pagerVp_pub_layout_viewpager);
        // Three pages with the indicator shown; moving to index 2, the last page, must still hold
        // after the looper settles.
        assertEquals(3, vp.getAdapter().getCount());
        assertTrue(g.findViewById(R.id.indicator_pub_layout_viewpager).isShown());
        vp.setCurrentItem(2);
        settle();
        assertEquals(2, vp.getCurrentItem());
        // The back view on the guidance page finishes that activity.
        g.findViewById(R.id.backView_ful_fragment_guidance_page).performClick();
        assertTrue(g.isFinishing());
    }

    @Test
    public void feedbackUrlOpensInTheWebPage() throws Exception {
        // The URL is built from the welbelia.server.url system property, and the web page must
        // load it unchanged, as the WebView shadow's last loaded URL shows.
        String url = System.getProperty("welbelia.server.url") + "/feedback?id=502";
        mHost.showFeedbackAppPage(mHost, url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview_pub_activity_webview)).getLastLoadedUrl());
    }
}
