package com.welbelia.hongkong.wheelock.savannah.pub.view.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.welbelia.fun.appPage.view.base.LocalDialogMsgActivity;
import com.welbelia.fun.bikeparking.impl.BikeParkingActivity;
import com.welbelia.fun.fittingOutApplication.decorationapplication.impl.client.DecorationApplicationClientActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.FuaCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook.MalfunctionToDoBookCreatorActivity;
import com.welbelia.fun.handover.creator.handoverAppointment.HandoverAppointmentCreatorActivity;
import com.welbelia.fun.lease.leaserecord.impl.LeaseRecordActivity;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.fun.oldAnnounce.AnnounceActivity;
import com.welbelia.fun.repairreport.view.impl.RepairReportActivity;
import com.welbelia.fun.workshop.WorkShopTranActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.clubhouseBooking.ClubHouseBookingActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.view.base.ContactUsActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.login.view.base.LoginActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.GuidancePageActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.MerchantModule.MerchantActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.personalCenter.view.base.PersonalCenterActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page.QrCodeResultActivity;
import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base.SettingsActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.MapActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.ZoomPictureActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.welbelia.hongkong.wheelock.savannah.ShellPages.*;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;

/** AppBaseActivity's app-page routes (startAppModule*): each path it handles starts its target page. */
@RunWith(RobolectricTestRunner.class)
public class AppBaseActivityRoutesTest {
    /**
     * Used by route(); each test must assign it from home() before its first route call.
     */
    private MainActivity mMain;

    private Intent route(String path) throws Exception {
        mMain.getAppPageStarterPresenter().startAppPage("apppage://local" + path);
        // A one-slot array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] got = new Intent[1];
        // The starter may answer after a server round trip, so the main looper is run until an
        // intent appears or until's twenty-second limit fails the test.
        until(() -> (got[0] = nextOrNull()) != null);
        return got[0];
    }

    /** The path starts the page; the shell's own pages are also opened. */
    private void assertRoute(String path, Class<?> page) throws Exception {
        Intent i = route(path);
        // The path is the failure message, so a wrong route names itself.
        assertEquals(path, page.getName(), i.getComponent().getClassName());
        // Only the app's own pages, recognised by package prefix, are opened; MainActivity is
        // skipped because it is the page already open here.
        if (page.getName().startsWith("com.welbelia.hongkong.wheelock.savannah.") && page != MainActivity.class) {
            open(i);
            nextOrNull(); // what the page itself starts (the QR scanner's camera)
        }
    }

