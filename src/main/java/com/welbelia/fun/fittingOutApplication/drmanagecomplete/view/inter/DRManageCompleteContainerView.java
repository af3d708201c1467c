/*
 * Contract for the activity that hosts the completion pages. It supplies the shared title bar,
 * tracks the current page, steps back one or several pages, leaves the module, and opens the list,
 * detail and decoration application detail pages. Each show method is typed to the invoking
 * fragment and returns an Observable of its Result.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.page.DecorationApplicationDetailTabFragment;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.page.DRManageCompleteDetailFragment;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Implemented by the activity hosting the completion pages.
 */
public interface DRManageCompleteContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    /**
     * Warning text: the host activity must extend FragmentActivity and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现DRManageCompleteContainerView接口";

    /**
     * Layout id of the container that holds the pages; like every interface field it is implicitly
     * static and final.
     */
    int mContainerResID = R.id.containerFl_drmanagecomplete_activity_main;

    DRManageCompleteTitleBarView getDRManageCompleteToolBarView();

    void setCurrentFragment(DRManageCompleteBaseView fragment);

    void pageBack();

    void goBackPage(int pageNumBack);

    void exitDRManageCompleteModule();

    <T extends Fragment> Observable<Result<T>> showDRManageCompleteListPage(Context context, T invoker);

    <T extends Fragment> Observable<Result<T>> showDRManageCompleteDetailPage(Context context, T invoker, DRManageCompleteDetailFragment.PageArg pageArg);

    <T extends Fragment> Observable<Result<T>> showDecorationApplicationDetailPage(Context context, T invoker, DecorationApplicationDetailTabFragment.PageArg pageArg);
}
