/*
 * Starts the defect state list page in the defect activity by passing its page tag and builder as
 * extras under the ABuilder keys. FLAG_ACTIVITY_CLEAR_TOP closes activities above an instance
 * already in the task; addFlags keeps that flag when NEW_TASK is added for a non-activity context.
 */
package com.welbelia.fun.handover.creator.followUpList.defect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbelia.fun.handover.creator.followUpList.defectState.view.page.DefectStateListFragment;

/**
 * The owner's defect list (state tabs); starting it again returns to the one already open.
 */
public class DefectCreatorListActivity extends DefectCreatorActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DefectCreatorListActivity.class)
                .putExtra(ABuilder.EXTRA_PAGE_TAG, DefectStateListFragment.PAGE_TAG)
                .putExtra(ABuilder.EXTRA_RepairListFragmentBuilder, new DefectStateListFragment.Builder())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
