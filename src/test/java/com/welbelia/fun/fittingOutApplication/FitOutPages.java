/*
 * Shared steps for the fit-out tests. signIn stores a TestServer login in the app's configuration,
 * and openPremises and openUnitHome open the premises list and a unit's applications as a user
 * would. The other helpers build activities from intents, lay out lists, read text and dialogs,
 * and run the main looper. waitFor polls a condition in real time while idling the looper, so work
 * off the main thread has time to finish.
 */
package com.welbelia.fun.fittingOutApplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the fit-out tests share: sign in as the app does, open pages from their intents, wait for the server. */
public final class FitOutPages {
    public static void signIn(String name, String pwd) throws Exception {
        UserInterface u = TestServer.login(name, pwd);
        // Stores the session as a JSON object with UserId and UserToken in AppConfiguration's
        // login string.
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"" + u.getUserId() + "\",\"UserToken\":\"" + u.getUserToken() + "\"}");
    }

    public static DecorationApplicationClientActivity openPremises() throws Exception {
        DecorationApplicationClientActivity.startDecorationApplicationCSPropertyListPage(RuntimeEnvironment.getApplication());
        // The list page is started from the application context, so its intent is read from the
        // application's shadow.
        DecorationApplicationClientActivity a = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView buildings = a.findViewById(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list);
        waitFor(() -> buildings.getAdapter() != null);
        // The test data has two buildings; openUnitHome taps the second one.
        assertEquals(2, buildings.getAdapter().getItemCount());
        return a;
    }

    /** Premises page, then the open unit "D" as the user taps it. */
    public static DecorationApplicationClientActivity openUnitHome() throws Exception {
        DecorationApplicationClientActivity a = openPremises();
        row(a.findViewById(R.id.commercial_buildingRv_decorationapplication_client_fragment_cs_property_list), 1).performClick();
        idle();
        DecorationApplicationClientActivity home = open(shadowOf(a).getNextStartedActivity());
        RecyclerView apps = home.findViewById(R.id.application_details_rv_decorationapplication_client_fragment_list);
        // The unit home is ready once its list shows six applications.
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 6);
        return home;
    }

    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        A a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    public static DecorationApplicationClientActivity open(Intent intent) {
        return open(DecorationApplicationClientActivity.class, intent);
    }

    /** Lays the list out and returns its i-th row. */
    public static View row(RecyclerView rv, int i) {
        // A RecyclerView that has not been measured has no rows. Measuring it 1080 px wide and up
        // to 20000 px tall lays out rows below the screen too, and findViewByPosition returns null
        // for any row not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getLayoutManager().findViewByPosition(i);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String dialogMessage() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        String s = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        // The dialog is dismissed after reading, so it no longer shows over the page.
        d.dismiss();
        return s;
    }

    /** Lets the click debounce (800 ms) pass before the same button is clicked again. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fifteen seconds of wall-clock time, not looper time, since the condition may depend on
        // other threads.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            // Reports the last toast with the timeout to show what the page last said.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            idle();
            // The short sleep gives other threads time between looper passes.
            Thread.sleep(5);
        }
        // A final pass runs whatever the change that met the condition posted.
        idle();
    }
}
