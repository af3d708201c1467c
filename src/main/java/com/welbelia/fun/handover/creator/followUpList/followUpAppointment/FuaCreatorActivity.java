/*
 * Hosts the follow-up appointment pages for one defect. On a fresh start onCreate empties the
 * shared FoaDataManager cache and stores the defect id in it. If a DefectBean came in the intent
 * it shows the selection at once; otherwise it loads the defect's booking and picks the result,
 * record detail or selection page from its status. Pages register through setCurrentFragment and
 * get back presses first. Subclasses can reuse the protected intent builder, getDefectId,
 * loadBooking and showSelection.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.followUpList.FulBaseCreatorActivity;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorListActivity;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.base.FoaToolBarManager;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaRecordDetailFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaResultRecordFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaSelectionFragment;
import com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.page.FoaTipFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.DefectDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.DefectBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.FoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaRecord;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaTips;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.base.FoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.view.inter.FoaTitleBarView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulUserInterface;

import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Follow-up appointment of a defect: its current booking (or the result of a finished visit) when
 * there is one, otherwise the date and slot choice.
 */
public class FuaCreatorActivity extends FulBaseCreatorActivity implements FoaContainerView {
    public static final String EXTRA_Type = "EXTRA_Type";
    protected static final String EXTRA_DefectId = "EXTRA_DefectId";
    private static final String EXTRA_DefectBean = "EXTRA_DefectBean";
    private FoaToolBarManager mToolBarManager;
    private WeakReference<FoaBaseFragment> mCurrentFragment;

    /**
     * cls lets a subclass start itself with the same extras. A null defectBean makes onCreate load
     * the booking before choosing a page, and a non-activity context adds NEW_TASK.
     */
    protected static Intent intent(Context context, Class<?> cls, String defectId, DefectBean defectBean, int type) {
        Intent intent = new Intent(context, cls).putExtra(EXTRA_DefectId, defectId)
                .putExtra(EXTRA_DefectBean, defectBean).putExtra(EXTRA_Type, type);
        if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Passes no DefectBean, so the booking is always looked up first; nothing is returned to the
     * caller.
     */
    public static void startFoaSelection(Context context, String defectId, int type) {
        context.startActivity(intent(context, FuaCreatorActivity.class, defectId, null, type));
    }

    public static <T extends Fragment> Observable<Result<T>> startFoaSelection(Context context, T fragment, String defectId, DefectBean defectBean, int type) {
        return RxActivityResult.on(fragment).startIntent(intent(context, FuaCreatorActivity.class, defectId, defectBean, type));
    }

    protected String getDefectId() {
        return getIntent().getStringExtra(EXTRA_DefectId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fua_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_fua_title_bar);
        mToolBarManager = new FoaToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // On recreation the fragment manager restores the pages, so the cache reset and page
        // choice below run only on a fresh start.
        if (savedInstanceState != null) return;
        // Drops data cached for any earlier defect before this defect's id goes into the shared
        // cache.
        FoaDataManager.destroyAllCache();
        FoaDataManager.sCache.setDefectId(getDefectId());
        if (getIntent().getSerializableExtra(EXTRA_DefectBean) != null) showSelection();
        else loadBooking(true);
    }

    /**
     * Reads the defect's booking into the cache, then shows it when it is current or its visit is
     * finished (if asked) or else the selection.
     */
    protected void loadBooking(final boolean showCurrent) {
        // Fetches the user, then that user's booking for this defect. The record is stored in the
        // cache before any page is built, even when it is null.
        getFoaUser().flatMap(user -> FoaDataManager.getDefectBookObservable(user, getDefectId())).subscribe(record -> {
            FoaDataManager.sCache.setHandoverHouseRecord(record);
            // Example: with showCurrent true, a finished-visit status opens the result page and a
            // successful-booking status opens the record detail. Any other status, a null record
            // or showCurrent false goes to selection.
            if (showCurrent && record != null && record.getStatus() == FoaRecord.BOOK_STATUS_3_HO_COMPLETE)
                new FoaResultRecordFragment.Builder(this).clearFragmentStack().display();
            else if (showCurrent && record != null && record.getStatus() == FoaRecord.BOOK_STATUS_2_BOOK_SUCC)
                new FoaRecordDetailFragment.Builder(this, getDefectId(), getType()).clearFragmentStack().display();
            else showSelection();
        }, throwable -> {
            // A NoSuchElementException or a no-data error means there is no booking, so selection
            // opens instead of an error.
            if (throwable instanceof NoSuchElementException || DefectDataManager.isNoData(throwable)) showSelection();
            else if (!DefectDataManager.dealError(throwable, this)) {
                showInfo(getString(R.string.util_toast_failed_get_data));
                finish();
            }
        });
    }

    protected void showSelection() {
        // The DefectBean extra is null whenever selection is reached through loadBooking from
        // onCreate, so the page then gets a null bean.
        new FoaSelectionFragment.Builder(this, getDefectId(), (DefectBean) getIntent().getSerializableExtra(EXTRA_DefectBean), getType())
                .clearFragmentStack().display();
    }

    @Override
    public void onBackPressed() {
        FoaBaseFragment fragment = mCurrentFragment == null ? null : mCurrentFragment.get();
        if (fragment != null && fragment.onBackPressed()) return;
        closeCurrentPage();
    }

    @Override
    protected void closeCurrentPage() {
        // With at most one entry the activity finishes. Otherwise the superclass handles back,
        // which avoids this class's onBackPressed asking the page again.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else super.onBackPressed();
    }

    @Override
    public FoaTitleBarView getFoaToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(FoaBaseFragment fragment) {
        // Weak, so a removed page is not kept alive; a null get() just skips the page in
        // onBackPressed.
        mCurrentFragment = new WeakReference<>(fragment);
    }

    @Override
    public Observable<FulUserInterface> getFoaUser() {
        return getFulUser();
    }

    @Override
    public void showTipUi(FoaTips tip) {
        // Unlike the other pages here, the tip is displayed without clearFragmentStack.
        new FoaTipFragment.Builder(this, tip.getTitle(), tip.getContent()).display();
    }

    @Override
    public void go2DefectCreatorList(Context context) {
        // Returns to the defect list activity, whose CLEAR_TOP start closes the activities above
        // an open instance.
        DefectCreatorListActivity.start(context);
    }
}
