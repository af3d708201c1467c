package com.welbelia.fun.handover.creator.followUpList.followUpAppointment;

import android.support.v4.app.Fragment;

import android.content.Context;

import rx.Observable;
import rx_activity_result.Result;
import rx_activity_result.RxActivityResult;

/**
 * Changes the defect's booking: the selection starts with the current booking in the cache, which
 * is cancelled once the new one is made.
 */
public class FuaCreatorActivity4Reserve extends FuaCreatorActivity {

    public static <T extends Fragment> Observable<Result<T>> startFoaSelection(Context context, T fragment, String defectId) {
        return RxActivityResult.on(fragment).startIntent(intent(context, FuaCreatorActivity4Reserve.class, defectId, null, 1));
    }

    @Override
    protected void loadBooking(boolean showCurrent) {
        super.loadBooking(false);
    }
}
