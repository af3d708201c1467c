/*
 * Loads a paged list of decoration applications for one status and drives the list view's loading,
 * empty, failure and selection states. checkRefresh and reLoadFirstPage start from page 1, and
 * loadNextPage continues from the cache's next pagination; all of them lead into
 * getDecorationApplicationList8Page. That method waits for the view's login observable, fills the
 * request argument with the user, role and review status, and subscribes to the data model. The
 * single mSubscription field allows one request at a time and is cancelled in detachView. The list
 * accessors read items straight from the model's page cache rather than from anything held here.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.staff;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataModel;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter.DecorationApplicationMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 装修申请列表的数据获取
 */
public class DecorationApplicationMultiListPresenter extends BasePresenter<DecorationApplicationMultiListView> {

    /**
     * Holds the running page request; while it is still subscribed, checkRefresh, reLoadFirstPage
     * and getDecorationApplicationList8Page return without starting another.
     */
    private Subscription mSubscription;
    private DecorationApplicationDataModel mDecorationApplicationDataModel;

    /**
     * Fixed at construction and passed to every request argument, so this presenter only ever asks
     * for one status.
     */
    private String mDecorationApplicationStatusId;//哪种状态的列表

    /**
     * Role and review status are copied into the argument only when the login observable emits, so
     * values set before that point are used for that request.
     */
    private String mAppStaffRole;//申请人角色
    /**
     * Stays 0 until setReviewStatus is called.
     */
    private int mReviewStatus;//申请状态

    public DecorationApplicationMultiListPresenter(String decorationApplicationStatusId) {
        mDecorationApplicationStatusId = decorationApplicationStatusId;
        mDecorationApplicationDataModel = new DecorationApplicationDataModel();
    }

    public void setAppStaffRole(String appStaffRole) {
        mAppStaffRole = appStaffRole;
    }

    public void setReviewStatus(int reviewStatus) {
        mReviewStatus = reviewStatus;
    }


