/*
 * Covers launch and the home page under Robolectric, with TestServer started before each test. The
 * splash must hand over to MainActivity within 2100 ms of looper time unless back is pressed. Home
 * shows five tiles and the drawer's login state; once logged in, it also shows the header's floor,
 * building and unit name and the unread count from the server. Further tests check that the
 * first-start disclaimer stays until accepted, that every tile, drawer row and home entry opens
 * its activity, and that entries check login and permission first.
 */
package com.welbelia.hongkong.wheelock.savannah;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base.InboxMsgActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.StartActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base.SettingsActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page.FormMailActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void splashOpensTheHomeWithItsTiles() throws Exception {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // Advancing the main looper by 2100 ms lets the splash's delayed handoff run; the splash
        // both starts MainActivity and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Fifty rounds of idle, each with 20 ms of real sleep, give work off the main thread about
        // one second to post its results back before the tiles are counted.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RecyclerView tiles = main.findViewById(R.id.main_recycleview);
        // Logged out, the home lists five tiles.
        assertEquals(5, tiles.getAdapter().getItemCount());
        // the drawer shows the logged-out state
        assertEquals("Not logged in", text(main, R.id.userNameTv_main_fragment_left_menu));
        assertEquals("Login", text(main, R.id.logoutTv_main_fragment_left_menu));
    }

    @Test
    public void backDuringTheSplashOpensNoHome() throws Exception {
        // Back is pressed during the splash and the activity is torn down; 2100 ms later,
        // MainActivity must not be among the started activities.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        start.get().onBackPressed();
        start.pause().stop().destroy();
        idle(2100);
        assertFalse(startedNames().contains(MainActivity.class.getName()));
    }

    @Test
    public void homeHeaderShowsTheUsersFloorUnitAndShopFromTheServer() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        MainActivity main = home().get();
        // The test waits for the unit name from the server first; the floor, building and drawer
        // texts are then read without waiting.
        until(() -> "Harbour Deli".equals(text(main, R.id.tv_unit_name)));
        assertEquals("12", text(main, R.id.tv_floor));
        assertEquals("(A)", text(main, R.id.tv_building));
        assertEquals("owner1", text(main, R.id.userNameTv_main_fragment_left_menu));
        assertEquals("Logout", text(main, R.id.logoutTv_main_fragment_left_menu));
    }

    @Test
    public void theDisclaimerIsShownAtTheFirstStartUntilAccepted() throws Exception {
        home();
        // The first home shows an AlertDialog; accepting it with the positive button must clear
        // isFirstWarning in AppConfiguration.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Shop offers are given by the shops.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(AppConfiguration.getInstance().isFirstWarning());

        // The shown-dialog count is taken before a second home is opened and idled for 1000 ms; an
        // unchanged count means the disclaimer was not shown again.
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        idle(1000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void eachHomeTileOpensItsPage() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        MainActivity main = home().get();
        clickTile(main, 0);
        assertOpens(DecorationApplicationClientActivity.class);
        clickTile(main, 1);
        // Tiles 1 and 4 both open AnnounceActivity, and only the type set on AnnounceMvpModule (1
        // and 9) tells them apart.
        assertEquals(1, AnnounceMvpModule.getInstance().getType());
        assertOpens(AnnounceActivity.class);
        clickTile(main, 2);
        assertOpens(FormMailActivity.class);
        clickTile(main, 3);
        assertOpens(DefectCreatorActivity.class);
        clickTile(main, 4);
        assertEquals(9, AnnounceMvpModule.getInstance().getType());
        assertOpens(AnnounceActivity.class);
    }

    @Test
    public void eachDrawerRowOpensItsPage() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        MainActivity main = home().get();
        main.findViewById(R.id.booking_record_main_fragment_left_menu).performClick();
        idle(0);
        assertOpens(ClubHouseBookingActivity.class);
        main.findViewById(R.id.qrScanRl_main_fragment_left_menu).performClick();
        assertOpens(QrCodeResultActivity.class);
        main.findViewById(R.id.contact_us_main_fragment_left_menu).performClick();
        assertOpens(ContactUsActivity.class);
        main.findViewById(R.id.settingsLl_main_fragment_left_menu).performClick();
        assertOpens(SettingsActivity.class);
        main.findViewById(R.id.userAvatarIv_main_fragment_left_menu).performClick();
        assertOpens(PersonalCenterActivity.class);
        main.findViewById(R.id.PropertyManagementTv).performClick();
        assertOpens(WebViewActivity.class);
        // the home's own entries: membership card and inbox
        main.findViewById(R.id.EcardRl_main_fragment_home).performClick();
        // The card entry opens the same activity as the drawer's avatar.
        assertOpens(PersonalCenterActivity.class);
        main.findViewById(R.id.InboxMsgRl_main_fragment_home).performClick();
        assertOpens(InboxMsgActivity.class);
    }

    @Test
    public void entriesAskForLoginOrPermissionFirst() throws Throwable {
        MainActivity main = home().get();
        // logged out: the drawer's login row opens the login page; a tile opens it behind the gate
        main.findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        // Logged out, the drawer's login row opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextName());
        clickTile(main, 2);
        // A tile tapped while logged out shows the login toast and also opens LoginActivity.
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextName());

        // a user without the shop permission is refused the fit-out tile
        TestServer.loginApp("owner2", "pass5678");
        // Logging in as the second owner while the home stays open, then idling 1000 ms, gives the
        // home time to pick up the new user before the tile is tapped.
        idle(1000);
        clickTile(main, 0);
        assertEquals("You do not have permission to access this function.", ShadowToast.getTextOfLatestToast());
        // A refused tile shows the permission toast and starts no activity.
        assertNull(nextOrNull());
    }

    @Test
    public void homeShowsTheUnreadCountAndTheInboxItsMessages() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        MainActivity main = home().get();
        // The unread badge is hidden until the count arrives, so the test waits for it to become
        // visible before reading 3.
        until(() -> main.findViewById(R.id.InboxMsgTv_main_fragment_home).getVisibility() == android.view.View.VISIBLE);
        assertEquals("3", text(main, R.id.InboxMsgTv_main_fragment_home));
        main.findViewById(R.id.InboxMsgRl_main_fragment_home).performClick();
        Intent i = next();
        assertEquals(InboxMsgActivity.class.getName(), i.getComponent().getClassName());
        android.app.Activity inbox = open(i).get();
        RecyclerView list = inbox.findViewById(R.id.rv_inbox_fragment_list);
        until(() -> list.getAdapter().getItemCount() > 0);
        // The inbox list is laid out before it is searched for the message text.
        layout(list);
        assertNotNull(withText(list, "Message 1"));
    }
}
