/*
 * Checks drafting and submitting a new text matter for the chosen unit's follow-up list. openDraft
 * opens the editor for FulMatter.ID_LOCAL_RECORD. chooseText picks an entry by its label in the
 * dialog the add-matter button shows. The first test fills place, text and phone, submits, and
 * then checks the server and FulDataManager.sCache: the matter is listed and the local draft is
 * gone. The second test leaves the phone empty and expects the phone prompt as a toast.
 */
package com.welbelia.fun.handover.creator.followUpList.view;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.handover.HandoverLogin;
import com.welbelia.fun.handover.creator.followUpList.FollowUpListCreatorActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectServerInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.mtr.shops.R;
import com.welbelia.testutil.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.welbelia.fun.handover.creator.followUpList.defect.DefectDetailTest.settle;
import static com.welbelia.fun.handover.creator.followUpList.defect.DefectListTest.choosePremises;
import static com.welbelia.testutil.TestServer.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a new text matter drafted locally (place, text, phone) and submitted. */
@RunWith(RobolectricTestRunner.class)
public class FulMatterEditionTest {
    /**
     * Kept from setUp's sign-in for the server queries after submitting.
     */
    private UserInterface mUser;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        mUser = HandoverLogin.signIn("owner1", "pass1234");
        choosePremises("Tower 1", "12", "A");
    }

    private FollowUpListCreatorActivity openDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The starter queues its intent on the application; the next line builds the editor from
        // that intent.
        FollowUpListCreatorActivity.startDefectEditor(app, FulMatter.ID_LOCAL_RECORD);
        FollowUpListCreatorActivity act = Robolectric.buildActivity(FollowUpListCreatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return act;
    }

    private static void chooseText(String label) throws Exception {
        // Takes the latest dialog's window content; the search below starts from its root view, so
        // the whole dialog window is searched.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        root.getRootView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Fails with a plain assertion when no view shows the label, instead of an index error on
        // the next line.
        assertFalse(found.isEmpty());
        // Only the first match is clicked when several views carry the same label.
        found.get(0).performClick();
        settle();
    }

    @Test
    public void submitsATextMatterAndForgetsTheDraft() throws Throwable {
        FollowUpListCreatorActivity act = openDraft();
        Spinner place = act.findViewById(R.id.positionSp_ful_fragment_add_record);
        // The place spinner offers two entries; index 1 picks the second.
        assertEquals(2, place.getAdapter().getCount());
        place.setSelection(1);
        settle();
        act.findViewById(R.id.add_matter_btn_ful_fragment_add_record).performClick();
        settle();
        chooseText(act.getString(R.string.ful_Add_Text));
        ((EditText) act.findViewById(R.id.textContentEt_ful_fragment_add_record)).setText("Loose tile by the window");
        ((EditText) act.findViewById(R.id.telEt_ful_fragment_add_record)).setText("9111 1111");
        act.findViewById(R.id.submitBtn_ful_fragment_add_record).performClick();
        settle();

        // A successful submit leaves no locally cached draft.
        assertNull(FulDataManager.sCache.getLocalFulMatter());
        // Read back straight from the server for defect 502, with null as the third argument.
        ArrayList<FulMatter> all = await(FulDataManager.getMatterListObservable(mUser, "502", null));
        boolean found = false;
        // Matches on the matter's text detail at any position in the list.
        for (FulMatter m : all) found |= "Loose tile by the window".equals(m.getTextDetail());
        assertTrue(found);
        // grouped under its place on the defect's detail: 2 matters before, 3 now
        assertEquals(3, await(DefectDataManager.getRepairDetailObservable(new DefectServerInterface.GetRepairDetailArg(mUser, "502", "-301"))).getMatterSum());
    }

    @Test
    public void aMatterWithoutPhoneIsNotSent() throws Exception {
        FollowUpListCreatorActivity act = openDraft();
        act.findViewById(R.id.add_matter_btn_ful_fragment_add_record).performClick();
        settle();
        chooseText(act.getString(R.string.ful_Add_Text));
        ((EditText) act.findViewById(R.id.textContentEt_ful_fragment_add_record)).setText("Loose tile");
        ((EditText) act.findViewById(R.id.telEt_ful_fragment_add_record)).setText("");
        // Text is filled, the phone is blank and no place is chosen; the toast checked below is
        // the phone prompt.
        act.findViewById(R.id.submitBtn_ful_fragment_add_record).performClick();
        settle();
        // Only the toast is checked here; no server read follows.
        assertEquals(act.getString(R.string.ful_input_tel_first), ShadowToast.getTextOfLatestToast());
    }
}
