/*
 * Navigation for the decoration document module, built on AppPageStarterView: going back one page
 * or a given number of steps, leaving the module, and opening the list or detail page. The page
 * openers return an Observable of Result typed to the root fragment passed in.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface DecorationDocumentPageStarterView extends AppPageStarterView {

    public void pageBack();



    public void exitDecorationDocumentModule();

    public void goBackPage(int step);

    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentListPage(Context context, T rootFragment);

    public <T extends Fragment> Observable<Result<T>> showDecorationDocumentDetailPage(Context context, T rootFragment, String documentId);
}
