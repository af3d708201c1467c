/*
 * Navigation contract for the staff to-do book pages: three methods leave or step back, and four
 * open a page for a target fragment and return an RxJava Observable of an rx_activity_result
 * Result typed to that fragment.
 */
package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Navigation of the staff to-do book pages.
 */
public interface MalfunctionToDoBookPageStarterView {
    void exitOtModule();

    void pageBack();

    /**
     * Takes a count of pages, where pageBack takes none.
     */
    void goBackPage(int backPageNum);

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookStateListPage(Context context, T targetFragment, String fragmentResId, String tag, String backStackTag);

    <T extends Fragment> Observable<Result<T>> showMsgNotificationListPage(Context context, T targetFragment, String fragmentResId, String tag, String backStackTag);

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookDetailPage(Context context, T targetFragment, String malfunctionToDoBookId);

    <T extends Fragment> Observable<Result<T>> showMalfunctionToDoBookRecordListPage(Context context, T targetFragment);
}
