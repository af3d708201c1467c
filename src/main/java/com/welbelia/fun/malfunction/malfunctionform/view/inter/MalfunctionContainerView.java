/*
 * Defines what the host offers its pages: the shared title bar, the current page, the role it was
 * opened with, back and exit navigation, and ways to open the detail, list and editor pages. The
 * two editor openers return an observable of the activity result, typed to the caller's own
 * fragment, so the caller subscribes to get the edited data back.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.impl.R;
import com.welbelia.fun.malfunction.malfunctionform.model.MalfunctionServerInterface.UploadMalfunctionArg;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean.MalItemBean;
import com.welbelia.fun.malfunction.malfunctionform.view.base.MalfunctionTitleBarManager;
import com.welbelia.utils.fragment.BaseFragment;

import rx.Observable;
import rx_activity_result.Result;

/**
 * Host of the ReportRepair pages.
 */
public interface MalfunctionContainerView extends UserBadAuthorityView<UserInterface> {
    /**
     * Interface fields are static and final; this is the id of the layout the pages are placed in.
     */
    int mContainerResID = R.id.containerFl_malfunction_activity_main;

    MalfunctionTitleBarManager getMalfunctionToolBarView();

    void setCurrentFragment(BaseFragment fragment);

    /** Role the host was opened with ("Tenant" or a staff role "1".."7"). */
    String getAppStaffRole();

    void pageBack();

    /** Closes every page of the module. */
    void exsitMalfunctionModule();

    void showMalfunctionDetailPage(Activity activity, Fragment fragment, String malfunctionId, String appStaffRole);

    void showMalfunctionListPage(Activity activity, String appStaffRole);

    <T extends Fragment> Observable<Result<T>> showMalfunctionEditor2Page(Activity activity, T fragment, UploadMalfunctionArg arg);

    <T extends Fragment> Observable<Result<T>> showMalItemEditorPage(Activity activity, T fragment, int itemIndex, MalItemBean malItemBean);
}
