/*
 * Covers both ways out of the login page's forgot-password link: a reset mailed to the account's
 * address, or a call to the office number that the page takes from the settings. Each test opens a
 * fresh LoginActivity in setUp. choose() opens the link's dialog and taps one entry by its text,
 * and reset() fills in the account and submits. A rejected reset leaves the form on screen, while
 * a successful one takes the page back to the login form without finishing the activity.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** Forgot password on the login page: GetSettingInfo for the office phone, then by e-mail (LostLoginPassword) or a call. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    private Activity mLogin;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Opened straight from an intent rather than through home(), since these flows need only
        // the login page.
        mLogin = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
    }

    /**
     * Waits for the dialog itself, not just its creation, because its entries appear only once the
     * phone number from the server has arrived.
     */
    private void choose(String item) throws Exception {
        mLogin.findViewById(R.id.forget_password).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        idle(0);
    }

    /**
     * The 1000 ms idle carries each submit past click debouncing, so consecutive resets in one
     * test are all acted on.
     */
    private void reset(String account) {
        ((EditText) mLogin.findViewById(R.id.resetAccountEt_login_fragment_forget_password)).setText(account);
        mLogin.findViewById(R.id.resetPasswordBtn_login_fragment_forget_password).performClick();
        idle(1000);
    }

    @Test
    public void aNewPasswordIsMailedToTheAccountsAddress() throws Exception {
        choose("By registered email");
        reset("");
        // An empty account is refused at once, without waiting on the server, so the toast is read
        // directly.
        assertEquals("Please enter the account", ShadowToast.getTextOfLatestToast());
        reset("nobody");
        // An unknown account is refused by the server; the reset form is still shown afterwards so
        // the user can try again.
        until(() -> "No such user".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(mLogin.findViewById(R.id.resetAccountEt_login_fragment_forget_password));

        reset("owner1");
        until(() -> "A new password was sent to owner1@mail.example".equals(ShadowToast.getTextOfLatestToast()));
        idle(0);
        // After a successful reset the form is gone, the username field of the login form is back
        // and the activity stays open.
        assertNull(mLogin.findViewById(R.id.resetAccountEt_login_fragment_forget_password));
        assertNotNull(mLogin.findViewById(R.id.username));
        assertFalse(mLogin.isFinishing());
    }

    @Test
    public void orTheOfficeIsCalledOnItsSettingsPhone() throws Exception {
        choose("Call the office");
        // Choosing to call shows an AlertDialog naming the number from the settings, and only its
        // positive button starts the dial intent.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(withText(ask.getWindow().getDecorView(), "Call 2345 6789"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:2345 6789", dial.getData().toString());
    }
}
