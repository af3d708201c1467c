/*
 * Exercises the owner's handover appointment against TestServer: booking through the home page's
 * route, changing with prefilled details, cancelling, rating after handover, and refusals. login()
 * must run first. It sets mUser for direct server calls and mHome, the home activity that the
 * route starter and openCreator go through. Pages are fragments looked up by tag in the creator
 * activity. page, laidOut, clickDialog and until pump the main looper and poll, each failing with
 * an AssertionError after 15 s. Some tests seed bookings straight through HoaDataManager and read
 * the stored record back through bookedRecord.
 */
package com.welbelia.fun.handover.creator.handoverAppointment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.testutil.TestServer;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's handover appointment: the route /wheelockHandoverAppointment/appointmentHome from the
 * home page into HandoverAppointmentCreatorActivity, its pages and the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoverAppointmentCreatorTest {
    /**
     * The signed-in owner's id and token, set by login and used by every direct server call
     * including bookedRecord; null until login runs.
     */
    private UserInterface mUser;
    /**
     * Home activity built by login and replaced by each later login; openCreator and the route
     * starter read intents queued on it.
     */
    private MainActivity mHome;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void theRouteBooksASlotWithTheOwnersDetails() throws Throwable {
        Activity creator = routeToCreator("owner2", "pass5678");
        Fragment selection = page(creator, "HoaSelectionFragment");
        assertEquals("Book a slot at least 3 days ahead.", text(selection, R.id.ReservationTipTv_hoa_fragment_selection));
        RecyclerView dates = laidOut(selection, R.id.date_rv_hoa_fragment_selection);
        RecyclerView slots = laidOut(selection, R.id.slot_rv_hoa_fragment_selection);
        // The seeded server offers this owner two dates and two slots.
        assertEquals(2, dates.getAdapter().getItemCount());
        assertEquals(2, slots.getAdapter().getItemCount());
        // Choosing a slot sets the reserve button's label to the book text checked next.
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(creator.getString(R.string.text_book), text(selection, R.id.ReservationBtn_hoa_fragment_selection));
        selection.getView().findViewById(R.id.ReservationBtn_hoa_fragment_selection).performClick();

        Fragment owner = page(creator, "HoaOwnerInformationFragment");
        // The owner page echoes the date and hours of the first date's first slot.
        assertEquals("2027-01-11", text(owner, R.id.hoaDateTv_hoa_fragment_owner_information));
        assertEquals("10:00 - 11:00", text(owner, R.id.hoaTimeTv_hoa_fragment_owner_information));
        View v = owner.getView();
        ((EditText) v.findViewById(R.id.Owner_Name_et_hoa_fragment_owner_information)).setText("Wong Siu Ming");
        ((EditText) v.findViewById(R.id.Tel_et_hoa_fragment_owner_information)).setText("92222222");
        ((EditText) v.findViewById(R.id.Email_et_hoa_fragment_owner_information)).setText("o2@mail.example");
        // The second glasses-removal choice, which the stored record reports below as way 2.
        v.findViewById(R.id.RemovalOfGlassesCb2_hoa_fragment_owner_information).performClick();
        v.findViewById(R.id.hoa_owner_info_submit_btn).performClick();
        // Submitting asks for confirmation first; a further dialog then takes its negative button
        // before the activity finishes.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        until(creator::isFinishing);

        // Read back from the server rather than the screen, so the assertions show what was
        // stored.
        HandoverAppointmentRecord booked = bookedRecord();
        assertEquals("Wong Siu Ming", booked.getNameOfOwner());
        assertEquals("92222222", booked.getContactTel1());
        assertEquals("o2@mail.example", booked.getContactEmail1());
        assertEquals("2027-01-11", booked.getHandoverHouseDate());
        assertEquals(2, booked.getRemovalOfGlassesWay());
        // Status 2 after booking, against 1 once the booking is cancelled in the change-and-cancel
        // test.
        assertEquals(2, booked.getHandoverStatus());
    }

    @Test
    public void anOwnerWhoseProfileHasNoParkingListGetsACarNumberRow() throws Throwable {
        for (com.google.gson.JsonObject u : TestServer.table("User")) // the profile omits the list when the owner has no space
            if ("2".equals(u.get("UserId").getAsString())) u.remove("CarParkingSpaceInfo");
        // The table is changed before login, so the profile the app reads afterwards lacks the
        // parking list.
        Activity creator = routeToCreator("owner2", "pass5678");
        Fragment selection = page(creator, "HoaSelectionFragment");
        laidOut(selection, R.id.slot_rv_hoa_fragment_selection).findViewHolderForAdapterPosition(0).itemView.performClick();
        selection.getView().findViewById(R.id.ReservationBtn_hoa_fragment_selection).performClick();
        Fragment owner = page(creator, "HoaOwnerInformationFragment");
        RecyclerView carNos = owner.getView().findViewById(R.id.hoa_fragment_owner_information_free_park_car_no_rv);
        // The car-number list gets its adapter after the page's view exists, so the test waits for
        // it before counting.
        until(() -> carNos.getAdapter() != null);
        // With no parking list, the page still offers one car-number row.
        assertEquals(1, carNos.getAdapter().getItemCount());
    }

    @Test
    public void theBookingOpensAsItsDetailAndIsChangedThenCancelled() throws Throwable {
        login("owner2", "pass5678");
        // Seeds a booking through the data layer with mUser, so the creator opens on the existing
        // booking instead of the slot choice.
        await(HoaDataManager.bookHandoverHouseObservable(new HoaServerInterface.BookHandoverHouse(mUser, null)
                .put("HandoverHouseBookDateId", "931").put("BookDate", "2027-01-11").put("StartTime", "10:00")
                .put("EndTime", "11:00").put("NameOfOwner", "Wong Siu Ming").put("ContactTel1", "92222222")
                .put("Building", "Tower 2").put("Floor", "3").put("Unit", "C").put("RemovalOfGlassesWay", 1)
                .put("EmpowerOthers", true).put("EmpowerName", "Chan Siu Fong").put("FreeParkingSpace", false)));

        Activity creator = openCreator();
        // With a booking on record, openCreator lands on the record detail page.
        Fragment detail = page(creator, "HoaRecordDetailFragment");
        assertEquals("Wong Siu Ming", text(detail, R.id.hoa_apply_succ_owner_name_tv));
        assertEquals("2027-01-11 10:00 - 11:00", text(detail, R.id.hoa_apply_succ_book_hoa_date_time_tv));
        awaitButtons(detail);
        detail.getView().findViewById(R.id.hoa_apply_succ_change_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity two lines
        // down still returns it.
        until(() -> shadowOf(creator).peekNextStartedActivity() != null);

        Activity change = Robolectric.buildActivity(HandoverAppointmentCreatorActivity.class, shadowOf(creator).getNextStartedActivity()).setup().get();
        Fragment selection = page(change, "HoaSelectionFragment");
        ((RecyclerView) selection.getView().findViewById(R.id.date_rv_hoa_fragment_selection)).scrollToPosition(1);
        // The date list is scrolled first so the layout binds a holder for the second date and the
        // lookup is not null.
        laidOut(selection, R.id.date_rv_hoa_fragment_selection).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView slots = selection.getView().findViewById(R.id.slot_rv_hoa_fragment_selection);
        // Waits for the slot list to switch to the second date's single slot, so the click below
        // does not hit a row left from the first date.
        until(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 1);
        laidOut(selection, R.id.slot_rv_hoa_fragment_selection).findViewHolderForAdapterPosition(0).itemView.performClick();
        selection.getView().findViewById(R.id.ReservationBtn_hoa_fragment_selection).performClick();
        Fragment owner = page(change, "HoaOwnerInformationFragment");
        // The change flow prefills the owner's name from the existing booking.
        assertEquals("Wong Siu Ming", ((EditText) owner.getView().findViewById(R.id.Owner_Name_et_hoa_fragment_owner_information)).getText().toString());
        // the booking's authorised person comes back shown, the car numbers of free parking do not
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the page restores parking and bus choices after 1 s
        assertEquals(View.VISIBLE, owner.getView().findViewById(R.id.hoa_fragment_owner_information_auth_other_info_ly).getVisibility());
        assertEquals("Chan Siu Fong", ((EditText) owner.getView().findViewById(R.id.hoa_fragment_owner_information_auth_name_et)).getText().toString());
        assertEquals(View.GONE, owner.getView().findViewById(R.id.hoa_fragment_owner_information_free_park_car_no_rv).getVisibility());
        // Only one confirmation is clicked here, against two dialogs in the first booking test.
        owner.getView().findViewById(R.id.hoa_owner_info_submit_btn).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Polls the server until the stored date moves to the second date; this works inside the
        // lambda because bookedRecord throws only unchecked errors.
        until(() -> "2027-01-12".equals(bookedRecord().getHandoverHouseDate()));

        // Reopening from the home page shows the detail again, now with the new date and the same
        // hours.
        Activity again = openCreator();
        detail = page(again, "HoaRecordDetailFragment");
        assertEquals("2027-01-12 10:00 - 11:00", text(detail, R.id.hoa_apply_succ_book_hoa_date_time_tv));
        awaitButtons(detail);
        detail.getView().findViewById(R.id.hoa_apply_succ_cancel_btn).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        until(again::isFinishing);
        // Status 1 once cancelled.
        assertEquals(1, bookedRecord().getHandoverStatus());
        // With the booking cancelled, the creator opens on the slot choice again; page times out
        // with an AssertionError if it does not.
        page(openCreator(), "HoaSelectionFragment");
    }

    @Test
    public void aHandedOverBookingShowsItsResultAndTakesARating() throws Throwable {
        login("owner2", "pass5678");
        // The returned record supplies the record id that the staff arrival call needs.
        HandoverAppointmentRecord record = await(HoaDataManager.bookHandoverHouseObservable(new HoaServerInterface.BookHandoverHouse(mUser, null)
                .put("HandoverHouseBookDateId", "933").put("BookDate", "2027-01-12").put("StartTime", "10:00")
                .put("EndTime", "11:00").put("NameOfOwner", "Wong Siu Ming")));
        // A separate staff sign-in; mUser stays the owner's.
        UserInterface staff = TestServer.login("staff1", "staff1234");
        // Marks the booked visit as arrived through the staff-side model, with the staff's id and
        // token and the booking's record id.
        await(new com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaRecordDataModel()
                .hoaArriveObservable(new com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface
                        .HandoverHouseBookedArrivedArg(staff.getUserId(), staff.getUserToken(), record.getHandoverHouseRecordId())));

        Activity creator = openCreator();
        // After arrival the creator opens on the result page instead of the detail page.
        Fragment result = page(creator, "HoaResultRecordFragment");
        assertEquals("2027-01-12", text(result, R.id.Handover_date_tv_hoa_fragment_result_record));
        result.getView().findViewById(R.id.EvaluateBtn_hoa_fragment_selection).performClick();
        Fragment rating = page(creator, "HoaEvaluationFragment");
        // The smile choice is what the server later stores as score 2.
        rating.getView().findViewById(R.id.score_smile_hoa_fragment_evaluation).performClick();
        ((EditText) rating.getView().findViewById(R.id.ScoreDetails_et_hoa_fragment_evaluation)).setText("Smooth handover");
        // The submit control sits in the activity's title bar, not in the rating fragment, hence
        // creator.findViewById.
        creator.findViewById(R.id.submit_hoa_title_bar).performClick();
        until(() -> bookedRecord().getScore() == 2);
        assertEquals("Smooth handover", bookedRecord().getScoreDetails());
    }

    @Test
    public void refusalsFullSlotsAndAStaleTokenStopTheBooking() throws Throwable {
        // an owner whose unit may not book yet gets the server's flag as a message, and no page
        login("owner1", "pass1234");
        // Same starter as the route, but for owner1's unit.
        AppBaseActivity.startHandoverHomePage(mHome.getAppPageStarterPresenter());
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mHome.getString(com.welbelia.mtr.shops.R.string.home_fragment_subscribe), ShadowToast.getTextOfLatestToast());
        // No intent queued on the home page means no page was opened.
        assertNull(shadowOf(mHome).getNextStartedActivity());

        // a full slot cannot be reserved
        Activity creator = routeToCreator("owner2", "pass5678");
        Fragment selection = page(creator, "HoaSelectionFragment");
        // Kept so the wait below can tell a newly shown dialog from earlier ones, such as the
        // route's reservation notice.
        Dialog before = ShadowDialog.getLatestDialog();
        // Position 1 is the full slot in the seeded data.
        laidOut(selection, R.id.slot_rv_hoa_fragment_selection).findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the reserve press below meets no open dialog.
        ShadowDialog.getLatestDialog().dismiss();
        selection.getView().findViewById(R.id.ReservationBtn_hoa_fragment_selection).performClick();
        idle();
        // page0 is used instead of page, which would wait 15 s and then fail; null shows that no
        // owner page was added.
        assertNull(page0(creator, "HoaOwnerInformationFragment"));

        // a token the server no longer knows logs the owner out
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"2\",\"UserToken\":\"stale\"}").commitSave();
        Activity stale = openCreator();
        // getUserLoginBean throws UserNotLoginException once the app has dropped the login, which
        // is what this poll waits for.
        until(() -> {
            try {
                AppConfiguration.getInstance().getUserLoginBean();
                return false;
            } catch (UserNotLoginException expected) {
                return true;
            }
        });
        idle();
        // The logout leaves a dialog showing and no selection page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(page0(stale, "HoaSelectionFragment"));
    }

    // ---- helpers ----

    private void login(String name, String pwd) throws Exception {
        // Signs in on the server directly, then copies the id and token into AppConfiguration as
        // the JSON the app reads, so the app and mUser share one session.
        mUser = TestServer.login(name, pwd);
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"" + mUser.getUserId() + "\",\"UserToken\":\"" + mUser.getUserToken() + "\"}").commitSave();
        AppConfiguration.getInstance().saveNoFirstLogin(mUser.getUserId()); // the first-login prompt was seen before
        // Granted up front so permission checks in the app find them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.CAMERA);
        mHome = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle lets the home page's start-up work run. The lines after it dismiss its notice and
        // drain every queued intent, because getNextStartedActivity removes each one, so later
        // reads see only intents started after login.
        idle();
        // the home page's own start-up notice
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        while (shadowOf(mHome).getNextStartedActivity() != null) ;
    }

    /** The home page's own starter of the route; the owner confirms the reservation notice. */
    private Activity routeToCreator(String name, String pwd) throws Exception {
        login(name, pwd);
        AppBaseActivity.startHandoverHomePage(mHome.getAppPageStarterPresenter());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(mHome).getNextStartedActivity();
        // Fails early if the route starts any other activity.
        assertEquals(HandoverAppointmentCreatorActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HandoverAppointmentCreatorActivity.class, intent).setup().get();
    }

    private Activity openCreator() {
        // Which fragment the creator shows depends on the owner's booking on the server: slot
        // choice, record detail or result in the tests above.
        HandoverAppointmentCreatorActivity.startHoaSelection(mHome);
        return Robolectric.buildActivity(HandoverAppointmentCreatorActivity.class, shadowOf(mHome).getNextStartedActivity()).setup().get();
    }

    private HandoverAppointmentRecord bookedRecord() {
        try {
            // Fetches the setting as of now and returns its record. Any Throwable becomes an
            // AssertionError so the call can run inside BooleanSupplier lambdas, which cannot
            // throw checked exceptions.
            return await(HoaDataManager.getHandoverHouseSettingObservable(mUser, DateTime.now().toString())).getHandoverHouseRecord();
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
    }

    private static void clickDialog(int button) throws Exception {
        // A one-element array, because the lambda below cannot assign a local variable.
        Dialog[] shown = new Dialog[1];
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Looks only at the latest dialog. It counts only when it is a showing support
            // AlertDialog whose requested button exists and is visible; anything else keeps the
            // poll going until the 15 s timeout.
            if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(button) != null
                    && ((AlertDialog) d).getButton(button).getVisibility() == View.VISIBLE) shown[0] = d;
            return shown[0] != null;
        });
        ((AlertDialog) shown[0]).getButton(button).performClick();
        // Lets the work the click posted run before the caller continues.
        idle();
    }

    private static Fragment page0(Activity a, String tag) {
        // Returns null when no fragment with the tag has been added; tests use this to show that a
        // page never opened.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment page(Activity a, String tag) throws Exception {
        // Waits for both the fragment and its view, since callers read views from it right away.
        until(() -> page0(a, tag) != null && page0(a, tag).getView() != null);
        idle();
        return page0(a, tag);
    }

    private static RecyclerView laidOut(Fragment f, int id) throws Exception {
        RecyclerView rv = f.getView().findViewById(id);
        // Waits for a non-empty adapter; a list that stays empty times out here.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The exact 1000 by 1500 measure and layout bind holders only for rows in that area;
        // findViewHolderForAdapterPosition returns null for rows outside it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1500);
        return rv;
    }

    /** The change and cancel buttons act once the day's setting has come (its tips shown). */
    private static void awaitButtons(Fragment detail) throws Exception {
        // An empty tip means the setting has not arrived; the poll ends once any text shows.
        until(() -> !text(detail, R.id.hoa_apply_succ_cancel_tip_tv).isEmpty());
    }

    private static String text(Fragment f, int id) {
        // The view must be a TextView or a subclass such as EditText, or the cast fails.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private static void idle() throws Exception {
        // Ten rounds of idling the main looper with 10 ms sleeps, about 100 ms, so work posted to
        // the main thread in between also runs.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so a condition that already holds returns at
        // once. Otherwise the main looper is drained every 10 ms until the condition holds or 15 s
        // pass.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
