package com.welbelia.fun.visitorregisterstaffimpl.registerrecord.view.page;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;

import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.visitorregister.visitormanagement.impl.VisitorManagementActivity;
import com.welbelia.fun.visitorregisterstaffimpl.registerrecord.impl.RegisterRecordStaffActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.testutil.TestServer;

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
 * resident's registrations, one page per visitor, and passing a visitor through VisitOperation.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffRegisterRecordTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mApp = RuntimeEnvironment.getApplication();
        VisitorRegisterModule module = VisitorRegisterModule.getInstance();
        module.init(mApp, module.getBgServerOption(), AppConfiguration.getInstance().getCurrentSelectedEstate(), false);
        logIn("staff1", "staff1234");
    }

    @Test
    public void listsResidentsRegistrationsAndPassesAVisitor() throws Exception {
        Intent intent = VisitorManagementActivity.createIntent(mApp, RegisterRecordStaffActivity.class,
                RegisterRecordMultiListFragment.PAGE_TAG, new RegisterRecordMultiListFragment.Builder(mApp, 0));
        RegisterRecordStaffActivity list = Robolectric.buildActivity(RegisterRecordStaffActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.list_rv_registerrecord_fragment_list_staff);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Yip Kin Fai", ((TextView) rv.getChildAt(2).findViewById(R.id.nameTv_registerrecord_fragment_list_item_staff)).getText().toString());

        rv.getChildAt(1).performClick();
        View page = visitorPage(next(list, RegisterRecordStaffActivity.class), "Ho Wai Man");
        click(page.findViewById(R.id.confirmTv_visitor_register_main_staff));
        confirm(dialog());
        until(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page of the given visitor in a registration's staff page. */
    private static View visitorPage(RegisterRecordStaffActivity detail, String visitor) throws Exception {
        ViewPager pager = detail.findViewById(R.id.view_pager_visitor_register_fragment_record_detial_staff);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        for (int p = 0; p < 2; p++) {
            pager.setCurrentItem(p);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView t = pager.getChildAt(i).findViewById(R.id.nameTv_visitor_register_main_staff);
                if (visitor.equals(t.getText().toString())) return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + visitor);
    }

    @Test
    public void rejectsAVisitorWithAPresetReason() throws Exception {
        RegisterRecordDetailFragment.Builder b = new RegisterRecordDetailFragment.Builder(mApp, "302", 0);
        Intent intent = VisitorManagementActivity.createIntent(mApp, RegisterRecordStaffActivity.class, RegisterRecordDetailFragment.PAGE_TAG, b);
        RegisterRecordStaffActivity detail = Robolectric.buildActivity(RegisterRecordStaffActivity.class, intent).setup().get();
        View page = visitorPage(detail, "Lee Ka Yan");
        click(page.findViewById(R.id.infoTv_visitor_register_main_staff));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.refuse_visitor_visitor_register_dialog_show_opertaion_staff));
        RegisterRecordStaffActivity reject = next(detail, RegisterRecordStaffActivity.class);
        TagFlowLayout tags = reject.findViewById(R.id.id_flowlayout);
        until(() -> tags.getChildCount() == 3);
        click(tags.getChildAt(0));
        EditText remark = reject.findViewById(R.id.remarkEt_visitor_reject_info_staff);
        assertEquals("ID does not match. ", remark.getText().toString());
        click(reject.findViewById(R.id.submitTv_registerrecord_title_bar_staff));
        confirm(dialog());
        until(reject::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(reject).getResultCode());
    }
}
