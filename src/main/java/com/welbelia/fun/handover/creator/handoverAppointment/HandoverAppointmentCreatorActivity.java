/*
 * Hosts the handover appointment pages as fragments under one toolbar. Started with a record
 * extra, it caches that record and opens the slot selection for it at once, skipping the
 * presenter. Started without one, it resolves the user, asks the presenter for the house setting,
 * and in showHouseSettingUi picks the selection, result or detail page from that setting. Back
 * goes first to the current fragment through a weak reference, then pops the stack or finishes.
 * The show methods either start this activity again or show a page here, returning an empty
 * Observable.
 */
package com.welbelia.fun.handover.creator.handoverAppointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.fun.handover.creator.handoverAppointment.view.base.HoaToolBarManager;
import com.welbelia.fun.handover.creator.handoverAppointment.view.page.HoaRecordDetailFragment;
import com.welbelia.fun.handover.creator.handoverAppointment.view.page.HoaResultRecordFragment;
import com.welbelia.fun.handover.creator.handoverAppointment.view.page.HoaSelectionFragment;
import com.welbelia.fun.handover.creator.handoverAppointment.view.page.HoaTipFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.HoaDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverAppointmentRecord;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HandoverHouseSettingBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.presenter.HoaHouseSettingPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.base.HoaBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaContainerView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaHouseSettingView;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaTitleBarView;

import org.joda.time.DateTime;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Host of the handover appointment pages. It opens the owner's latest booking (its detail, or its
 * result once handed over), otherwise the slot selection; with a record extra it opens the
 * selection to change that booking.
 */
public class HandoverAppointmentCreatorActivity extends AppBaseActivity implements HoaContainerView, HoaHouseSettingView {
    /**
     * Carries a serialized HandoverAppointmentRecord; null means there is no booking to change.
     */
    private static final String EXTRA_Record4Reserve = "EXTRA_Record4Reserve";
    private HoaToolBarManager mToolBarManager;
    /**
     * Weak so a fragment that registered itself can still be collected; a cleared reference sends
     * back straight to pageBack.
     */
    private WeakReference<HoaBaseFragment> mCurrentFragmentWeakRef;
    private final HoaHouseSettingPresenter mHoaHouseSettingPresenter = new HoaHouseSettingPresenter();

    public static void startHoaSelection(Context context) {
        context.startActivity(getIntent(context, null));
    }

    /**
     * A null record still puts the extra, which reads back as null in onCreate and leads to the
     * house-setting path.
     */
    private static Intent getIntent(Context context, HandoverAppointmentRecord record4Reserve) {
        Intent intent = new Intent(context, HandoverAppointmentCreatorActivity.class).putExtra(EXTRA_Record4Reserve, record4Reserve);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hoa_creator_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_hoa_title_bar);
        mToolBarManager = new HoaToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        HandoverAppointmentRecord record4Reserve = (HandoverAppointmentRecord) getIntent().getSerializableExtra(EXTRA_Record4Reserve);
        // This path never attaches the presenter, so no house-setting callbacks arrive.
        if (record4Reserve != null) {
            HoaDataManager.sCache.setHandoverHouseRecord(record4Reserve);
            new HoaSelectionFragment.Builder(record4Reserve).setContext(this).display();
            return;
        }
        // Attached before the request so the result callbacks reach this view; if the user cannot
        // be obtained, the activity closes.
        mHoaHouseSettingPresenter.attachView(this);
        getHoaUser().subscribe(user -> mHoaHouseSettingPresenter.getHouseSetting(user, DateTime.now().toString()),
                e -> finish());
    }

    @Override
    protected void onDestroy() {
        mHoaHouseSettingPresenter.detachView(false);
        super.onDestroy();
    }

    @Override
    public void showHouseSettingUi() {
        HandoverHouseSettingBean setting = mHoaHouseSettingPresenter.getHandoverHouseSettingBean();
        // Every cache is cleared before the new record is stored, so nothing from an earlier
        // booking remains.
        HoaDataManager.destroyAllCache();
        if (!setting.isBooked()) {
            new HoaSelectionFragment.Builder((HandoverAppointmentRecord) null).setContext(this).display();
            return;
        }
        HoaDataManager.sCache.setHandoverHouseRecord(setting.getHandoverHouseRecord());
        // Status value 3 opens the result page; any other status of a booked house opens the
        // booking detail.
        if (setting.getHandoverHouseRecord().getHandoverStatus() == 3) {
            new HoaResultRecordFragment.Builder(this).display();
        } else {
            new HoaRecordDetailFragment.Builder(this).display();
        }
    }

    @Override
    public void showLoadingHouseSettingUi() {
    }

    @Override
    public void showFailHouseSettingUi() {
        finish();
    }

    @Override
    public void showEmptyHouseSettingUi() {
        new HoaSelectionFragment.Builder((HandoverAppointmentRecord) null).setContext(this).display();
    }

    @Override
    public HoaTitleBarView getHoaToolBarView() {
        return mToolBarManager;
    }

    @Override
    public void setCurrentFragment(HoaBaseFragment currentFragment) {
        mCurrentFragmentWeakRef = new WeakReference<>(currentFragment);
    }

    @Override
    public void onBackPressed() {
        HoaBaseFragment fragment = mCurrentFragmentWeakRef == null ? null : mCurrentFragmentWeakRef.get();
        // A fragment that returns true has handled back itself, and nothing more happens.
        if (fragment != null && fragment.onBackPressed()) return;
        pageBack();
    }

    @Override
    public void pageBack() {
        // At one entry or fewer the activity finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) finish();
        else getSupportFragmentManager().popBackStack();
    }

    @Override
    public void goBackPage(int limit) {
        for (int i = 0; i < limit; i++) {
            pageBack();
            // Applies the pop now so the next pageBack sees the new stack count. Example: limit 2
            // with three entries pops to two, then to one. Limit 3 with two entries pops once,
            // then calls finish on each later pass.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void exitHoaModule() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Opens the module anew at once, above any open instance (which is closed).
     */
    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaSelection(Context context, T fragment) {
        // Nothing is emitted, so callers see only completion while the new start reloads the house
        // setting.
        context.startActivity(getIntent(context, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaSelection4Reserve(Context context, T fragment, HandoverAppointmentRecord record) {
        // Starts this activity for a result, targeted at the fragment, with the record to change.
        return RxActivityResult.on(fragment).startIntent(getIntent(context, record));
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaRecordDetail(Context context, T fragment, String handoverAppointmentId) {
        // Completes at once without emitting, so no detail page is opened from here.
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaTipsPage(Context context, T fragment, String title, String content) {
        // The tip page is pushed here as a fragment, so no result ever comes back.
        showTipUi(title, content);
        return Observable.empty();
    }

    @Override
    public <T extends Fragment> Observable<Result<T>> showHoaStateList(Context context, T fragment, String title) {
        return Observable.empty();
    }

    @Override
    public void showTipUi(String title, String content) {
        new HoaTipFragment.Builder(this, title, content).display();
    }
}
