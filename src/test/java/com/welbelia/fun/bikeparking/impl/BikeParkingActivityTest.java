/*
 * Walks the bike-parking pages under Robolectric against TestServer. One test applies from the
 * disclaimer through the form, signature pad and confirmation to the new application's detail,
 * then checks that the server's berth period reports an application. The other opens an existing
 * application as a second owner and starts applying again. Each page is built from the intent the
 * previous step started, and a WebView's loaded HTML is read through its shadow.
 */
package com.welbelia.fun.bikeparking.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.other.model.OtherDataModel;
import com.welbelia.fun.other.model.OtherServerInterface;
import com.welbelia.fun.signature.SignatureActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bike-parking application: disclaimer, form with signature, review and submit, then its status. */
@RunWith(RobolectricTestRunner.class)
public class BikeParkingActivityTest {
    @Before
    public void setUp() throws Throwable {
        TestServer.start();
    }

    @Test
    public void appliesWithASignatureAndSeesTheApplication() throws Throwable {
        UserInterface owner = TestServer.loginApp("owner1", "pass1234");
        BikeParkingActivity.startBikeParkingDisclaimerPage(RuntimeEnvironment.getApplication(), true);
        BikeParkingActivity disclaimer = (BikeParkingActivity) open(next()).get();
        // The disclaimer page is expected to set the static berth id to 91 once its data arrives.
        until(() -> BikeParkingActivity.BicycleBerthId == 91);
        WebView web = disclaimer.findViewById(R.id.webviewx5_bikeparking_fragment_disclaimer);
        until(() -> html(web).contains("Bicycles must be parked in the assigned berth only."));
        disclaimer.findViewById(R.id.nextTv_bikeparking_fragment_disclaimer).performClick();
        // Lets the confirmation dialog show, so its positive button can be pressed to move on to
        // the form.
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        BikeParkingActivity form = (BikeParkingActivity) open(next()).get();
        // The form shows the signed-in owner's name, and next is disabled before a signature and
        // mobile number are given.
        assertEquals("Chan Tai Man", text(form, R.id.name_of_applicant_bikeparking_fragment_creator));
        assertFalse(form.findViewById(R.id.nextTv_bikeparking_fragment_creator).isEnabled());
        form.findViewById(R.id.signature_iv_bikeparking_fragment_creator).performClick();
        idle(0);
        Intent sign = next();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        SignatureActivity pad = (SignatureActivity) open(sign).get();
        // The drawing view is the first child of the pad's root layout.
        View canvas = ((ViewGroup) ((ViewGroup) pad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // One down-move-up stroke gives the pad something to save.
        stroke(canvas);
        // The pad's confirm button is found by the platform OK text, and pressing it must finish
        // the pad.
        withText(pad.getWindow().getDecorView(), pad.getString(android.R.string.ok)).performClick();
        assertTrue(pad.isFinishing());
        // The form and pad are built separately, so the pad's result intent is handed to the form
        // by hand.
        shadowOf(form).receiveResult(sign, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        idle(0);
        ((EditText) form.findViewById(R.id.mobileNoEt_bikeparking_fragment_creator)).setText("91112222");
        // With both a signature and a mobile number in place, next becomes enabled.
        assertTrue(form.findViewById(R.id.nextTv_bikeparking_fragment_creator).isEnabled());
        idle(1000);
        form.findViewById(R.id.nextTv_bikeparking_fragment_creator).performClick();
        idle(0);

        BikeParkingActivity confirm = (BikeParkingActivity) open(next()).get();
        assertEquals("91112222", text(confirm, R.id.mobileNoTv_bikeparking_fragment_application_confirmation));
        confirm.findViewById(R.id.submitBtn_bikeparking_fragment_application_confirmation).performClick();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the lambda store the intent, since captured locals must be
        // effectively final; after submitting, the detail page's intent is read from the
        // application's shadow.
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        BikeParkingActivity detail = (BikeParkingActivity) open(started[0]).get();
        until(() -> "91112222".equals(text(detail, R.id.mobileNoTv_bikeparking_fragment_detail)));
        assertEquals("Chan Tai Man", text(detail, R.id.usernameTv_bikeparking_fragment_detail));
        assertFalse(text(detail, R.id.statusTv_bikeparking_fragment_detail).isEmpty());

        // the berth period now knows the owner has applied, so the home tile opens this application
        OtherServerInterface.GetBicycleBerthPeriodArg period = new OtherServerInterface.GetBicycleBerthPeriodArg("");
        // Asks the server for the berth period as this owner; isExistsApplied must now be true.
        period.setUser(owner);
        assertTrue(TestServer.await(OtherDataModel.GetBicycleBerthPeriodObservable(period)).isExistsApplied());
    }

    @Test
    public void anOwnersApplicationAndApplyingAgain() throws Throwable {
        TestServer.loginApp("owner2", "pass5678");
        BikeParkingActivity.startBikeParkingDetailPage(RuntimeEnvironment.getApplication(), "");
        BikeParkingActivity detail = (BikeParkingActivity) open(next()).get();
        // The detail page shows owner2's stored mobile number and email.
        until(() -> "9222 2222".equals(text(detail, R.id.mobileNoTv_bikeparking_fragment_detail)));
        assertEquals("owner2@mail.example", text(detail, R.id.emailTv_bikeparking_fragment_detail));
        String status = text(detail, R.id.statusTv_bikeparking_fragment_detail);
        assertFalse(status.isEmpty());
        detail.findViewById(R.id.submit_again_bikeparking_fragment_detail).performClick();
        idle(0);
        // Applying again may or may not ask for confirmation first, so the dialog is accepted only
        // when one is showing.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        BikeParkingActivity again = (BikeParkingActivity) open(next()).get();
        // Applying again restarts at the disclaimer, whose next button is visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.nextTv_bikeparking_fragment_disclaimer).getVisibility());
    }

    private static String html(WebView web) {
        ShadowWebView s = shadowOf(web);
        // Prefers HTML loaded with a base URL, falls back to plain loadData, and returns empty
        // text when nothing was loaded.
        if (s.getLastLoadDataWithBaseURL() != null) return s.getLastLoadDataWithBaseURL().data;
        return s.getLastLoadData() == null ? "" : s.getLastLoadData().data;
    }

    private static void stroke(View v) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t; x and y are view coordinates going from (10, 10)
        // through (60, 40) to (90, 80).
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
    }
}
