/*
 * Loads a paged list of decoration applications for one building, floor and unit, and reads that
 * list from the page cache of a DecorationApplicationDataModel. checkRefresh and reLoadFirstPage
 * start at page 1, and loadNextPage asks the cache for its next page number. All three end in
 * getDecorationApplicationList8Page, which first waits for the view to supply the logged-in user
 * and then queries the model. A single mSubscription blocks overlapping loads, and detachView
 * cancels it. The results reach the view as loading, list, empty or failure states, and the view
 * reads the rows through the getters at the end.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataModel;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationMultiListClientView;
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

public class DecorationApplicationMultiListPresenter extends BasePresenter<DecorationApplicationMultiListClientView> {
    /**
     * Build, floor and unit are fixed at construction and placed into every list request argument.
     */
    private String mBuild;
    private String mFloor;
    private String mUnit;
    private DecorationApplicationDataModel mDecorationApplicationDataModel;
    /**
     * While this is non-null and not unsubscribed, a load is running, and the loading methods
     * return without doing anything.
     */
    private Subscription mSubscription;

    public DecorationApplicationMultiListPresenter(String build, String floor, String unit) {
        mBuild = build;
        mFloor = floor;
        mUnit = unit;
        mDecorationApplicationDataModel = new DecorationApplicationDataModel();
    }

    /**
     * Loads page 1 only when the cache is empty, so data that is already cached is kept instead of
     * being fetched again.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        if (getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        // The cache is cleared before the list UI is shown and page 1 is requested, so a refresh
        // starts from nothing cached.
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
     * Returns when the cache reports that the end was reached; otherwise the cache supplies the
     * page number to load.
     */
    public void loadNextPage() {
        DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache decorationApplicationMultiPageCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
        if (decorationApplicationMultiPageCache.isReachEnd()) {
            return;
        }
        getDecorationApplicationList8Page(decorationApplicationMultiPageCache.getNextPagination());
    }

    public void getDecorationApplicationList8Page(int pagination) {
        if (!isViewAttached()) {
            return;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        //view层刷新
        boolean isCollectionEmptyAndRefresh = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().isEmpty();
        getView().showLoadingDecorationApplicationListUi(isCollectionEmptyAndRefresh, true, false);
        final DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg arg = new DecorationApplicationServerInterface.GetDecorationApplicationMultiListArg(mBuild, mFloor, mUnit);
        final DecorationApplicationDataModel dataModel = getDecorationApplicationDataModel();
        // The model is queried only after the view emits a logged-in user, and that user is set on
        // the argument first.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<DecorationApplicationBean>>>() {
                    @Override
                    public Observable<List<DecorationApplicationBean>> call(UserInterface user) {
                        arg.setUser(user);
                        return dataModel.getBuzObjSingleListObservable(arg).Observable();
                    }
                })
                .subscribe(new Action1<List<DecorationApplicationBean>>() {
                    @Override
                    public void call(List<DecorationApplicationBean> arg) {
                        //数据获取成功
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showLoadingDecorationApplicationListUi(false, false, false);
                        getView().showDecorationApplicationListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        //数据获取失败
                        if (!isViewAttached()) {
                            return;
                        }
                        // For errors that the shared utility handles, loading ends and the failure
                        // UI appears. A NoSuchElementException counts as no more data, and the
                        // empty UI appears only when the cache holds nothing.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showLoadingDecorationApplicationListUi(false, false, false);
                            getView().showFailDecorationApplicationListUi();
                        } else if (e instanceof NoSuchElementException) {
                            DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache allActicleMultiPageCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
                            //没有更多了
                            getView().showLoadingDecorationApplicationListUi(false, false, true);
                            if (allActicleMultiPageCache.isEmpty()) {
                                getView().showEmptyDecorationApplicationListUi();
                            }
                        } else if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            // If the bad-authority utility handled the status through the view,
                            // nothing more is shown here. The cast requires the view to also
                            // implement UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int stateCode = requestStatus.getStateCode();
                            String message = requestStatus.getStateMsg();
                            // State codes 2002 and 2003 are handled like NoSuchElementException:
                            // loading ends with the third flag set, and the empty UI appears only
                            // when the cache is empty.
                            if (stateCode == 2002 || stateCode == 2003) {
                                //没有更多了
                                getView().showLoadingDecorationApplicationListUi(false, false, true);
                                DecorationApplicationDataModel.DecorationApplicationMultiPageBuzObjCache allActicleMultiPageCache = getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache();
                                if (allActicleMultiPageCache.isEmpty()) {
                                    getView().showEmptyDecorationApplicationListUi();
                                }
                                return;
                            }
                            // Any other error code shows the failure UI together with the server's
                            // state message.
                            getView().showFailDecorationApplicationListUi();
                            showInfo(message);
                        } else {
                            //数据获取失败
                            getView().showFailDecorationApplicationListUi();
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Cancelling the running request after detaching means its callbacks are not delivered.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * These accessors read straight from the model's page cache, so they reflect the loaded pages
     * and are emptied by clearCache or reLoadFirstPage.
     */
    public List<DecorationApplicationBean> getDecorationApplicationBeanList() {
        return getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().getPageBuzObjList();
    }

    public DecorationApplicationBean getDecorationApplicationBean8Position(int position) {
        return getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().getPageBuzObj8Position(position);
    }

    /**
     * A position for which the cache returns null is ignored and is not passed to the view.
     */
    public void selectDecorationApplication(int position) {
        DecorationApplicationBean decorationApplicationBean = getDecorationApplicationBean8Position(position);
        if (decorationApplicationBean == null) {
            return;
        }
        getView().showSelectedDecorationApplicationUiAction(decorationApplicationBean);
    }

    public int getDecorationApplicationListSize() {
        return getDecorationApplicationDataModel().getDecorationApplicationMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        getDecorationApplicationDataModel().destroyBuzObjMultiCache();
    }
}
