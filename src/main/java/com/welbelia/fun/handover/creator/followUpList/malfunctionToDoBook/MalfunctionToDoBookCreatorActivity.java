/*
 * Opens an activity whose content is a fragment stack rooted at the user's booking record list.
 * Its toolbar is wrapped by a title-bar manager, which fragments reach through
 * getMalfunctionToDoBookToolBarView. Toolbar navigation and the system back key both end in
 * closeCurrentPage, which finishes the activity when at most one page is stacked and otherwise
 * defers to the base class. go2DefectCreatorList hands navigation over to the defect list
 * activity.
 */
package com.welbelia.fun.handover.creator.followUpList.malfunctionToDoBook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorListActivity;
import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.malfunctionToDoBook.view.base.MalfunctionToDoBookTitleBarManager;
import com.welbelia.fun.handover.creator.malfunctionToDoBook.view.page.MalfunctionUserToDoBookRecordListFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.base.MalfunctionToDoBookBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView;

/**
 * Hosts the owner's repair-visit booking list.
 */
public class MalfunctionToDoBookCreatorActivity extends FulBaseCreatorActivity implements MalfunctionToDoBookContainerView {
    /**
     * Created in onCreate, so getMalfunctionToDoBookToolBarView returns null before then.
     */
    private MalfunctionToDoBookTitleBarManager mToolBarManager;

    public static void startGetMalfunctionToDoBookRecordListPage(Context context) {
        Intent intent = new Intent(context, MalfunctionToDoBookCreatorActivity.class);
        // A context that is not an Activity has no task to join, so the new-task flag is needed
        // for startActivity to succeed.
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ful_creator_malfunction_to_do_book_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_malfunction_to_do_book_title_bar);
        mToolBarManager = new MalfunctionToDoBookTitleBarManager(this, toolbar);
        mToolBarManager.init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After recreation the fragment manager restores its own fragments, so showing the list
        // again would stack a second copy.
        if (savedInstanceState == null)
            new MalfunctionUserToDoBookRecordListFragment.Builder(this).clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key to the same check the toolbar arrow uses.
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // With one entry left only the root list is showing, so the activity closes rather than
        // leaving an empty container. With two entries, the base class's back handling runs
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public void go2DefectCreatorList(Context context) {
        DefectCreatorListActivity.start(context);
    }

    @Override
    public MalfunctionToDoBookTitleBarView getMalfunctionToDoBookToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(MalfunctionToDoBookBaseFragment fragment) {
    }
}
