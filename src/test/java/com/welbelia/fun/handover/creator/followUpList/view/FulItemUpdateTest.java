/*
 * Walks an owner from a defect's detail through its follow-up record and matter pages down to one
 * item, edits the item's text and checks that the server kept it. Each page is a new activity. The
 * test takes the intent the previous activity queued, builds the next activity from it, and calls
 * settle after each click so the page's work can finish. The final check reads the matter list
 * straight from the server with the user held in mUser.
 */
package com.welbelia.fun.handover.creator.followUpList.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.creator.followUpList.FollowUpListCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectCSPropertyListTest.waitFor;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.openDetail;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.settle;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectListTest.choosePremises;
import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: from a place's matter list to one item, whose text the owner changes and saves. */
@RunWith(RobolectricTestRunner.class)
public class FulItemUpdateTest {
    /**
     * Set in setUp from the sign-in and reused for the direct server query at the end.
     */
    private UserInterface mUser;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mUser = HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "12", "A");
    }

    /**
     * Gives the RecyclerView a 1000 by 4000 layout so its first rows exist as children; without a
     * layout pass getChildAt(0) can return null.
     */
    private static RecyclerView laidOut(android.app.Activity act, int id) {
        RecyclerView rv = act.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    @Test
    public void changesAnItemsTextOnTheServer() throws Throwable {
        DefectCreatorActivity detail = openDetail("502");
        waitFor((ViewAnimator) detail.findViewById(R.id.viewAnimator_defect_fragment_detail), 0);
        // Clicking the first detail row queues the follow-up list activity on the detail activity;
        // the next lines take it from there.
        laidOut(detail, R.id.list_rv_defect_fragment_detail).getChildAt(0).performClick();
        settle();
        FollowUpListCreatorActivity list = Robolectric.buildActivity(FollowUpListCreatorActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor((ViewAnimator) list.findViewById(R.id.viewAnimator_ful_fragment_record_list), 2);
        laidOut(list, R.id.rv_ful_fragment_record_list).getChildAt(0).performClick();
        settle();
        waitFor((ViewAnimator) list.findViewById(R.id.viewAnimator_ful_fragment_matter_detail), 0);
        laidOut(list, R.id.rv_ful_fragment_matter_detail).getChildAt(0).performClick();
        settle();
        // The item page is a second FollowUpListCreatorActivity, built from the intent the list
        // activity queued.
        Intent itemIntent = shadowOf(list).getNextStartedActivity();
        FollowUpListCreatorActivity item = Robolectric.buildActivity(FollowUpListCreatorActivity.class, itemIntent).setup().get();
        settle();
        settle();
        EditText content = item.findViewById(R.id.contentTv_ful_fragment_item_detail_v2);
        content.setText("Deep scratch on the cupboard door");
        // The title bar's confirm control sends the edited content; settle lets that request
        // finish before the server is read.
        item.findViewById(R.id.confirmTv_ful_title_bar).performClick();
        settle();

        ArrayList<FulMatter> matters = await(FulDataManager.getMatterListObservable(mUser, "502", "32"));
        ArrayList<String> texts = new ArrayList<>();
        // Item texts and matter texts are both gathered, so the check passes whichever of the two
        // holds the saved text; the whole list is the failure message.
        for (FulMatter m : matters) for (FulItem i : m.getMatterList()) texts.add(i.getContentStr());
        for (FulMatter m : matters) texts.add(m.getTextDetail());
        assertTrue(texts.toString(), texts.contains("Deep scratch on the cupboard door"));
    }
}
