/*
 * Exercises the repair-report pages inside MalfunctionActivity against TestServer. Owner-side
 * tests open the unit list or the creator, fill location and type through list dialogs, add
 * picture items and a voice clip, and submit from the contact page. They then read the saved
 * report back through MalfunctionDataManager. Staff tests first call staff(), which reinitialises
 * the module and logs in staff1. After that, detail() opens a report and act() drives each action
 * through its confirm dialog. open() polls started intents and builds the matching activity,
 * page() returns the fragment in its container, and results between activities are passed back by
 * hand with receiveResult.
 */
package com.welbelia.fun.malfunction.view.impl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.JsonObject;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalTypeServerInterface.GetMalTypeDetailArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalTypeServerInterface.GetMalTypeMultiListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionDataManager;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionDetailArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.GetMalfunctionMultiListArg;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.StaffUpdateMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalTypeBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.ResultBean;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalItemDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.detail.MalfunctionDetailFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalItemEditorFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor1Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditorCheckFragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor2Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.MalfunctionEditor3Fragment;
import com.welbelia.fun.malfunction.malfunctionform.view.page.editor.PictureEditorFragment;
import com.welbelia.fun.malfunction.state.model.bean.MalfunctionStateBean;
import com.welbelia.fun.malfunction.view.widget.RecordButton;
import com.welbelia.fun.repairreport.view.impl.RepairReportActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static com.welbelia.testutil.TestServer.await;
import static com.welbelia.testutil.TestServer.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repair reports in the ReportRepair host against the replacement server: the owner's new report from the
 * chosen unit, its picture items and a report's detail; in a staff build (the module inited staff side,
 * staff1 logged in) a report's handling, check and editing from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MalfunctionActivityTest {
    /**
     * The Robolectric application. Every page is started from it, and started intents are read
     * from its shadow.
     */
    private Application mApp;
    /**
     * The logged-in user. staff() replaces it, and saved() and the direct data-model calls send it
     * with their requests.
     */
    private UserLoginBean mUser;
    /**
     * The detail activity last opened by detail(). The check test reads its current fragment after
     * the page changes.
     */
    private FragmentActivity mPage;
    /**
     * The role passed to the detail starter and to saved(). It starts as "Tenant", and staff()
     * sets it to "1".
     */
    private String mRole = "Tenant";

    @Before
    public void setUp() throws Throwable {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        mUser = TestServer.loginApp("owner1", "pass1234");
    }

    @Test
    public void aReportFromTheChosenUnitIsSubmittedWithPictureAndVoiceThenOpensAsItsDetail() throws Throwable {
        // Starts the unit list in its "ReportRepair" mode, so choosing a unit opens the repair
        // creator.
        DefectCreatorActivity.startDefectCSPropertyList(mApp, "ReportRepair");
        FragmentActivity units = open(DefectCreatorActivity.class);
        RecyclerView unitRv = units.findViewById(com.welbelia.fun.handover.creator.R.id.commercial_buildingRv_defect_fragment_cs_property_list);
        // row lays out the list and scans its children. Polling until it finds unit "D" covers the
        // list still loading.
        until(() -> unitRv.getAdapter() != null && row(unitRv, "D") != null);
        row(unitRv, "D").performClick();

        FragmentActivity creator = open(MalfunctionActivity.class);
        Fragment editor3 = page(creator);
        // Choosing a unit opens the third editor page directly, prefilled with that unit's
        // building and floor.
        assertTrue(editor3 instanceof MalfunctionEditor3Fragment);
        View v = editor3.getView();
        assertEquals("Tower 1", text(v, R.id.tv_building));
        assertEquals("8", text(v, R.id.tv_floor));
        View next = v.findViewById(R.id.submitBtn_malfunction_fragment_list);
        // Next stays disabled until the location and type are chosen and there is some content.
        assertFalse(next.isEnabled());

        v.findViewById(R.id.LocationLl_malfunction_fragment_editor3).performClick();
        // choose waits for the list dialog, taps the named entry and presses OK. The sub-location
        // and sub-type can only be picked after their parents.
        choose("Private unit");
        v.findViewById(R.id.LocationSubLl_malfunction_fragment_editor3).performClick();
        choose("Bathroom");
        v.findViewById(R.id.TypeLl_malfunction_fragment_editor3).performClick();
        choose("Power");
        v.findViewById(R.id.TypeSubLl_malfunction_fragment_editor3).performClick();
        choose("Lighting");
        assertEquals("Bathroom", text(v, R.id.LocationSubTv_malfunction_fragment_editor3));
        assertEquals("Lighting", text(v, R.id.TypeSubTv_malfunction_fragment_editor3));
        ((EditText) v.findViewById(R.id.textContentEt_ful_fragment_add_record)).setText("Mirror light is out");
        assertTrue(next.isEnabled());

        // Adds one picture item through the picker and the item editor, with the given
        // description.
        describePicture(creator, "Mirror light");
        // Adds a voice clip, so the detail page later shows its voice row.
        record(v);

        next.performClick();
        FragmentActivity contact = open(MalfunctionActivity.class);
        View c = page(contact).getView();
        assertTrue(page(contact) instanceof MalfunctionEditor2Fragment);
        View submit = contact.findViewById(R.id.submitTv_malfunction_title_bar);
        ((EditText) c.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2)).setText("Chan Tai Man");
        ((EditText) c.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2)).setText("91111111");
        // Name and number alone do not enable submit until a salutation is chosen.
        assertFalse(submit.isEnabled());
        c.findViewById(R.id.mSirLl_malfunction_fragment_editor2).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();

        FragmentActivity detail = open(MalfunctionActivity.class);
        assertTrue(page(detail) instanceof MalfunctionDetailFragment);
        // The detail loads asynchronously, so the test waits for the remark before reading its
        // fields.
        until(() -> text(page(detail).getView(), R.id.remarkTv_malfunction_fragment_detail).length() > 0);
        assertEquals("Mirror light is out", text(page(detail).getView(), R.id.remarkTv_malfunction_fragment_detail));
        assertTrue(text(page(detail).getView(), R.id.noTv_malfunction_fragment_detail).startsWith("RR"));
        assertTrue(text(page(detail).getView(), R.id.infoTv_malfunction_fragment_detail).matches("(?s).*Private unit.*Bathroom.*Power.*Lighting.*"));
        assertEquals(View.VISIBLE, page(detail).getView().findViewById(R.id.voiceLl_malfunction_fragment_detail).getVisibility());

        // Fetches the stored report by the id the detail page was opened with, so the checks below
        // see what the server saved, not what the page shows.
        MalfunctionBean saved = saved(detailId(detail));
        assertEquals(1, saved.getStatus());
        assertEquals("Tower 1/8/D", saved.getBuilding() + "/" + saved.getFloor() + "/" + saved.getUnit());
        assertEquals("Chan Tai Man 91111111", saved.getContactName() + " " + saved.getContactNumber());
        assertEquals(1, saved.getMatterList().size());
        assertEquals("Mirror light", saved.getMatterList().get(0).getContentStr());
        // Both the picture and the voice clip were uploaded, and their URLs point at the local
        // test server.
        assertTrue(saved.getMatterList().get(0).getImageUrl().startsWith("http://127.0.0.1"));
        assertTrue(saved.getVoiceUrl().startsWith("http://127.0.0.1"));
        assertEquals("32/21", saved.getLocationMalfunctionClassId() + "/" + saved.getTypeMalfunctionClassId());
        // Page 1 of the owner's submitted list must start with the new report.
        List<MalfunctionBean> submitted = await(MalfunctionDataManager.sMalfunctionDataModel.getBuzObjMultiListObservable(1,
                new GetMalfunctionMultiListArg(mUser, MalfunctionStateBean.STATEBEAN_Ower_Submitted)).Observable());
        assertEquals(detailId(detail), submitted.get(0).getMalfunctionId());
    }

    @Test
    public void aPickedPictureIsMarkedUpAndDescribed() throws Throwable {
        FragmentActivity creator = openCreator();
        pick(creator);
        FragmentActivity itemEditor = open(MalfunctionActivity.class);
        Fragment item = page(itemEditor);
        assertTrue(item instanceof MalItemEditorFragment);
        // The item editor gets the picture item as a Serializable argument. Its local path is the
        // file that the markup later rewrites.
        File local = new File(((MalfunctionBean.MalItemBean) item.getArguments().getSerializable("EXTRA_MalItemBean")).getLocalImageUrl());

        // The edit icon swaps the item editor for the picture editor within the same activity.
        item.getView().findViewById(R.id.editIv_ful_fragment_picture_matter_edition).performClick();
        idle();
        assertTrue(page(itemEditor) instanceof PictureEditorFragment);
        itemEditor.findViewById(R.id.click_to_edit).performClick();
        View hand = itemEditor.findViewById(R.id.hand_write);
        // A down, move and up sequence draws one stroke on the handwriting view, so there is
        // markup to save.
        long t = SystemClock.uptimeMillis();
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 30, 0));
        hand.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 30, 30, 0));
        // Resets the file's modified time to 0. A later time after confirming shows that the
        // markup was written back into the item's own file.
        assertTrue(local.setLastModified(0));
        itemEditor.findViewById(R.id.confirmBtn_malfunction_fragment_edit_image).performClick();
        until(() -> page(itemEditor) instanceof MalItemEditorFragment);
        assertTrue("the marked-up picture replaces the item's file", local.lastModified() > 0);

        // Hands the described item back to the creator, which then lists it as its single picture
        // item.
        describe(creator, itemEditor, "Broken socket");
        RecyclerView items = page(creator).getView().findViewById(R.id.malItem_rv_malfunction_fragment_editor3);
        // Lays out the items list, so the view holder at position 0 exists for the text check.
        layout(items);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Broken socket", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.contentTv_malfunction_item_malitem_edit));
    }

    @Test
    public void aReportOpensAsItsDetailAndItsPictureItem() throws Throwable {
        MalfunctionActivity.startMalfunctionDetail(mApp, "402", "Tenant");
        FragmentActivity detail = open(MalfunctionActivity.class);
        View v = page(detail).getView();
        until(() -> text(v, R.id.noTv_malfunction_fragment_detail).length() > 0);
        assertEquals("RR0402", text(v, R.id.noTv_malfunction_fragment_detail));
        assertEquals("Bathroom light flickers", text(v, R.id.remarkTv_malfunction_fragment_detail));
        assertTrue(text(v, R.id.infoTv_malfunction_fragment_detail).contains("Lighting"));
        // The owner of report 402 has no cancel button on its detail.
        assertEquals(View.GONE, v.findViewById(R.id.cancelBtn_malfunction_fragment_detail).getVisibility());
        LinearLayout items = v.findViewById(R.id.itemsLl_malfunction_fragment_detail);
        assertEquals(1, items.getChildCount());
        assertEquals("Ceiling light", text(items.getChildAt(0), R.id.contentTv_malfunction_item_malitem_edit));

        // Tapping the picture item replaces the detail with that item's own detail inside the same
        // activity.
        items.getChildAt(0).performClick();
        idle();
        assertTrue(page(detail) instanceof MalItemDetailFragment);
        assertEquals("Ceiling light", text(page(detail).getView(), R.id.contentTv_malfunction_fragment_malitem_detail));
    }

    @Test
    public void anotherOwnersOrAMissingReportShowsNoRecordAndAStaleTokenLogsOut() throws Throwable {
        // Report 405 belongs to another owner and 999999 does not exist, and both end on the same
        // animator child.
        for (String id : new String[]{"405", "999999"}) {
            MalfunctionActivity.startMalfunctionDetail(mApp, id, "Tenant");
            FragmentActivity detail = open(MalfunctionActivity.class);
            ViewAnimator animator = page(detail).getView().findViewById(R.id.viewAnimator_malfunction_fragment_detail);
            // Waits until the animator leaves child 1. The assertion then expects child 2 for both
            // ids.
            until(() -> animator.getDisplayedChild() != 1);
            assertEquals(2, animator.getDisplayedChild());
        }

        // Logs owner1 in again through TestServer.login only, not loginApp. The app's next request
        // then brings up a dialog, and the stored login is cleared, so getUserLoginBean throws.
        TestServer.login("owner1", "pass1234");
        MalfunctionActivity.startMalfunctionDetail(mApp, "402", "Tenant");
        FragmentActivity detail = open(MalfunctionActivity.class);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        try {
            AppConfiguration.getInstance().getUserLoginBean();
            fail("still logged in");
        } catch (Exception expected) {
        }
    }

    @Test
    public void theFormAsksForContentThenForNameNumberAndSalutationAndHistoryOpensMyReports() throws Throwable {
        FragmentActivity creator = openCreator();
        View v = page(creator).getView();
        creator.findViewById(R.id.historyTv_malfunction_title_bar).performClick();
        idle();
        // The history link starts RepairReportActivity.
        assertEquals(RepairReportActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        View next = v.findViewById(R.id.submitBtn_malfunction_fragment_list);
        EditText content = v.findViewById(R.id.textContentEt_ful_fragment_add_record);
        // Content made only of spaces does not count, so next stays disabled.
        content.setText("   ");
        assertFalse(next.isEnabled());
        // Opening the sub-location before a location is chosen is refused with a toast.
        v.findViewById(R.id.LocationSubLl_malfunction_fragment_editor3).performClick();
        assertEquals(creator.getString(R.string.please_select_location), ShadowToast.getTextOfLatestToast());
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View record = v.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        long t = SystemClock.uptimeMillis();
        // A 100 ms press is too short. The warning appears in a custom toast view, read through
        // its tip text, and the record button stays visible.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(creator.getString(R.string.record_Recording_time_is_too_short), text(ShadowToast.getLatestToast().getView(), R.id.tip_repair_toast_warn));
        assertEquals(View.VISIBLE, record.getVisibility());
        assertFalse(next.isEnabled());
        // Some content is typed so that next works and the contact page can be checked.
        content.setText("Door");
        next.performClick();

        FragmentActivity contact = open(MalfunctionActivity.class);
        View c = page(contact).getView();
        View submit = contact.findViewById(R.id.submitTv_malfunction_title_bar);
        c.findViewById(R.id.mMadamLl_malfunction_fragment_editor2).performClick();
        ((EditText) c.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2)).setText("Chan Mei");
        assertFalse(submit.isEnabled());
        ((EditText) c.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2)).setText(" ");
        assertFalse(submit.isEnabled());
        ((EditText) c.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2)).setText("9111");
        assertTrue(submit.isEnabled());
    }

    @Test
    public void theChosenSalutationStaysWhenTheContactPageIsOpenedAgain() throws Throwable {
        FragmentActivity creator = openCreator();
        View v = page(creator).getView();
        ((EditText) v.findViewById(R.id.textContentEt_ful_fragment_add_record)).setText("Door");
        v.findViewById(R.id.submitBtn_malfunction_fragment_list).performClick();
        FragmentActivity contact = open(MalfunctionActivity.class);
        View c = page(contact).getView();
        ((EditText) c.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2)).setText("Chan Mei");
        ((EditText) c.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2)).setText("91111111");
        c.findViewById(R.id.mMadamLl_malfunction_fragment_editor2).performClick();
        // Backing out ends the contact page with a result. It is passed to the creator by hand,
        // and the creator keeps the chosen salutation.
        contact.onBackPressed();
        shadowOf(creator).receiveResult(contact.getIntent(), shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        // Advances the main looper by 800 ms, so delayed tasks after the result run before next is
        // clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));

        v.findViewById(R.id.submitBtn_malfunction_fragment_list).performClick();
        FragmentActivity again = open(MalfunctionActivity.class);
        // The reopened contact page keeps Madam selected, and submit is enabled without anything
        // new being typed.
        assertTrue(page(again).getView().findViewById(R.id.mMadamIv_malfunction_fragment_editor2).isSelected());
        assertTrue(again.findViewById(R.id.submitTv_malfunction_title_bar).isEnabled());
    }

    @Test
    public void staffHandOverAReportThenFinishPassAndSignIt() throws Throwable {
        staff();
        View v = detail("401");
        // act clicks, confirms the dialog and waits for the status text. Each step needs the state
        // the one before it reached, so the order matters.
        act(v, R.id.handOverBtn_malfunction_fragment_detail, "Under processing");
        act(v, R.id.finishBtn_malfunction_fragment_detail, "Under check");
        act(v, R.id.checkPassBtn_malfunction_fragment_detail, "Unsigned");
        act(v, R.id.approveBtn_malfunction_fragment_detail, "Signed");
        // Signing uploaded a signature image, whose URL points at the local test server.
        assertTrue(saved("401").getSignature().startsWith("http://127.0.0.1"));
        assertEquals(View.GONE, v.findViewById(R.id.approveBtn_malfunction_fragment_detail).getVisibility());
    }

    @Test
    public void aRejectedCheckGoesBackToWorkAndAStaleActionOrAnUnsignedApprovalIsRefused() throws Throwable {
        staff();
        View v = detail("403");
        act(v, R.id.checkRejectBtn_malfunction_fragment_detail, "Check failed");
        // After a rejected check, the finish action is offered again.
        assertEquals(View.VISIBLE, v.findViewById(R.id.finishBtn_malfunction_fragment_detail).getVisibility());
        act(detail("406"), R.id.processedBtn_malfunction_fragment_detail, "Under check");

        // Two detail pages of report 401 are loaded before the cancel. The first one still shows
        // the actions it had before the cancel.
        View stale = detail("401");
        View other = detail("401");
        act(other, R.id.cancelBtn_malfunction_fragment_detail, "Cancel");
        assertEquals(View.GONE, other.findViewById(R.id.processedBtn_malfunction_fragment_detail).getVisibility());
        // Acting from the outdated page is refused by the server with the toast below.
        stale.findViewById(R.id.handOverBtn_malfunction_fragment_detail).performClick();
        confirm();
        until(() -> "Not allowed in the current state".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, saved("401").getStatus());

        // Calls the data model directly instead of the page, so the server's refusal is checked
        // without relying on which buttons the page shows.
        StaffUpdateMalfunctionArg unsigned = new StaffUpdateMalfunctionArg("404", 7, "");
        unsigned.setUser(mUser);
        assertEquals(2, ((ResultBean) await(
                MalfunctionDataManager.sMalfunctionDataModel.staffUpdateMalfunctionObservable(unsigned))).getResultType());
        assertEquals(5, saved("404").getStatus());
    }

    @Test
    public void staffCheckAReportWithARemarkAndAPicture() throws Throwable {
        staff();
        // The check button replaces the detail with the check editor in the same activity held in
        // mPage.
        detail("403").findViewById(R.id.checkBtn_malfunction_fragment_detail).performClick();
        idle();
        assertTrue(page(mPage) instanceof MalfunctionEditorCheckFragment);
        EditText remark = page(mPage).getView().findViewById(R.id.textContentEt_ful_fragment_add_record);
        // The check editor is prefilled with the report's remark, which arrives asynchronously.
        until(() -> "Kitchen drain blocked".equals(remark.getText().toString()));
        remark.setText("Drain cleared");
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        describePicture(mPage, "Clear drain");
        // Submitting the check returns to the detail page. The saved report keeps the remark and
        // the check text separately.
        page(mPage).getView().findViewById(R.id.checkBtn_malfunction_fragment_editor_check).performClick();
        until(() -> page(mPage) instanceof MalfunctionDetailFragment);
        MalfunctionBean saved = saved("403");
        assertEquals("Drain cleared", saved.getCheckDetails());
        assertEquals("Kitchen drain blocked", saved.getRemark());
        assertEquals(3, saved.getStatus());
        assertTrue(saved.getMalfunctionImageCheck().get(0).getImageUrl().startsWith("http://127.0.0.1"));
    }

    @Test
    public void staffEditAReportsClassLevelsAndTextThenSubmitIt() throws Throwable {
        staff();
        for (JsonObject r : TestServer.table("Repair")) // 401 as the server keeps a report the app submitted: items in MatterList
            if ("401".equals(r.get("ReportRepairId").getAsString())) {
                // Moves the stored picture items under the key the edit page reads.
                r.add("MatterList", r.remove("ReportRepairImage"));
                r.addProperty("LocationReportRepairClassId", 32); // RR0402's classes
                r.addProperty("TypeReportRepairClassId", 21);
            }
        detail("401").findViewById(R.id.editBtn_malfunction_fragment_detail).performClick();
        idle();
        assertTrue(page(mPage) instanceof MalfunctionEditor1Fragment);
        View e = page(mPage).getView();
        LinearLayout levels = e.findViewById(R.id.classLl_malfunction_fragment_editor1);
        // The edit page shows one row per class level, location and type, once the class data has
        // loaded.
        until(() -> levels.getChildCount() == 2);
        assertEquals("Location: Bathroom", ((TextView) levels.getChildAt(0)).getText().toString());
        assertEquals("Type: Lighting", ((TextView) levels.getChildAt(1)).getText().toString());
        assertEquals("Tap", text(e.findViewById(R.id.itemsLl_malfunction_fragment_editor1), R.id.contentTv_malfunction_item_malitem_edit));
        levels.getChildAt(0).performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the third entry of the location dialog, which changes the location row to Lobby.
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals("Location: Lobby", ((TextView) levels.getChildAt(0)).getText().toString());
        EditText content = e.findViewById(R.id.contentEt_malfunction_fragment_editor1);
        assertEquals("Kitchen tap leaks", content.getText().toString());
        content.setText("Basin tap leaks");
        e.findViewById(R.id.nextBtn_malfunction_fragment_editor1).performClick();

        FragmentActivity contact = open(MalfunctionActivity.class);
        View c = page(contact).getView();
        ((EditText) c.findViewById(R.id.mContactNameEt_malfunction_fragment_editor2)).setText("Lee Ka Yan");
        ((EditText) c.findViewById(R.id.mContactNumberEt_malfunction_fragment_editor2)).setText("93333333");
        c.findViewById(R.id.mSirLl_malfunction_fragment_editor2).performClick();
        contact.findViewById(R.id.submitTv_malfunction_title_bar).performClick();
        // Submitting opens the report's detail. Its id is used to read back what the server saved.
        MalfunctionBean saved = saved(detailId(open(MalfunctionActivity.class)));
        assertEquals("Basin tap leaks", saved.getRemark());
        assertEquals("Tower 1/12/A 41/21", saved.getBuilding() + "/" + saved.getFloor() + "/" + saved.getUnit() + " "
                + saved.getLocationMalfunctionClassId() + "/" + saved.getTypeMalfunctionClassId());
        assertEquals("Tap", saved.getMatterList().get(0).getContentStr());
        // Also checks the class data model directly: page 1 holds two classes, and class 2 lists
        // its sub-classes.
        assertEquals(2, ((List<?>) await(MalfunctionDataManager.sMalTypeDataModel.getBuzObjMultiListObservable(1,
                new GetMalTypeMultiListArg(mUser.getUserId(), mUser.getUserToken())).Observable())).size());
        assertEquals("Electrical", ((MalTypeBean) await(MalfunctionDataManager.sMalTypeDataModel.getBuzObjDetailObservable(
                new GetMalTypeDetailArg("2", mUser)).Observable())).getMalfunctionClassList().get(2).getName());
    }

    // ------------------------------------------------------------------------------------------

    /** As a staff build runs: the module inited staff side and staff1 logged in (each test's application inits it owner side again). */
    private void staff() throws Throwable {
        // Reinitialises the module with its own server option and estate, but with false as the
        // last argument, the staff side.
        MalfunctionModule m = MalfunctionModule.getInstance();
        m.init(mApp, m.getBgServerOption(), m.getEstate(), false);
        mUser = TestServer.loginApp("staff1", "staff1234");
        mRole = "1";
    }

    /** Opens a report's detail in the staff role of the repair desk. */
    private View detail(String id) throws InterruptedException {
        // Opens the detail for the given id in the current role and stores the activity in mPage.
        // Waits until the report number is filled, so the returned view holds loaded data.
        MalfunctionActivity.startMalfunctionDetail(mApp, id, mRole);
        mPage = open(MalfunctionActivity.class);
        View v = page(mPage).getView();
        until(() -> text(v, R.id.noTv_malfunction_fragment_detail).length() > 0);
        return v;
    }

    /** Clicks an action of the detail, confirms its dialog and waits for the state it leads to. */
    private static void act(View v, int button, String state) throws InterruptedException {
        v.findViewById(button).performClick();
        confirm();
        // The status text changes only after the server answers, so the test polls for the
        // expected state.
        until(() -> state.equals(text(v, R.id.statusTv_malfunction_fragment_detail)));
    }

    /**
     * Waits for a showing AlertDialog, presses its positive button and idles, so the confirmed
     * action is sent.
     */
    private static void confirm() throws InterruptedException {
        idle();
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the stored report through the data model, blocking on await, with the current role and
     * user.
     */
    private MalfunctionBean saved(String id) throws Throwable {
        return await(MalfunctionDataManager.sMalfunctionDataModel.getBuzObjDetailObservable(
                new GetMalfunctionDetailArg(id, mRole, mUser)).setMode(1).Observable());
    }

    private FragmentActivity openCreator() throws InterruptedException {
        // Opens the third editor page directly for building Tower 1, floor 12, unit A, skipping
        // the unit list.
        MalfunctionActivity.startMalfunctionEditor3(mApp, new MalfunctionEditor3Fragment.PageArg("Tenant", 2, "Tower 1", "12", "A"));
        return open(MalfunctionActivity.class);
    }

    /** Picks one picture in the system picker the editor opens. */
    private void pick(FragmentActivity creator) throws Exception {
        // Writes a 40 × 40 white PNG to the cache dir. It stands in for the file the picker
        // returns.
        File file = new File(mApp.getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page(creator).getView().findViewById(R.id.add_picture_matter_btn_ful_fragment_add_record).performClick();
        idle();
        // The editor asks for a picture with ACTION_GET_CONTENT. The file's Uri comes back as an
        // OK result on that intent.
        Intent picker = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(creator).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Advances the looper by 800 ms, so the delayed handling of the picked picture runs and
        // the item editor is started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
    }

    private void describePicture(FragmentActivity creator, String description) throws Exception {
        pick(creator);
        describe(creator, open(MalfunctionActivity.class), description);
    }

    /** Types the description in the item editor, confirms, and hands the result back to the editor. */
    private void describe(FragmentActivity creator, FragmentActivity itemEditor, String description) throws InterruptedException {
        ((EditText) page(itemEditor).getView().findViewById(R.id.contentEt_ful_fragment_picture_matter_edition)).setText(description);
        itemEditor.findViewById(R.id.confirmTv_malfunction_title_bar).performClick();
        idle();
        // Confirming must finish the item editor. Its result is then passed to the creator by
        // hand.
        assertTrue(itemEditor.isFinishing());
        shadowOf(creator).receiveResult(itemEditor.getIntent(), shadowOf(itemEditor).getResultCode(), shadowOf(itemEditor).getResultIntent());
        idle();
    }

    /** Holds the record button a little over a second; the recorder of the test JVM writes nothing, so the test writes the take. */
    private void record(View v) throws Exception {
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View button = v.findViewById(R.id.RecordVoiceBtn_repair_request_fragment_editor1);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        // Holds the button in real time for 1.25 s, unlike the 100 ms press the too-short test
        // uses.
        Thread.sleep(1250);
        idle();
        String path = ((RecordButton) button).getAudioFilePath();
        // Writes three bytes at the recorder's path, so the clip file exists when the button is
        // released.
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1250, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.PlayVoiceBtn_repair_request_fragment_editor1).getVisibility());
    }

    private String detailId(FragmentActivity detail) {
        return page(detail).getArguments().getString("ARG_MalfunctionId");
    }

    /**
     * Polls started intents until one targets the given class, then builds that activity from the
     * intent and runs it through setup. getNextStartedActivity removes each intent it returns, so
     * intents for other classes seen while waiting are discarded.
     */
    private FragmentActivity open(Class<? extends FragmentActivity> type) throws InterruptedException {
        Intent[] intent = {null};
        until(() -> {
            Intent next = shadowOf(mApp).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) intent[0] = next;
            return intent[0] != null;
        });
        FragmentActivity activity = Robolectric.buildActivity(type, intent[0]).setup().get();
        idle();
        return activity;
    }

    private static Fragment page(FragmentActivity activity) {
        // Every page of the repair flow is the fragment in the activity's single container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFl_malfunction_activity_main);
    }

    /**
     * Waits for a showing list dialog and taps the entry whose text equals the name. If the name
     * appears twice, the last match wins. If it is missing, the assertion fails with the name as
     * its message. Confirms the choice with the positive button.
     */
    private static void choose(String name) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) position = i;
        assertTrue(name, position >= 0);
        list.performItemClick(null, position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Lays the list out first and scans only its laid-out children. It returns null while the
     * adapter has no rows yet.
     */
    private static View row(RecyclerView rv, String unit) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (unit.equals(text(rv.getChildAt(i), com.welbelia.fun.handover.creator.R.id.nameTv_defect_fragment_cs_property_list_item)))
                return rv.getChildAt(i);
        return null;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Throws if the id is not found under the root, because findViewById then returns null.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks already queued on the main looper, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
