/*
 * Contract for the activity that hosts the saved-visitor pages. It opens the edit, detail and list
 * pages as fragments and hands back their results as Observable<Result>, goes back a page, exposes
 * the title bar and records the current fragment. mContainerResID is the layout id where the
 * fragment builders place these pages.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Host of the saved-visitor pages (owner and staff).
 */
public interface VisitorManagementContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {
    /**
     * An interface field, so it is implicitly static and final;
     * BaseVisitorManagementFragmentBuilder returns it as its container id.
     */
    int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    /**
     * Adds a visitor when the bean is null, else edits it.
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Activity activity, T fragment, VisitorManagementBean bean, int applicationType);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Activity activity, T fragment, String visitorManagementId);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Activity activity, T fragment, int applicationType);

    void pageBack();

    VisitorManagementTitleBarView getVisitorManagementToolBarView();

    void setCurrentFragment(RegisterRecordBaseView fragment);
}
