/*
 * Tests ending a session from the drawer and the forced logout when the server refuses the app's
 * token. tokenRefused() asks the server for the current user's info with a given login: it returns
 * false when the call succeeds, true when it fails with state code 1006, and fails the test on any
 * other error. The tests check both sides: that the app's stored login is cleared, and that the
 * token is refused by the server.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.page;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** Logging out from the drawer (UserLogout) and the forced logout when the server refuses the token. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * ErrorCodeException carries the server's request status; any other throwable ends the test as
     * an AssertionError, not as false.
     */
    private static boolean tokenRefused(UserLoginBean user) {
        try {
            await(AppBaseActivity.getCurrentUserInfoObservable(RuntimeEnvironment.getApplication(), user));
            return false;
        } catch (ErrorCodeException e) {
            return e.getRequestStatus().getStateCode() == 1006;
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDrawersLogoutEndsTheSessionHereAndOnTheServer() throws Throwable {
        UserLoginBean user = TestServer.loginApp("owner1", "pass1234");
        ActivityController<MainActivity> main = home();
        // Wall-clock time, not the virtual looper time, is waited on here, so that the home page's
        // user-info refresh has its answer before logout starts.
        long settled = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > settled); // the home page's user-info refresh lands first
        main.get().findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        idle(0);
        AlertDialog confirm = null;
        // Searches every dialog shown for the visible one reading "Log out?" rather than taking
        // the latest, since the home may have shown other dialogs.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && withText(d.getWindow().getDecorView(), "Log out?") != null) confirm = (AlertDialog) d;
        assertNotNull(confirm);

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Polls the server until it rejects the old token, so the logout request is known to have
        // been sent.
        until(() -> tokenRefused(user));
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        assertEquals(LoginActivity.class.getName(), nextName());
        // Pausing and resuming main redraws the drawer for the logged-out state.
        main.pause().resume();
        assertEquals("Login", text(main.get(), R.id.logoutTv_main_fragment_left_menu));
        assertEquals("Not logged in", text(main.get(), R.id.userNameTv_main_fragment_left_menu));
    }

    @Test
    public void cancellingTheDrawersLogoutKeepsTheSessionOnTheServer() throws Throwable {
        UserLoginBean user = TestServer.loginApp("owner1", "pass1234");
        ActivityController<MainActivity> main = home();
        main.get().findViewById(R.id.logoutLl_main_fragment_left_menu).performClick();
        idle(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog with no logout, so the session is still valid both
        // in the app and on the server.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(AppConfiguration.getInstance().ifIsLogin());
        assertFalse(tokenRefused(user));
    }

    @Test
    public void aRefusedTokenLogsOutAndOpensLogin() throws Throwable {
        TestServer.loginApp("owner1", "pass1234");
        MainActivity main = home().get();
        // A second login of the same user on the server makes the token the app holds invalid.
        TestServer.login("owner1", "pass1234"); // logged in elsewhere: the app's token is no longer valid
        // Any page that calls the server will do; this app page is started only to make a request
        // with the refused token.
        main.getAppPageStarterPresenter().startAppPage(Uri.parse("apppage://local/wheelockFollowUpList/malfunctionList"), "appLocal");
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The account has expired") != null);
        // The app clears its login when the expiry dialog shows, before the user answers it.
        assertFalse(AppConfiguration.getInstance().ifIsLogin());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // startedNames() drains all starts, because the home may have started pages before login.
        assertTrue(startedNames().contains(LoginActivity.class.getName()));
    }
}
