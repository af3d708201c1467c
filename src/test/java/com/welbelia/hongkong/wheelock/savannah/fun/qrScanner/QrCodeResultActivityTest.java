/*
 * Opens the QR scanner from the home drawer and plays the camera's part by returning a bitmap of a
 * generated code. The page must start a camera capture for a result at once. It must then show the
 * code's text and open the app page the code names.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.qrScanner;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.helper.QrHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner from the drawer: a photo of a code shows its text and opens the page it names. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeResultActivityTest {
    @Test
    public void aScannedCodeIsShownAndItsPageOpened() throws Exception {
        TestServer.start();
        home().get().findViewById(R.id.qrScanRl_main_fragment_left_menu).performClick();
        Intent i = next();
        assertEquals(QrCodeResultActivity.class.getName(), i.getComponent().getClassName());
        Activity page = open(i).get();
        // The page starts the camera capture for a result as soon as it opens.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        String code = "apppage://local/hongkongCommon/contactUsPage";
        // The bitmap goes back under the "data" extra of an OK result, where the page reads the
        // photo; QrHelper draws the code text into it.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", QrHelper.createQrBitmap(code)));
        idle(0);
        assertEquals(code, text(page, R.id.resultTv_qr_scanner_activity_result));
        // The code names the contact us app page, so the decoded text leads to ContactUsActivity
        // being started.
        assertTrue(startedNames().contains(ContactUsActivity.class.getName()));
    }
}
