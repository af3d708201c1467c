/*
 * Checks the drawer's settings entry against the replacement server: a click on its settings row
 * must start SettingsActivity, and clicking the disclaimer text on that page must show a new
 * dialog holding the server's disclaimer body and its title.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base.SettingsActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** The settings page from the drawer shows the estate disclaimer from the server's settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsShowTheEstateDisclaimer() throws Exception {
        TestServer.start();
        home().get().findViewById(R.id.settingsLl_main_fragment_left_menu).performClick();
        Intent i = next();
        assertEquals(SettingsActivity.class.getName(), i.getComponent().getClassName());
        Activity page = open(i).get();
        // The latest dialog is kept before the click, so the wait below passes only for a dialog
        // that this click opened.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.disclaimerTv_settings_fragment_main).performClick();
        // The text arrives from the server on another thread, so until runs the main looper and
        // fails the test after twenty seconds.
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Shop offers are given by the shops.") != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Disclaimer"));
    }
}
