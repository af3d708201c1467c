/*
 * Tests the login page reached from the home drawer or from a tile that needs a logged-in user.
 * typeAndLogin() fills in both fields and submits. A successful login finishes the page with
 * RESULT_OK, and a failed one leaves it open and the app logged out. gatedTileWithLogin() replays
 * the gate path: the tile shows a toast and starts login for a result, and the test hands that
 * result back to the main page by hand. The page is then expected to go on only once the
 * first-login password prompt has been seen.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page.FormMailActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login page (GetUserLoginInfo, then UserLogin with the hashed password) reached from the home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * logoutTv_main_fragment_left_menu is the view tapped to submit on the login page; the name is
     * taken as it stands.
     */
    private static void typeAndLogin(Activity login, String name, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.logoutTv_main_fragment_left_menu).performClick();
    }

    @Test
    public void loggingInOnTheLoginPageTurnsTheDrawerToTheLoggedInState() throws Exception {
        ActivityController<MainActivity> main = home();
        main.get().findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        Intent toLogin = next();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Activity login = open(toLogin).get();
        // Ticks "remember username" before logging in, so that the second visit at the end of the
        // test finds the name filled in.
        login.findViewById(R.id.remember_username).performClick();
        typeAndLogin(login, "owner1", "pass1234");
        // A successful login finishes the page instead of starting another one.
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming main makes the drawer redraw itself from the new login state.
        main.pause().resume();
        assertEquals("owner1", text(main.get(), R.id.userNameTv_main_fragment_left_menu));
        assertEquals("Logout", text(main.get(), R.id.logoutTv_main_fragment_left_menu));
        // The stored login bean now holds the server's user id for owner1.
        assertEquals("1", AppConfiguration.getInstance().getUserLoginBean().getUserId());

        // the name is remembered for the next login, the password is not
        Activity again = open(new Intent(main.get(), LoginActivity.class)).get();
        assertEquals("owner1", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.remember_username)).isChecked());
        assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
    }

    @Test
    public void wrongPasswordOrUnknownUserIsRefusedWithItsMessage() throws Exception {
        // The login page is opened directly on top of the home, so that the drawer state is set up
        // as in normal use.
        Activity login = open(new Intent(home().get(), LoginActivity.class)).get();
        typeAndLogin(login, "owner1", "pass9999");
        until(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppConfiguration.getInstance().ifIsLogin());

        // Runs past click debouncing; without it the second submit could be dropped and the old
        // toast would still match.
        idle(1000);
        typeAndLogin(login, "nobody", "pass1234");
        until(() -> "Invalid account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
    }

    /** Taps the e-mail forms tile while logged out and logs in on the login page the gate opens. */
    private static void gatedTileWithLogin(MainActivity main, String name, String password) throws Exception {
        // Tile position 2 is the e-mail forms tile; tapping it while logged out shows the toast
        // and starts login for a result.
        clickTile(main, 2);
        assertTrue(ShadowToast.showedToast("Please log in first"));
        ShadowActivity.IntentForResult forLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        // The same start is also taken off the application-wide queue, so that a later next() sees
        // only what comes after it.
        assertEquals(LoginActivity.class.getName(), nextName());
        Activity login = open(forLogin.intent).get();
        typeAndLogin(login, name, password);
        until(login::isFinishing);
        // Robolectric does not deliver results between activities, so the login page's result is
        // handed back to main here.
        shadowOf(main).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle(0);
    }

    @Test
    public void theLoginGateOpensLoginThenThePageAfterTheFirstLoginPrompt() throws Exception {
        MainActivity main = home().get();
        // a first login is asked to change the password instead of going on
        gatedTileWithLogin(main, "owner2", "pass5678");
        // A first login stops at this prompt instead of going on to the page the tile opens.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(prompt.getWindow().getDecorView(), "Please change the password at first login."));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent reset = next();
        assertEquals(PersonalCenterActivity.class.getName(), reset.getComponent().getClassName());
        // Only the password change page was started; the forms page was not opened.
        assertNull(nextOrNull());

        // logged out and in again, the gate goes on to the page
        main.findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        // Tapping the drawer entry while logged in shows a confirmation dialog; its positive
        // button logs out and opens login.
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(LoginActivity.class.getName(), nextName());
        // Lets the click debounce run out before the tile is tapped again.
        idle(1000);
        gatedTileWithLogin(main, "owner2", "pass5678");
        // This time the gate goes on to the forms page, because the first-login prompt was already
        // seen for this user.
        assertEquals(FormMailActivity.class.getName(), nextName());
        assertEquals("2", AppConfiguration.getInstance().getUserLoginBean().getUserId());
    }
}
