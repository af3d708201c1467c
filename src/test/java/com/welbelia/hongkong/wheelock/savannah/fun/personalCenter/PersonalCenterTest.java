/*
 * Tests the personal centre for a user logged in through the test server before each test: the
 * information page and the change password page. The information test reads the seeded mobile
 * number and e-mail, saves new ones and checks both the local login bean and the server's copy.
 * The password tests go through change(), which fills in the three fields and submits. Mismatched,
 * short and badly formatted passwords are refused in the app; a wrong old password is refused by
 * the server; and a valid change logs the user out and sends them back to main and then login.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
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
import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** Personal information (EditUserInfo, GetCurrentUserInfo) and change password (EditPassword). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * Set in setUp, before home() runs, so the home starts logged in; it is also used to ask the
     * server for its copy of the user.
     */
    private UserLoginBean mUser;

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        mUser = TestServer.loginApp("owner1", "pass1234");
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void personalInformationShowsAndSavesMobileAndEmail() throws Throwable {
        MainActivity main = home().get();
        // The drawer's avatar opens the personal centre, and its info entry switches the same
        // activity to the information form.
        main.findViewById(R.id.userAvatarIv_main_fragment_left_menu).performClick();
        Intent i = next();
        assertEquals(PersonalCenterActivity.class.getName(), i.getComponent().getClassName());
        Activity pc = open(i).get();
        pc.findViewById(R.id.infoTv_personal_center_fragment_home).performClick();
        idle(0);
        // These are the values the server holds for owner1 at the start of the test.
        assertEquals("9111 1111", field(pc, R.id.mobilePhoneEt_personal_center_fragment_information));
        assertEquals("owner1@mail.example", field(pc, R.id.emailAddressEt_personal_center_fragment_information));

        type(pc, R.id.mobilePhoneEt_personal_center_fragment_information, "9888 8888");
        type(pc, R.id.emailAddressEt_personal_center_fragment_information, "taiman@mail.example");
        pc.findViewById(R.id.saveBtn_personal_center_fragment_information).performClick();
        // Saving finishes the page once the server has accepted it.
        until(pc::isFinishing);
        assertEquals("9888 8888", AppConfiguration.getInstance().getUserLoginBean().getMobilePhone());
        // Fetching the user again from the server shows both new values were stored there, not
        // only in the app.
        UserLoginBean onServer = await(AppBaseActivity.getCurrentUserInfoObservable(RuntimeEnvironment.getApplication(), mUser));
        assertEquals("9888 8888", onServer.getMobilePhone());
        assertEquals("taiman@mail.example", onServer.getEmail());
    }

    private Activity passwordPage() throws Exception {
        // startResetPassword starts the page from the home; next() picks up that intent and open()
        // creates the page.
        PersonalCenterActivity.startResetPassword(home().get());
        return open(next()).get();
    }

    private static void change(Activity a, String old, String pwd, String again) {
        type(a, R.id.oldPasswordTv_personal_center_fragment_replace_password, old);
        type(a, R.id.newPasswordTv_personal_center_fragment_replace_password, pwd);
        type(a, R.id.newPasswordAgainTv_personal_center_fragment_replace_password, again);
        a.findViewById(R.id.SubmitBtn_personal_center_fragment_replace_password).performClick();
        // The 1000 ms idle gets each submit past click debouncing, so repeated calls on one page
        // all count.
        idle(1000);
    }

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() throws Throwable {
        Activity page = passwordPage();
        change(page, "pass1234", "NewPass2026", "NewPass2026");
        until(() -> !AppConfiguration.getInstance().ifIsLogin());
        // After the change the page returns to MainActivity with the int extra "type" set to 1,
        // and opening that intent starts login.
        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("type", 0));
        open(back);
        assertTrue(startedNames().contains(LoginActivity.class.getName()));
        // The server now accepts the new password for owner1, who is user id 1.
        assertEquals("1", TestServer.login("owner1", "NewPass2026").getUserId());
    }

    @Test
    public void passwordRulesAndAWrongOldPasswordAreRefused() throws Throwable {
        Activity page = passwordPage();
        change(page, "pass1234", "NewPass2026", "NewPass2027");
        // Mismatched, short and badly formatted passwords are checked in the app, so their
        // messages are read without polling.
        assertEquals("The two passwords differ", ShadowToast.getTextOfLatestToast());
        change(page, "pass1234", "Short1", "Short1");
        assertEquals("The new password is too short", ShadowToast.getTextOfLatestToast());
        change(page, "pass1234", "alllowercase", "alllowercase");
        // The format rule is reported in a dialog rather than a toast; here "Short1" was too short
        // and "alllowercase" fails the format.
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The new password has a wrong format"));

        change(page, "wrong-old-1", "NewPass2026", "NewPass2026");
        // A wrong old password is refused by the server, and the session and the old password both
        // stay valid.
        until(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppConfiguration.getInstance().ifIsLogin());
        assertEquals("1", TestServer.login("owner1", "pass1234").getUserId());
    }
}
