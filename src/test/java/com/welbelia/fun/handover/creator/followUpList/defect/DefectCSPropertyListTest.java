/*
 * Checks that the premises picker, opened with "ReportRepair", lists the signed-in owner's units
 * in a commercial-building list and a shopping-mall list. It then checks that tapping a unit
 * stores it through FulModule and starts MalfunctionActivity. waitFor is defined here and imported
 * by the other tests in this package and by FulOtherPagesTest, so its timing affects all of them.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.fun.malfunction.view.impl.MalfunctionActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home tile "report repair" opens the premises picker; tapping a unit keeps it and opens the repair creator. */
@RunWith(RobolectricTestRunner.class)
public class DefectCSPropertyListTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Pumps the main looper every 5 ms until the animator shows the wanted child or 15000 ms pass,
     * then asserts the child. A timeout therefore fails with the child last shown instead of
     * hanging. If the child is already shown, the loop body never runs.
     */
    public static void waitFor(ViewAnimator va, int child) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (va.getDisplayedChild() != child && System.currentTimeMillis() < end) {
            // idle() runs main-thread work that has been posted, such as results handed back from
            // server requests; the sleep gives other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(child, va.getDisplayedChild());
    }

    @Test
    public void listsMyUnitsByTabAndKeepsThePickedOne() throws Exception {
        HandoverLogin.signIn("owner1", "pass1234");
        Application app = RuntimeEnvironment.getApplication();
        DefectCreatorActivity.startDefectCSPropertyList(app, "ReportRepair");
        DefectCreatorActivity act = Robolectric.buildActivity(DefectCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ViewAnimator va = act.findViewById(R.id.viewAnimator_defect_fragment_cs_property_list);
        waitFor(va, 0);
        assertTrue(va.isShown());
        RecyclerView building = act.findViewById(R.id.commercial_buildingRv_defect_fragment_cs_property_list);
        RecyclerView mall = act.findViewById(R.id.shopping_mallRv_defect_fragment_cs_property_list);
        // owner1 has two units in each list.
        assertEquals(2, building.getAdapter().getItemCount());
        assertEquals(2, mall.getAdapter().getItemCount());
        // Lays out the building list so that row views exist and getChildAt(1) can return the
        // second unit.
        building.measure(0, 0);
        building.layout(0, 0, 1000, 1000);
        TextView second = building.getChildAt(1).findViewById(R.id.nameTv_defect_fragment_cs_property_list_item);
        assertEquals("D", second.getText().toString());

        // Taps unit D of Tower 1 floor 8; idle lets the click handler store the bean and start the
        // next activity before both are checked.
        building.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CSPropertyBean kept = FulModule.getCurrentCSPropertyBean();
        assertEquals("Tower 1", kept.getBuilding());
        assertEquals("8", kept.getFloor());
        assertEquals("D", kept.getUnit());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(MalfunctionActivity.class.getName(), next.getComponent().getClassName());
    }
}
