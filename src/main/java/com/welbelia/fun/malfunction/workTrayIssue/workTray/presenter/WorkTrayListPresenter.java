/*
 * Loads one list of repair classes for a type and role, keeps which class is picked, and drives
 * the view through loading, empty, failed and list states. A load first waits for a user from the
 * view's login action, then requests GetReportRepairClass through ModelSource and parses the reply
 * with Gson. The two flags of updateWorkTrayList decide whether the class list, the sub list, or
 * both are shown afterwards. Picking a class hands its sub classes to the owned
 * WorkIssueListPresenter, which uses this presenter's view and current argument when a sub class
 * is picked.
 */
package com.welbelia.fun.malfunction.workTrayIssue.workTray.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.malfunction.R;
import com.welbelia.fun.malfunction.workTrayIssue.workIssue.presenter.WorkIssueListPresenter;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.WorkTrayServerInterface.GetWorkTrayListArg;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.model.bean.WorkTrayBean;
import com.welbelia.fun.malfunction.workTrayIssue.workTray.view.inter.WorkTrayListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One list of 報修分類 (location "1" or category "2") and the selection in it; the sub classes of
 * the selected one are kept by {@link WorkIssueListPresenter}. A presenter never given a type
 * serves the location list, loaded when it is first shown.
 */
public class WorkTrayListPresenter extends BasePresenter<WorkTrayListView> {
    /**
     * Default argument of type "1" with no role, used when showWorkTrayListUi triggers a load
     * before any updateWorkTrayList call.
     */
    private GetWorkTrayListArg mArg = new GetWorkTrayListArg("1", null);
    private String mAppStaffRole;
    private List<WorkTrayBean> mWorkTrayList;
    /**
     * -1 until a class is picked; reset on every successful load.
     */
    private int mSelected = -1;
    private final WorkIssueListPresenter mWorkIssueListPresenter = new WorkIssueListPresenter(this);
    /**
     * The running load; it is unsubscribed before a new load starts and on detach, so only the
     * latest load's result reaches the view.
     */
    private Subscription mSubscription;

    /**
     * @param showTrayList  show the list once loaded
     * @param showIssueList show the sub list of the selection once loaded
     */
    public void updateWorkTrayList(String type, String appStaffRole, final boolean showTrayList, final boolean showIssueList) {
        // The argument is replaced on each call, so getArg and the sub presenter see the latest
        // load's type and role even before it finishes.
        mArg = new GetWorkTrayListArg(type, appStaffRole);
        mAppStaffRole = appStaffRole;
        if (mSubscription != null) mSubscription.unsubscribe();
        getView().showLoadingWorkTrayListUi();
        // Each user emitted by the login action triggers a request with that user set on the
        // shared argument.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<WorkTrayBean>>>() {
                    @Override
                    public Observable<List<WorkTrayBean>> call(UserInterface user) {
                        MalfunctionModule m = MalfunctionModule.getInstance();
                        return new ModelSource<List<WorkTrayBean>>(m.getContext(), m.getBgServerOption(),
                                new WorkTrayServerInterface.GetWorkTrayList(mArg.setUser(user)),
                                new Func1<String, List<WorkTrayBean>>() {
                                    @Override
                                    public List<WorkTrayBean> call(String s) {
                                        // The response must be a JSON array of classes; Gson binds
                                        // each entry by the bean's field names.
                                        return new Gson().fromJson(s, new TypeToken<ArrayList<WorkTrayBean>>() {
                                        }.getType());
                                    }
                                })
                                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<WorkTrayBean>>() {
                    @Override
                    public void call(List<WorkTrayBean> list) {
                        // A new list invalidates the pick and the sub list, so both are cleared
                        // before anything is shown, even when the view has gone.
                        mWorkTrayList = list;
                        mSelected = -1;
                        mWorkIssueListPresenter.setWorkIssueList(null);
                        if (!isViewAttached()) return;
                        // An empty list shows the empty state and ignores both flags.
                        if (list.isEmpty()) {
                            getView().showEmptyWorkTrayListUi();
                            return;
                        }
                        // With both flags set, the sub list is shown right after the class list,
                        // while nothing is picked yet.
                        if (showTrayList) showWorkTrayListUi();
                        if (showIssueList) showWorkIssueListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;
                        // When dealCommonException returns true, only the failed state is shown
                        // here. Otherwise, a toast also appears unless the code is 2003.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailWorkTrayListUi();
                        } else if (e instanceof ErrorCodeException
                                && ((ErrorCodeException) e).getRequestStatus().getStateCode() == 2003) {
                            getView().showEmptyWorkTrayListUi();
                        } else {
                            getView().showFailWorkTrayListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    public void showWorkTrayListUi() {
        if (mWorkTrayList == null) {
            // The first show triggers a load that shows only the class list; later calls reuse the
            // loaded list.
            updateWorkTrayList(mArg.getType(), mAppStaffRole, true, false);
            return;
        }
        getView().showWorkTrayListUi(mArg);
    }

    public void showWorkIssueListUi() {
        // The empty sub list state appears only when a class is picked and it has no sub classes;
        // with nothing picked, the view is still asked to show the sub list.
        if (mSelected >= 0 && mWorkIssueListPresenter.getIssueStrItems().length == 0) {
            getView().showEmptyWorkIssueListUi();
            return;
        }
        getView().showWorkIssueListUi(mArg);
    }

    public int getCheckedTrayItem() {
        // 0 while nothing is picked, so the index is never negative.
        return mSelected < 0 ? 0 : mSelected;
    }

    public CharSequence[] getTrayStrItems() {
        CharSequence[] items = new CharSequence[mWorkTrayList == null ? 0 : mWorkTrayList.size()];
        for (int i = 0; i < items.length; i++) items[i] = mWorkTrayList.get(i).getName();
        return items;
    }

    public void selectWorkTray(int position) {
        // A position past the end, or any pick made before a list has loaded, is ignored.
        if (mWorkTrayList == null || position >= mWorkTrayList.size()) return;
        // Picking the same class again keeps its sub list and the sub class already picked; a
        // different class replaces the list and clears that pick.
        if (position != mSelected) mWorkIssueListPresenter.setWorkIssueList(mWorkTrayList.get(position).getWorkIssueList());
        mSelected = position;
        getView().showSelectedWorkTrayUiAction(mArg, mWorkTrayList.get(position));
    }

    public WorkTrayBean getSelectedWorkTrayBean() {
        return mSelected < 0 ? null : mWorkTrayList.get(mSelected);
    }

    public WorkIssueListPresenter getWorkIssueListPresenter() {
        return mWorkIssueListPresenter;
    }

    public GetWorkTrayListArg getArg() {
        return mArg;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after detaching stops a pending load from calling back; the callbacks also
        // check isViewAttached.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
