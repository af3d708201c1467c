/*
 * Tests WorkShopTranActivity, a page that only passes control on. It is started through its static
 * start with the application and 1, and the queued Intent is run with ShellPages.open. While the
 * first Setting row in TestServer still allows the workshop, the activity starts a WebViewActivity
 * whose extras mention /files/guide.html. With CanUseWorkShop set to false, it shows a
 * closed-service toast and starts nothing. In both cases the activity finishes.
 */
package com.welbelia.fun.workshop;

import android.content.Intent;

import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.open;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The workshop entry: when the estate allows it, its appointment web page opens; else it says so; the trampoline closes. */
@RunWith(RobolectricTestRunner.class)
public class WorkShopTranActivityTest {
    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void opensTheAppointmentWebPage() throws Exception {
        WorkShopTranActivity.start(RuntimeEnvironment.getApplication(), 1);
        // getNextStartedActivity takes the trampoline's own Intent off the queue, so the next one
        // read is the Intent the trampoline itself starts.
        WorkShopTranActivity tran = (WorkShopTranActivity) open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        final Intent[] web = new Intent[1];
        // The one-element array lets the lambda keep the Intent it consumes.
        until(() -> (web[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), web[0].getComponent().getClassName());
        assertTrue(web[0].getExtras().toString().contains("/files/guide.html"));
        assertTrue(tran.isFinishing());
    }

    @Test
    public void saysTheServiceIsClosedWhenTheEstateDoesNotAllowIt() throws Exception {
        // The server's setting is changed before start, so the activity sees the disallowed value
        // when it checks.
        TestServer.table("Setting").get(0).addProperty("CanUseWorkShop", false);
        WorkShopTranActivity.start(RuntimeEnvironment.getApplication(), 1);
        WorkShopTranActivity tran = (WorkShopTranActivity) open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        until(tran::isFinishing);
        assertEquals(tran.getString(com.welbelia.mtr.shops.R.string.workshop_This_service_is_closed), ShadowToast.getTextOfLatestToast());
        // null shows the closed case starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
