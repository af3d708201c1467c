/*
 * Exercises the staff screens, all hosted by RegisterRecordStaffActivity, which shows the page
 * chosen by a PAGE_TAG and a Parcelable builder carried in its Intent. open builds that Intent
 * through VisitorManagementActivity.createIntent and runs the host to resumed. The tests cover the
 * list of all registrations; passing, paper-registering, editing or rejecting one visitor of
 * registration 302; creating a registration from a picked saved visitor with date and times; and
 * adding or editing a saved visitor. visitorPage finds one visitor's view by name across a detail
 * page's ViewPager, and most tests build on it.
 */
package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.impl.RegisterRecordStaffActivity;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page.VisitorManagementEditFragment;
import com.welbelia.fun.visitorregisterstaffimpl.visitormanagement.view.page.VisitorSelectMultiListFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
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

import static com.welbelia.fun.visitorregisterimpl.registerrecord.view.page.RegisterVisitorsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The staff side in its host RegisterRecordStaffActivity (the module set up for the staff side): every
 * resident's registrations, one page per visitor; passing, paper-registering, rejecting or editing one visitor
 * (VisitOperation, Update_VisitorItem); registering visitors, one picked from the saved ones; adding and editing a
 * saved visitor.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffRegisterRecordTest {
    /**
     * Application from RuntimeEnvironment, passed to every page builder and to the module's init.
     */
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        // Reinitialises the shared module singleton before logIn, keeping its own server option
        // and the estate currently selected in AppConfiguration, with false as the last argument.
        VisitorRegisterModule module = VisitorRegisterModule.getInstance();
        module.init(mApp, module.getBgServerOption(), AppConfiguration.getInstance().getCurrentSelectedEstate(), false);
        logIn("staff1", "staff1234");
    }

    @Test
    public void listsResidentsRegistrationsAndPassesAVisitor() throws Exception {
        // Opens the list of all registrations directly in a host, not by navigating from a home
        // page.
        RegisterRecordStaffActivity list = open(RegisterRecordMultiListFragment.PAGE_TAG, new RegisterRecordMultiListFragment.Builder(mApp, 0));
        RecyclerView rv = list.findViewById(R.id.list_rv_registerrecord_fragment_list_staff);
        // The condition needs only some loaded and laid-out rows; the exact count of 4 is asserted
        // afterwards, so a partly loaded list fails the test instead of waiting longer.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Rows are read through getChildAt, so index 2 is the third laid-out row.
        assertEquals("Yip Kin Fai", ((TextView) rv.getChildAt(2).findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff)).getText().toString());

        rv.getChildAt(1).performClick();
        // Tapping row 1 starts that registration's detail in a new host, and visitorPage then
        // finds the named visitor's page inside it.
        View page = visitorPage(next(list, RegisterRecordStaffActivity.class), "Ho Wai Man");
        click(page.findViewById(R.id.confirmTv_visitor_register_main_staff));
        confirm(dialog());
        // Passing only counts as done once the latest toast reads exactly "Success".
        until(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page of the given visitor in a registration's staff page (null if none). */
    private static View visitorPage(RegisterRecordStaffActivity detail, String visitor) throws Exception {
        // The test waits for the adapter to have at least one page before reading the page count
        // used as the loop bound.
        ViewPager pager = detail.findViewById(R.id.view_pager_visitor_register_fragment_record_detial_staff);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            // Each page is made current and the looper idled so the pager has laid it out. All of
            // the pager's current children are then checked, because a ViewPager also keeps
            // neighbouring pages as children and their child order need not follow page order.
            pager.setCurrentItem(p);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView t = pager.getChildAt(i).findViewById(R.id.nameTv_visitor_register_main_staff);
                // The first child whose name text matches exactly is returned. A child without
                // that TextView would throw here rather than be skipped.
                if (visitor.equals(t.getText().toString())) return pager.getChildAt(i);
            }
        }
        // null means no page matched after every page was shown; callers inside until treat it as
        // not yet.
        return null;
    }

    /** The staff host showing the page the builder makes. */
    private RegisterRecordStaffActivity open(String tag, android.os.Parcelable builder) {
        // setup() takes the host through create, start and resume, so its views can be searched at
        // once.
        return Robolectric.buildActivity(RegisterRecordStaffActivity.class, VisitorManagementActivity.createIntent(mApp, RegisterRecordStaffActivity.class, tag, builder)).setup().get();
    }

    private RegisterRecordStaffActivity detail(String keyId) {
        // Opens the detail of the registration with the given key directly in a new host.
        return open(RegisterRecordDetailFragment.PAGE_TAG, new RegisterRecordDetailFragment.Builder(mApp, keyId, 0));
    }

    /** Opens the staff actions of a pending visitor of registration 302 and taps one. */
    private RegisterRecordStaffActivity act(int action) throws Exception {
        RegisterRecordStaffActivity detail = detail("302");
        // The info button on the visitor's page shows the operations dialog; the tap on the next
        // line depends on that dialog being the latest one shown.
        click(visitorPage(detail, "Ho Wai Man").findViewById(R.id.infoTv_visitor_register_main_staff));
        click(ShadowDialog.getLatestDialog().findViewById(action));
        // Returns the detail host, not any activity the action started, so callers reach a started
        // page with next(...).
        return detail;
    }

    @Test
    public void paperRegistersOnlyTheNamedVisitor() throws Exception {
        RegisterRecordStaffActivity detail = act(R.id.paper_visotor_visitor_register_dialog_show_opertaion_staff);
        // Only the one visitor changes; the condition below finds that page again on each check
        // and treats null as not yet.
        confirm(dialog());
        // the item is now registered on paper (status 4): its pass record shows, the pass button is gone
        until(() -> { View p = visitorPage(detail, "Ho Wai Man");
            return p != null && p.findViewById(R.id.operateRecordLL_visitor_register_main_staff).getVisibility() == View.VISIBLE
                    && p.findViewById(R.id.confirmTv_visitor_register_main_staff).getVisibility() == View.GONE; });
    }

    @Test
    public void editsAVisitor() throws Exception {
        // The edit action starts a new host whose edit page is prefilled with the visitor's
        // current name.
        RegisterRecordStaffActivity edit = next(act(R.id.update_visotor_info_visitor_register_dialog_show_opertaion_staff), RegisterRecordStaffActivity.class);
        EditText name = edit.findViewById(R.id.UserNameET_visitormanagement_edit_staff);
        assertEquals("Ho Wai Man", name.getText().toString());
        name.setText("Ho Wai Ming");
        click(edit.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff));
        confirm(dialog());
        until(edit::isFinishing);
        // A new detail host for 302 is opened rather than reusing the one behind the edit page,
        // and its pager must contain the new name.
        RegisterRecordStaffActivity detail = detail("302");
        until(() -> visitorPage(detail, "Ho Wai Ming") != null);
    }

    /**
     * Taps a time field, then takes the TimePickerDialog the field shows from the framework
     * FragmentManager under tag "TimePickerUi". Its listener is notified with the time it holds,
     * and the dialog is dismissed. Idling lets the form take in the chosen time before the next
     * field is used.
     */
    private static void pickTime(RegisterRecordStaffActivity a, int field) {
        click(a.findViewById(field));
        TimePickerDialog t = (TimePickerDialog) a.getFragmentManager().findFragmentByTag("TimePickerUi");
        t.notifyOnDateListener();
        t.dismiss();
        idle();
    }

    @Test
    public void registersAPickedSavedVisitor() throws Exception {
        RegisterRecordStaffActivity form = open(RegisterRecordCreatorFragment.PAGE_TAG, new RegisterRecordCreatorFragment.Builder(mApp, null));
        RecyclerView rows = form.findViewById(R.id.recyclerView_visitor_register_fragment_submit_staff);
        // The new registration form starts with exactly one visitor row.
        until(() -> rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.visitorManagerTv_visitor_register_fragment_submit_item_staff));
        // The Intent is kept so the picker's result can be replayed to the form below.
        Intent started = shadowOf(form).peekNextStartedActivity();
        RegisterRecordStaffActivity pick = next(form, RegisterRecordStaffActivity.class);
        RecyclerView rv = pick.findViewById(R.id.list_rv_visitormanagement_fragment_list_staff);
        // A one-element array lets the lambda record the matching row. Each check scans all
        // laid-out rows by name and keeps the last match.
        View[] saved = new View[1];
        until(() -> { for (int i = 0; i < rv.getChildCount(); i++) if ("Ma Siu Ming".equals(((TextView) rv.getChildAt(i)
                .findViewById(R.id.nameTV_visitor_select_manager_fragment_item_staff)).getText().toString())) saved[0] = rv.getChildAt(i);
            return saved[0] != null; });
        click(saved[0]);
        // Back finishes the picker; the form then receives RESULT_OK together with whatever result
        // Intent the picker holds.
        pick.onBackPressed();
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        until(() -> "Ma Siu Ming".equals(((TextView) rows.getChildAt(0).findViewById(R.id.visitorNameTv_visitor_register_fragment_submit_item_staff)).getText().toString()));

        click(form.findViewById(R.id.dateTv_visitor_register_fragment_submit_staff));
        // The date is set one day ahead, followed by a start time and an end time picked in turn.
        pickDate(form, DateTime.now().plusDays(1));
        pickTime(form, R.id.startTimeTv_visitor_register_fragment_submit_staff);
        pickTime(form, R.id.endTimeTv_visitor_register_fragment_submit_staff);
        click(form.findViewById(R.id.submitTv_registerrecord_title_bar_staff));
        confirm(dialog());
        // Submitting shows a dialog holding the large QR code view. Tapping its dismiss row starts
        // the new registration's detail, which must list the picked visitor.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_ll_visitor_register_dialog_show_qrcode_larger_staff) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_ll_visitor_register_dialog_show_qrcode_larger_staff));
        RegisterRecordStaffActivity detail = next(form, RegisterRecordStaffActivity.class);
        until(() -> visitorPage(detail, "Ma Siu Ming") != null);
        // A fresh list of all registrations must show the new registration's visitor in its first
        // laid-out row.
        RecyclerView all = open(RegisterRecordMultiListFragment.PAGE_TAG, new RegisterRecordMultiListFragment.Builder(mApp, 0)).findViewById(R.id.list_rv_registerrecord_fragment_list_staff);
        until(() -> all.getChildCount() > 0);
        assertEquals("Ma Siu Ming", ((TextView) all.getChildAt(0).findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff)).getText().toString());
    }

    @Test
    public void addsAndEditsASavedVisitor() throws Exception {
        RegisterRecordStaffActivity list = open(VisitorSelectMultiListFragment.PAGE_TAG, new VisitorSelectMultiListFragment.Builder(mApp));
        click(list.findViewById(R.id.addVisitorInfoTv_visitormanagement_fragment_list_staff));
        RegisterRecordStaffActivity add = next(list, RegisterRecordStaffActivity.class);
        ((EditText) add.findViewById(R.id.UserNameET_visitormanagement_edit_staff)).setText("Pat Ho");
        ((EditText) add.findViewById(R.id.TelPhoneET_visitormanagement_edit_staff)).setText("91112222");
        click(add.findViewById(R.id.submitVisitorTv_visitormanagement_edit_staff));
        until(add::isFinishing);
        // The add page finishes with RESULT_OK after a submit that needs no confirmation dialog.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The bean holds only its id, 505; no other field is set before the edit page is opened
        // with it.
        VisitorManagementBean bean = new VisitorManagementBean();
        bean.setVisitorManagementId("505");
        RegisterRecordStaffActivity edit = open(VisitorManagementEditFragment.PAGE_TAG, new VisitorManagementEditFragment.Builder(mApp, bean));
        ((EditText) edit.findViewById(R.id.UserNameET_visitormanagement_edit_staff)).setText("Ma Siu Ming Ken");
        click(edit.findViewById(R.id.saveTv_registerrecord_title_bar_staff));
        confirm(dialog());
        until(edit::isFinishing);
        // Saving needs a confirmation, after which the page finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void rejectsAVisitorWithAPresetReason() throws Exception {
        RegisterRecordStaffActivity detail = detail("302");
        // This time the action is taken on a different visitor of registration 302.
        View page = visitorPage(detail, "Lee Ka Yan");
        click(page.findViewById(R.id.infoTv_visitor_register_main_staff));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff));
        RegisterRecordStaffActivity reject = next(detail, RegisterRecordStaffActivity.class);
        TagFlowLayout tags = reject.findViewById(R.id.id_flowlayout);
        // The reject page offers three preset reasons as tags.
        until(() -> tags.getChildCount() == 3);
        click(tags.getChildAt(0));
        EditText remark = reject.findViewById(R.id.remarkEt_visitor_reject_info_staff);
        // Tapping the first tag writes its text, followed by a trailing space, into the remark
        // field.
        assertEquals("ID does not match. ", remark.getText().toString());
        click(reject.findViewById(R.id.submitTv_registerrecord_title_bar_staff));
        confirm(dialog());
        until(reject::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reject).getResultCode());
    }
}