    /**
     * 检查 刷新
     */
    public void checkRefresh() {
        // A request that is already running targets the same cache, so no second check is started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // Loads only when nothing is cached, so pages that are already loaded are kept instead of
        // fetched again.
        if (getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * 重新加载第一页
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The cache is cleared first so the new first page does not follow old pages, and the
        // empty check in getDecorationApplicationList8Page then sees an empty cache.
        getDecorationApplicationDataModel().destroyBuzObjMultiCache();
        getView().showDecorationApplicationListUi();

        loadFirstPage();
    }

    private DecorationApplicationDataModel getDecorationApplicationDataModel() {
        return mDecorationApplicationDataModel;
    }

    private void loadFirstPage() {
        getDecorationApplicationList8Page(1);
    }

    /**
     * 请求下一页
     */
    public void loadNextPage() {
        DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache modTaskMultiPageBuzObjCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
        // Once the cache reports that the end is reached, no further request is made.
        if (modTaskMultiPageBuzObjCache.isReachEnd()) {
            return;
        }

        getDecorationApplicationList8Page(modTaskMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Requests page pPagination, but does nothing if the view is detached or another request is
     * still running.
     */
    public void getDecorationApplicationList8Page(final int pPagination) {
        if (!isViewAttached()) {
            return;
        }

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The first loading flag reports whether nothing is cached yet; the second flag is true
        // only here, when a load begins.
        boolean isEmpty = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().isEmpty();
        getView().showLoadingDecorationApplicationListUi(isEmpty, true, false);


        // A new argument is built for each call and is completed inside flatMap once the user is
        // known.
        final DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg lArg = new DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg(mDecorationApplicationStatusId);

        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<DecorationApplicationBean>>>() {
                    @Override
                    public Observable<List<DecorationApplicationBean>> call(UserInterface pUser) {
                        lArg.setUser(pUser);
                        lArg.setAppStaffRole(mAppStaffRole);
                        lArg.setReviewStatus(mReviewStatus);
                        // The list this observable emits is not used by the success handler; the
                        // view reads items back through the cache accessors below.
                        return getDecorationApplicationDataModel().getBuzObjMultiListObservable(pPagination, lArg).Observable();
                    }
                })
                .subscribe(new Action1<List<DecorationApplicationBean>>() {
                    @Override
                    public void call(List<DecorationApplicationBean> pRepairListBeen) {
                        // The view may detach before the response arrives, so each handler checks
                        // this before touching it.
                        if (!isViewAttached()) {
                            return;
                        }

                        getView().showLoadingDecorationApplicationListUi(false, false, false);
                        getView().showDecorationApplicationListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Shared exception handling runs first; when it returns true, only the
                        // loading and failure UI are reset.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingDecorationApplicationListUi(false, false, false);
                            getView().showFailDecorationApplicationListUi();

                        } else {
                            DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache modTaskMultiPageBuzObjCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
                            // NoSuchElementException is treated as having no more data: the third
                            // loading flag is set, and the empty UI appears only if no page is
                            // cached.
                            if (throwable instanceof NoSuchElementException) {
                                getView().showLoadingDecorationApplicationListUi(false, false, true);

                                if (modTaskMultiPageBuzObjCache.isEmpty()) {
                                    getView().showEmptyDecorationApplicationListUi();
                                }

                            } else if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                                // The cast requires the view to also implement
                                // UserBadAuthorityView; when this helper handles the status,
                                // nothing else is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }

                                int stateCode = requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();

                                // State codes 2002 and 2003 take the same path as
                                // NoSuchElementException; any other code counts as a failure and
                                // shows the server's message.
                                if (stateCode == 2002 || stateCode == 2003) {
                                    getView().showLoadingDecorationApplicationListUi(false, false, true);
                                    if (modTaskMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyDecorationApplicationListUi();
                                    }

                                } else {
                                    getView().showLoadingDecorationApplicationListUi(false, false, false);
                                    getView().showFailDecorationApplicationListUi();
                                    showInfo(errorMsg);
                                }

                            } else {
                                // Any other throwable shows a generic failure text and logs its
                                // stack trace.
                                getView().showLoadingDecorationApplicationListUi(false, false, false);
                                getView().showFailDecorationApplicationListUi();
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling a pending request keeps its handlers from running after the view is detached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 获取当前的装修申请列表
     *
     * @return
     */
    public List<DecorationApplicationBean> getDecorationApplicationBeanList() {
        // The list is read directly from the model's cache, since the presenter stores no copy of
        // its own.
        DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache modTaskMultiPageBuzObjCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
        List<DecorationApplicationBean> modTaskBuzObjList = modTaskMultiPageBuzObjCache.getPageBuzObjList();
        return modTaskBuzObjList;
    }

    /**
     * 获取装修申请列表中的一项
     *
     * @param position
     * @return
     */
    public DecorationApplicationBean getDecorationApplicationBean8Position(int position) {
        DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache modTaskMultiPageBuzObjCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
        DecorationApplicationBean modTaskBuzObj8Position = modTaskMultiPageBuzObjCache.getPageBuzObj8Position(position);
        return modTaskBuzObj8Position;
    }

    /**
     * 选择装修申请
     * @param position
     */
    public void selectDecorationApplication(int position) {
        DecorationApplicationBean decorationApplicationBean8Position = getDecorationApplicationBean8Position(position);
        // A null bean for this position is ignored, so the view receives no selection.
        if (decorationApplicationBean8Position == null) {
            return;
        }

        getView().showSelectedDecorationApplicationUiAction(decorationApplicationBean8Position);

    }

    /**
     * 获取装修申请列表长度
     * @return
     */
    public int getDecorationApplicationListSize(){
        return getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this clears the cache without checking for a running request and
        // without starting a new load.
        getDecorationApplicationDataModel().destroyBuzObjMultiCache();
    }
}
