/*
 * Checks that AppConfiguration persists the login bean and the language. Values set on the
 * singleton and committed are read back after a fresh Builder().create on the application. A
 * committed null user then makes getUserLoginBean throw UserNotLoginException instead of returning
 * null.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model;

import com.google.gson.Gson;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.*;

/**
 * The configuration keeps the logged-in user and the language across a restart of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {

    @Test
    public void savedUserAndLanguageComeBackOnTheNextStart() throws Exception {
        assertFalse(AppConfiguration.getInstance().ifIsLogin());
        // The bean is parsed from the same JSON field names the server's login answer uses, so its
        // getters read back these values.
        UserLoginBean user = new Gson().fromJson("{\"UserId\":\"1\",\"UserToken\":\"tok\",\"UserName\":\"owner1\"}", UserLoginBean.class);
        AppConfiguration.getInstance().setUserLoginBean(user);
        AppConfiguration.getInstance().setLanguageMode(Locale.ENGLISH);
        AppConfiguration.getInstance().commitSave();

        // Building again from the application rereads what commitSave stored, as a restart of the
        // app would.
        new AppConfiguration.Builder().create(RuntimeEnvironment.getApplication());
        assertEquals("1", AppConfiguration.getInstance().getUserLoginBean().getUserId());
        assertEquals("tok", AppConfiguration.getInstance().getUserLoginBean().getUserToken());
        assertEquals(Locale.ENGLISH, AppConfiguration.getInstance().getLanguageMode());

        // The null user is committed before the rebuild, so the logged-out state is what gets
        // reread.
        AppConfiguration.getInstance().setUserLoginBean((UserLoginBean) null).commitSave();
        new AppConfiguration.Builder().create(RuntimeEnvironment.getApplication());
        try {
            AppConfiguration.getInstance().getUserLoginBean();
            fail("a logged-out configuration has no user");
        } catch (UserNotLoginException expected) {
        }
    }
}