    @Test
    public void eachPathStartsItsPage() throws Throwable {
        TestServer.start();
        mMain = home().get();
        // The login route is checked first, while the app is still logged out after
        // TestServer.start; every route after loginApp runs with a logged-in user.
        assertRoute("/hongkongCommon/appLoginPage", LoginActivity.class);
        TestServer.loginApp("owner2", "pass5678");

        // Query values may come URL-encoded; the PDF route must pass its title through to the
        // viewer intent as the pdfTitle extra.
        Intent pdf = route("/common/pdf?pdfUrl=http%3A%2F%2F127.0.0.1%2Ff.pdf&pdfTitle=Form");
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("Form", pdf.getStringExtra("pdfTitle"));
        // The email route's intent data is a mailto URI built from the address parameter; its
        // title and body are not checked here.
        assertEquals("mailto:a@mail.example", route("/common/email?address=a@mail.example&title=T&bodyText=B").getData().toString());
        assertRoute("/common/map?longitude=114.16&latitude=22.28&addressName=Office&addressDetail=Road", MapActivity.class);
        assertRoute("/common/imageViewer?imageListStr=http%3A%2F%2F127.0.0.1%2Fa.png,http%3A%2F%2F127.0.0.1%2Fb.png", ZoomPictureActivity.class);
        assertRoute("/common/showLocalDialog?title=T&message=M", LocalDialogMsgActivity.class);

        assertRoute("/hongkongCommon/appHomePage", MainActivity.class);
        assertRoute("/hongkongCommon/appGuidancePage", GuidancePageActivity.class);
        assertRoute("/hongkongCommon/appSettingsPage", SettingsActivity.class);
        // All three personal-centre paths open the same activity, so each is told apart by a view
        // expected on its own screen; pages[p] and shows[p] must stay in step.
        String[] pages = {"myProfile", "personalInfo", "resetPassword"};
        int[] shows = {R.id.infoTv_personal_center_fragment_home, R.id.mobilePhoneEt_personal_center_fragment_information,
                R.id.oldPasswordTv_personal_center_fragment_replace_password};
        for (int p = 0; p < pages.length; p++) {
            Intent pc = route("/hongkongCommon/" + pages[p]);
            assertEquals(PersonalCenterActivity.class.getName(), pc.getComponent().getClassName());
            // Opening the page and finding the view checks which screen the path selected; the
            // path name is the failure message.
            assertNotNull(pages[p], open(pc).get().findViewById(shows[p]));
        }
        assertRoute("/hongkongCommon/contactUsPage", ContactUsActivity.class);
        assertRoute("/hongkongCommon/qrScanner", QrCodeResultActivity.class);

        // Several paths share one host activity here, so only the class is checked, not which
        // screen inside it appears.
        assertRoute("/hkOldMerchant/merchantList", MerchantActivity.class);
        assertRoute("/hkOldMerchant/merchantDetail?merchantId=5", MerchantActivity.class);
        assertRoute("/clubBooking/cbHome", ClubHouseBookingActivity.class);
        assertRoute("/clubBooking/cbRecordList", ClubHouseBookingActivity.class);
        assertRoute("/clubBooking/cbFacilityBookingDetail?facilityId=1", ClubHouseBookingActivity.class);
        assertRoute("/announce/announceList", AnnounceActivity.class);
        assertRoute("/announce/announceDetail?announceId=1&actionSource=appLocal&Type=1", AnnounceActivity.class);
        assertRoute("/universalAnnounce/announceList", AnnounceActivity.class);
        assertRoute("/universalAnnounce/announceDetail?announceId=1&actionSource=appLocal&Type=1", AnnounceActivity.class);

        // the follow-up routes read the user from the server; a first login is asked to change the password first
        mMain.getAppPageStarterPresenter().startAppPage("apppage://local/wheelockFollowUpList/CSPropertyList");
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please change the password at first login.") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog must leave no page started; the same path tried again below is
        // then expected to start DefectCreatorActivity.
        assertNull(nextOrNull());
        assertRoute("/wheelockFollowUpList/CSPropertyList", DefectCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/malfunctionList", DefectCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/malfunctionDetail?malfunctionId=1", DefectCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/malfunctionMatterDetail?malfunctionId=1&malfunctionClassId=2", DefectCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/MalfunctionBook?malfunctionId=1", FuaCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/MalfunctionToDoBookRecordList", MalfunctionToDoBookCreatorActivity.class);
        assertRoute("/wheelockFollowUpList/BackHomeAfterFeedbackSucc", MainActivity.class);
        // The handover route asks for confirmation first: its notice dialog's positive button must
        // be clicked before HandoverAppointmentCreatorActivity is started.
        mMain.getAppPageStarterPresenter().startAppPage("apppage://local/wheelockHandoverAppointment/appointmentHome");
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Notice of handover reservation") != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(HandoverAppointmentCreatorActivity.class.getName(), nextName());

        // Both work-shop paths start the same activity and differ only in the ARG_FromType extra:
        // 1 for the home path and 2 for the timeslot detail, with 0 as the default when the extra
        // is absent.
        assertEquals(1, route("/wheelockWorkShopAppointment/appointmentHome").getIntExtra(WorkShopTranActivity.ARG_FromType, 0));
        assertEquals(2, route("/wheelockWorkShopAppointment/WorkShopTimeslotDetail").getIntExtra(WorkShopTranActivity.ARG_FromType, 0));
        assertRoute("/BikeParking/BikeParkingApplicationDetail", BikeParkingActivity.class);
        assertRoute("/FittingOutApplication/FittingOutApplicationList", DecorationApplicationClientActivity.class);
        assertRoute("/DRManage/DRManageDetail?RowId=801", DecorationApplicationClientActivity.class);
        assertRoute("/FittingOutApplication/FittingOutApplicationDetail?FittingOutApplicationId=801", DecorationApplicationClientActivity.class);
        assertRoute("/ReportRepair/ReportRepairList", RepairReportActivity.class);
        assertRoute("/ReportRepair/ReportRepairDetail?ReportRepairId=1", MalfunctionActivity.class);
        // Building, floor and unit come URL-encoded in the query; this report-creator route and
        // the lease home route both open DefectCreatorActivity.
        assertRoute("/ReportRepair/ReportRepairCreator?Building=Tower%202&Floor=3&Unit=C", DefectCreatorActivity.class);
        assertRoute("/LeaseProduct/LeaseRecordList", LeaseRecordActivity.class);
        assertRoute("/LeaseProduct/GetLeaseRecordDetails?ReservationRecordId=1", LeaseRecordActivity.class);
        assertRoute("/LeaseProduct/LeaseHome?Building=Tower%202&Floor=3&Unit=C", DefectCreatorActivity.class);

        // A full https link, not an apppage path, goes to WebViewActivity; its intent is read with
        // next() instead of being polled through route.
        mMain.getAppPageStarterPresenter().startAppPage("https://www.estate-services.example/page");
        Intent web = next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        open(web);
    }

    @Test
    public void aMapPageShowsItsOwnAddress() throws Throwable {
        TestServer.start();
        mMain = home().get();
        Intent office = route("/common/map?longitude=114.16&latitude=22.28&addressName=Office&addressDetail=Road");
        // The second map intent is made before the first page opens, so the title "Office" shows
        // that the first page reads its own intent, not the latest route.
        route("/common/map?longitude=114.17&latitude=22.29&addressName=Pool&addressDetail=Lane");
        assertEquals("Office", text(open(office).get(), R.id.pageTitleTv_pub_title_bar));
    }
}
