/*
 * Checks the defect list for the chosen premises. Tower 1 / 12 / A lists two defects with
 * reference numbers 1 then 2, and tapping a row opens a DefectCreatorActivity that loads to child
 * 0. Tower 1 / 8 / D ends on child 2. choosePremises is defined here and used by DefectDetailTest
 * and FoaBookingTest to set the current premises without going through the picker.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.gson.Gson;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: my defects of the chosen premises, newest first, in the owner's state tab; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class DefectListTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Builds a CSPropertyBean by parsing JSON text, so the keys follow the bean's Gson field
     * mapping and the fixed status fields are set together with the address. Building, floor and
     * unit are pasted into the text as they are, so they must contain no quote or backslash.
     */
    public static void choosePremises(String building, String floor, String unit) {
        FulModule.setCurrentCSPropertyBean(new Gson().fromJson("{\"Building\":\"" + building + "\",\"Floor\":\"" + floor
                + "\",\"Unit\":\"" + unit + "\",\"PropertyType\":1,\"ReportProjectStatus\":2,\"AddMatterStatus\":1,\"MatterStatus\":1}", CSPropertyBean.class));
    }

    @Test
    public void listsTheDefectsOfThePremisesAndOpensOne() throws Exception {
        HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "12", "A");
        Application app = RuntimeEnvironment.getApplication();
        DefectCreatorListActivity.start(app);
        // The static starter only records the intent on the application; the activity is built
        // from it on the next line.
        Intent intent = shadowOf(app).getNextStartedActivity();
        DefectCreatorListActivity act = Robolectric.buildActivity(DefectCreatorListActivity.class, intent).setup().get();

        ViewAnimator va = act.findViewById(R.id.viewAnimator_repair_fragment_list);
        waitFor(va, 0);
        assertTrue(va.isShown());
        RecyclerView rv = act.findViewById(R.id.list_rv_repair_fragment_list);
        // Lays out the list so that rows 0 and 1 exist as children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Rows must appear in reference order, 1 then 2.
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.RefNoTv_defect_item_list)).getText().toString());
        assertEquals("2", ((TextView) rv.getChildAt(1).findViewById(R.id.RefNoTv_defect_item_list)).getText().toString());

        // Taps the second row; idle lets the click record the start of the detail page before it
        // is read.
        rv.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(DefectCreatorActivity.class.getName(), detail.getComponent().getClassName());
        DefectCreatorActivity page = Robolectric.buildActivity(DefectCreatorActivity.class, detail).setup().get();
        waitFor((ViewAnimator) page.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
    }

    @Test
    public void premisesWithoutDefectsShowTheEmptyPage() throws Exception {
        HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "8", "D");
        Application app = RuntimeEnvironment.getApplication();
        DefectCreatorListActivity.start(app);
        DefectCreatorListActivity act = Robolectric.buildActivity(DefectCreatorListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Unit D on floor 8 has no defects, so the list must end on child 2.
        waitFor((ViewAnimator) act.findViewById(R.id.viewAnimator_repair_fragment_list), 2);
    }
}
