/*
 * Drives the utils module's server-facing pieces directly, against a replacement server started
 * afresh for each test, with an owner logged in on the server. The tray and issue lists come
 * through Rx observables that await collects by running the main looper. The building list and the
 * clerk requests are posted synchronously through ServerRequest.post with a ten-second timeout and
 * parsed as JSON. The clerk list is an AsyncTask that fills an adapter, and the tip dialogs are
 * launched from a set-up MainActivity.
 */
package com.welbelia.hongkong.wheelock.utils.fun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.notification.HoaAndFulTipsDialogActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.notification.HoaAndFulTipsDialogStaffActivity;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.LocationSelectionModule;
import com.welbelia.hongkong.wheelock.utils.fun.locationSelection.building.model.BuildingServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.OfficeEntryInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.asyncTask.GetClerkMalfunctionList;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;
import com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter.PostListItemAdapter;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workIssue.model.bean.WorkIssueBean;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.WorkTrayDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Locale;

import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hongkong utils pickers (work tray, work issue, building / floor / unit), the clerk malfunction
 * requests and the notification tip dialog, through the first commit's request classes and the
 * modules as the application's start sets them up, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HkUtilsPickersAndClerkTest {
    /**
     * Comes from TestServer.login, which only logs in on the server and saves nothing to
     * AppConfiguration, so every request here carries this user explicitly.
     */
    private UserInterface mOwner;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mOwner = TestServer.login("owner1", "pass1234");
    }

    @Test
    public void workTraysIssuesAndUnitsComeFromTheServer() throws Throwable {
        // await subscribes, runs the main looper until the observable completes, and returns the
        // last item emitted, here the whole tray list.
        ArrayList<WorkTrayBean> trays = await(WorkTrayDataManager.getWorkTrayListObservable(mOwner));
        assertEquals("Wall", trays.get(0).getName());
        assertEquals("Door", trays.get(1).getName());
        ArrayList<WorkIssueBean> issues = await(WorkTrayDataManager.getWorkIssueListObservable());
        assertEquals(3, issues.size());
        assertEquals("Crack", issues.get(0).getName());

        // The location module's server option comes from the application's start; post blocks for
        // up to 10000 ms and returns the raw response text.
        String units = ServerRequest.post(LocationSelectionModule.getInstance().getBgServerOption(),
                BuildingServerInterface.GetBuildingList.newInstance(Locale.ENGLISH, new BuildingServerInterface.GetBuildingListArg(mOwner)), 10000);
        // Only ResultData is kept, as JSON text, so the check below can search it for floor
        // values.
        String data = JsonParser.parseString(units).getAsJsonObject().get("ResultData").toString();
        // The owner's units must include floors 12 and 20 and none in Tower 2; the data string is
        // the failure message.
        assertTrue(data, data.contains("\"Floor\":\"12\"") && data.contains("\"Floor\":\"20\"") && !data.contains("Tower 2"));
    }

    @Test
    public void aStaleTokenGetsNoTraysAndNoUnits() throws Throwable {
        // Same user id with a replaced token, so any rejection can only come from the token check.
        UserInterface stale = new UserInfo(mOwner.getUserId(), "stale", null, null, null);
        try {
            await(WorkTrayDataManager.getWorkTrayListObservable(stale));
            fail("trays for a stale token");
        } catch (ErrorCodeException e) {
            assertEquals(1006, e.getRequestStatus().getStateCode());
        }
        // The building request is expected to return normally even for the stale token, so its raw
        // text is checked for having no Tower 1 unit.
        String units = ServerRequest.post(LocationSelectionModule.getInstance().getBgServerOption(),
                BuildingServerInterface.GetBuildingList.newInstance(Locale.ENGLISH, new BuildingServerInterface.GetBuildingListArg(stale)), 10000);
        assertFalse(units.contains("Tower 1"));
    }

    @Test
    public void theClerkListsTakesAndReadsARequest() throws Throwable {
        Context ctx = RuntimeEnvironment.getApplication();
        PostListItemAdapter adapter = new PostListItemAdapter(ctx);
        ArrayList<String> ids = new ArrayList<>();
        // executeOnExecutor on the thread pool runs the task's background work off the main
        // thread; its results reach the adapter on the main looper.
        new GetClerkMalfunctionList(ctx, adapter, ids, true, new SwipeRefreshLayout(ctx), new MalfunctionListQueryCondition())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "2015-08-01T00:00:00", "1", "1", "0", "0", mOwner.getUserId(), mOwner.getUserToken());
        // The loop idles the main looper so the finished task can post to the adapter, stopping at
        // two rows or after fifteen seconds; the assertions below then report a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (adapter.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, adapter.getCount());
        // The id list passed to the task is filled alongside the adapter, with requests 951 and
        // 952 in server order.
        assertEquals("[951, 952]", ids.toString());
        assertTrue(adapter.getItem(0).toString().contains("M0951"));

        // ClerkUserDo takes request 951 for this user; its response is ignored, and the detail
        // read afterwards must show Status 2.
        ServerRequest.post(MalfunctionModule.sBgServerOption, new OfficeEntryInterface.ClerkUserDo(mOwner.getUserId(), "951", mOwner.getUserToken()), 10000);
        JsonObject detail = JsonParser.parseString(ServerRequest.post(MalfunctionModule.sBgServerOption,
                new OfficeEntryInterface.GetMalfunctionDetail(1, mOwner.getUserId(), "951", mOwner.getUserToken()), 10000)).getAsJsonObject();
        assertEquals(2, detail.getAsJsonObject("ResultData").get("Status").getAsInt());
        JsonObject missing = JsonParser.parseString(ServerRequest.post(MalfunctionModule.sBgServerOption,
                new OfficeEntryInterface.GetMalfunctionDetail(1, mOwner.getUserId(), "999", mOwner.getUserToken()), 10000)).getAsJsonObject();
        // An unknown id 999 must not yield a ResultData object; either a missing field or a
        // non-object value passes.
        assertFalse(missing.has("ResultData") && missing.get("ResultData").isJsonObject());
    }

    @Test
    public void theNotificationTipsShowTheirTextAndCloseOnConfirm() throws Exception {
        // The tip pages are launched from a real, fully set-up home page, which may start intents
        // and dialogs of its own.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String text : new String[]{"Your handover date is near.", "A follow-up booking is due."}) {
            // The owner tip is chosen by its text's leading word; the other text goes to the staff
            // tip page.
            boolean owner = text.startsWith("Your");
            if (owner) HoaAndFulTipsDialogActivity.start(home, 1, "m1", text);
            else HoaAndFulTipsDialogStaffActivity.start(home, 1, "m2", text);
            Intent intent = shadowOf(home).getNextStartedActivity();
            while (intent.getComponent() == null) intent = shadowOf(home).getNextStartedActivity();
            Class<? extends Activity> page = owner ? HoaAndFulTipsDialogActivity.class : HoaAndFulTipsDialogStaffActivity.class;
            assertEquals(page.getName(), intent.getComponent().getClassName());
            // The tip page is built from the very intent that was started, so it receives the text
            // as it was passed to start.
            Activity tip = Robolectric.buildActivity(page, intent).setup().get();
            // the home page may open dialogs of its own meanwhile: find the tip among those shown
            Dialog[] shown = new Dialog[1];
            until(() -> {
                // A showing dialog that contains the tip text view counts as the tip, whichever
                // dialog was shown last.
                for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_hoa_dialog_tip) != null) shown[0] = d;
                return shown[0] != null;
            });
            Dialog dialog = shown[0];
            assertEquals(text, ((TextView) dialog.findViewById(R.id.tv_hoa_dialog_tip)).getText().toString());
            dialog.findViewById(R.id.btn_hoa_dialog_tip).performClick();
            // The confirm button must both close the dialog and finish the tip page.
            assertFalse(dialog.isShowing());
            assertTrue(tip.isFinishing());
        }
    }
}
