/*
 * Drives the staff follow-up operations through their data managers and server interfaces, using a
 * staff login made in setUp. Each test builds the argument objects a presenter would pass and
 * awaits the Rx observable with TestServer.await. It then checks one of three things: the returned
 * bean, the raw reply text from post, or the error code that codeOf takes from an
 * ErrorCodeException. The defect tests first copy the staff id and token into AppConfiguration
 * through staffLogin, because the FulUserInterface they send is read back from there. Calls that
 * change server state, such as arrival or the defect update, are checked within the same test.
 */
package com.welbelia.fun.handover.staff;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter.FoaArrivePresenter;
import com.welbelia.fun.handover.staff.followUpList.followUpAppointment.presenter.FoaCancelBookPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.ResultBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaRecordDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaServerInterface;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.testutil.TestServer;

import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookDataModel;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.MalfunctionToDoBookServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean.MalfunctionToDoBookBean;

import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.bean.RepairStateBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.RemarkServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerRequest;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;

/**
 * The staff follow-up operations have no page in the first commit: their presenters' data paths
 * (FoaArrivePresenter, FoaCancelBookPresenter) through the data models they call, with the modules
 * as the application's start sets them up, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffDataPathsTest {
    /**
     * Staff account logged in before each test; its id and token fill every argument object, and
     * staffLogin copies them into AppConfiguration.
     */
    private UserInterface mStaff;

    @Before
    public void setUp() throws Exception {
        // The server is started first because the login below talks to it.
        TestServer.start();
        mStaff = TestServer.login("staff1", "staff1234");
    }

    @Test
    public void staffMarksAHandoverBookingAsArrived() throws Throwable {
        // This arg takes the user id before the token, the reverse of CancelBookHandoverHouseArg
        // below, so the two must not be built alike.
        ResultBean result = await(new FoaRecordDataModel().hoaArriveObservable(
                new FoaServerInterface.HandoverHouseBookedArrivedArg(mStaff.getUserId(), mStaff.getUserToken(), "721")));
        assertEquals(1, result.getResultType());
        // An owner login is needed because the booking record is read back through the owner's
        // handover record call, not a staff one.
        UserInterface owner = TestServer.login("owner1", "pass1234");
        // The record bean is serialised with Gson and parsed again so its Status can be read by
        // its JSON name; after the arrival it must be 3.
        assertEquals(3, com.google.gson.JsonParser.parseString(new com.google.gson.Gson().toJson(
                await(com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager.getHandoverHouseRecordObservable(owner, "721"))))
                .getAsJsonObject().get("Status").getAsInt());
    }

    @Test
    public void staffCancelsABookingWithAValidTokenAndAKnownId() throws Throwable {
        // the arguments in the order FoaCancelBookPresenter.cancelBookFoa passes them
        ResultBean cancelled = await(FoaDataManager.cancelBookHandoverHouseObservable(
                new FoaServerInterface.CancelBookHandoverHouseArg(mStaff.getUserToken(), mStaff.getUserId(), "711")));
        // The first cancel uses a valid token and known id 711. Each of the next calls changes one
        // thing, a stale token or the unknown id 999, so each error code traces to a single cause.
        assertEquals(1, cancelled.getResultType());
        assertEquals(1006, codeOf(FoaDataManager.cancelBookHandoverHouseObservable(
                new FoaServerInterface.CancelBookHandoverHouseArg("stale", mStaff.getUserId(), "712"))));
        assertEquals(2002, codeOf(FoaDataManager.cancelBookHandoverHouseObservable(
                new FoaServerInterface.CancelBookHandoverHouseArg(mStaff.getUserToken(), mStaff.getUserId(), "999"))));
        // The arrive path rejects a stale token with the same code 1006 as cancelling does.
        assertEquals(1006, codeOf(new FoaRecordDataModel().hoaArriveObservable(
                new FoaServerInterface.HandoverHouseBookedArrivedArg(mStaff.getUserId(), "stale", "721"))));
    }

    @Test
    public void staffChecksWhichUnitsHaveRepairVisitBookings() throws Throwable {
        // This static model keeps a cache between calls, so it is cleared and the list comes from
        // the server rather than from earlier work.
        MalfunctionToDoBookDataModel model = MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel3;
        model.destroyAllCache();
        // the arguments as MalfunctionToDoBookCheckLocationListPresenter.checkLocationList builds them
        List<MalfunctionToDoBookBean> booked = await(model.getBuzObjMultiListObservable(1,
                new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg(mStaff, 3, "Tower 2", "3", "C", 2)).Observable());
        // The location filter built here must match exactly one booking, whose id is reused below.
        assertEquals(1, booked.size());
        // the list page (MalfunctionToDoBookMultiListPresenter), then MalfunctionToDoBookDetailPresenter: staff see any owner's booking
        MalfunctionToDoBookDataModel listModel = MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel;
        listModel.destroyAllCache();
        // The list is loaded first, in the same order the pages use; its result is not checked.
        await(listModel.getBuzObjMultiListObservable(1, new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg(mStaff, 0, null, null, null, 0)).Observable());
        MalfunctionToDoBookBean detail = await(listModel.getBuzObjDetailObservable(
                new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookDetailArg(booked.get(0).getIdStr())).Observable());
        // The detail fetched through the general list model carries the same id as the booking
        // found by location, so a staff login can open that owner's booking.
        assertEquals(booked.get(0).getIdStr(), detail.getIdStr());
        // Cleared again so the next query cannot be answered from the cache filled above.
        model.destroyAllCache();
        // A location with no booking ends in error 2003 instead of an empty list, which is why
        // codeOf is used here.
        assertEquals(2003, codeOf(model.getBuzObjMultiListObservable(1,
                new MalfunctionToDoBookServerInterface.GetMalfunctionToDoBookMultiListArg(mStaff, 3, "Tower 9", "1", "Z", 2)).Observable()));
        // The general model's state list is expected to hold two entries.
        assertEquals(2, await(MalfunctionToDoBookDataManager.sMalfunctionToDoBookDataModel.getMalfunctionToDoBookStateListObservable()).size());
    }

    @Test
    public void staffUpdatesADefectAndItsMatterAndAddsARemark() throws Throwable {
        // The defect calls below take the FulUserInterface that staffLogin reads back from
        // AppConfiguration.
        FulUserInterface staff = staffLogin();
        // Posted raw through post, so the checks below work on the reply text rather than on
        // beans.
        String remarkResult = post(DefectServerInterface.SubmitCSMalfunctionRemark.newInstance(Locale.ENGLISH,
                new DefectServerInterface.SubmitMalfunctionRemarkArg(staff, "501", "Inspected on site", true, "313")));
        assertTrue(remarkResult, remarkResult.contains("Inspected on site"));
        String remarks = post(RemarkServerInterface.GetRemarkList.newInstance(Locale.ENGLISH,
                new RemarkServerInterface.GetRemarkListArg(staff, "313", "501")));
        // The listing holds both an earlier remark and the new one, so adding a remark appends
        // rather than replaces.
        assertTrue(remarks, remarks.contains("Form received") && remarks.contains("Inspected on site"));

        String matter = post(DefectServerInterface.StaffUpdateCSMalfunctionMatter.newInstance(Locale.ENGLISH,
                new DefectServerInterface.StaffUpdateMalfunctionMatterArg(staff, "601", 2, "31", "2", "21", "0", "", "313")));
        // The reply must echo the class id "2" and the issue list "21" given in the arg, as JSON
        // strings.
        assertTrue(matter, matter.contains("\"WorkTrayCSMalfunctionClassId\":\"2\"") && matter.contains("\"IssueCSMalfunctionClassIdList\":\"21\""));
        // Defect 501 is updated with 601, the matter changed above, as the last argument.
        String defect = post(DefectServerInterface.UpdateDefect.newInstance(Locale.ENGLISH, new DefectServerInterface.UpdateDefectArg(
                staff, "501", 8, true, new DateTime(2027, 1, 20, 0, 0), "1", "31", false, "", "", "601")));
        // keys handed over: the submitted defect (1) awaits assessment (3)
        assertTrue(defect, defect.contains("\"CSMalfunctionId\":\"501\"") && defect.contains("\"ResultType\":1") && defect.contains("\"Status\":3"));

        // The unknown id 999 gives code 2002 inside the reply text, so only a substring check is
        // possible.
        String unknown = post(DefectServerInterface.UpdateDefect.newInstance(Locale.ENGLISH, new DefectServerInterface.UpdateDefectArg(
                staff, "999", 3, true, new DateTime(2027, 1, 20, 0, 0), "1", "31", false, "", "", "")));
        assertTrue(unknown, unknown.contains("2002"));
    }

    @Test
    public void staffRoleTabsListTheDefectsInTheirState() throws Throwable {
        // Role 306 yields exactly these three states in this order; tabs.get(0) to get(2) below
        // depend on that order.
        List<RepairStateBean> tabs = await(DefectStateDataManager.sDefectStateDataModel.getRepairStateListObservable("306"));
        assertEquals(Arrays.asList(RepairStateBean.STATE_CheckerTeam_Submitted, RepairStateBean.STATE_CheckerTeam_toBeCheck, RepairStateBean.STATE_CheckerTeam_Checked), tabs);
        FulModule module = FulModule.getInstance();
        // FulModule is initialised again with its own server option and the selected estate before
        // the defect list requests are made.
        module.init(RuntimeEnvironment.getApplication(), module.getServerOption(), AppConfiguration.getInstance().getCurrentSelectedEstate(), false);
        FulUserInterface staff = staffLogin();
        // Tab 0 lists three defects and tab 1 only defect 503. Tab 2 has none and fails with error
        // 2003.
        assertEquals(3, await(staffList(staff, tabs.get(0))).size());
        List<DefectBean> toCheck = await(staffList(staff, tabs.get(1)));
        assertEquals("503", toCheck.get(0).getIdStr());
        assertEquals(1, toCheck.size());
        assertEquals(2003, codeOf(staffList(staff, tabs.get(2))));
    }

    // the request RepairMultiListPresenter makes for a tab
    private static rx.Observable<java.util.ArrayList<DefectBean>> staffList(FulUserInterface staff, RepairStateBean tab) {
        // The tab and role id go into the constructor, while the user is set separately before the
        // request is built.
        DefectServerInterface.GetRepairMultiListArg arg = new DefectServerInterface.GetRepairMultiListArg(tab, "306");
        arg.setUser(staff);
        return DefectDataManager.getRepairListObservable(DefectServerInterface.GetMultiRepairList.getInstance(arg, null));
    }

    private FulUserInterface staffLogin() throws Exception {
        // Stores a login bean holding only UserId and UserToken and commits it; getUserLoginBean
        // then parses it back as the FulUserInterface.
        AppConfiguration.getInstance().setUserLoginBeanStr("{\"UserId\":\"" + mStaff.getUserId() + "\",\"UserToken\":\"" + mStaff.getUserToken() + "\"}").commitSave();
        return AppConfiguration.getInstance().getUserLoginBean();
    }

    private static String post(HttpRequestable request) throws Exception {
        // Blocks until the reply arrives or the 10000 ms timeout passes, then returns the reply as
        // a string.
        return ServerRequest.post(FulModule.getInstance().getServerOption(), request, 10000);
    }

    private static int codeOf(rx.Observable<?> observable) throws Throwable {
        // Returns the state code of the ErrorCodeException the observable fails with. A normal
        // completion falls through to the AssertionError, and other exception types are not caught
        // here.
        try {
            await(observable);
        } catch (ErrorCodeException e) {
            return e.getRequestStatus().getStateCode();
        }
        throw new AssertionError("no error code");
    }
}
