/*
 * Loads the setting-info list page by page and drives a list view's loading, empty, failed and
 * filled states. Pages come from the static SettingInfoDataManager.sSettingInfoDataModel, whose
 * multi-page cache is also the list the getters read, so that cache is shared state outside this
 * presenter. One Subscription field serialises requests: reLoadFirstPage cancels it and clears the
 * cache before loading page 1, while loadNextPage and checkRefresh defer to any request still
 * running. Failures are sorted into common errors, end of data, server error codes and other
 * exceptions, each with its own view state.
 */
package com.welbelia.basic.settinginfo.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.basic.settinginfo.model.SettingInfoDataManager;
import com.welbelia.basic.settinginfo.model.SettingInfoDataModel;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.model.bean.SettingInfoBean;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SettingInfoMultiListPresenter extends BasePresenter<SettingInfoMultiListView>{
    /**
     * The one in-flight page request; while it is still subscribed, getSettingInfoList8Page and
     * checkRefresh return early, so a presenter runs at most one page load at a time.
     */
    private Subscription mSubscription;
    /**
     * Set once in the constructor and copied into every GetSettingInfoMultiListArg this presenter
     * builds.
     */
    private String mSettingInfoStatusId;

    public SettingInfoMultiListPresenter(String settingInfoStatusId) {
        this.mSettingInfoStatusId = settingInfoStatusId;
    }

    public void checkRefresh(){
        //检查本地模型数据，如果不是加载中并且本地缓存为空则重新加载
        if(null != mSubscription && !mSubscription.isUnsubscribed())
            return;
        // A non-empty cache means pages are already loaded, so returning to the screen keeps them
        // instead of fetching again.
        if(SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }else{
            return;
        }
    }

    /**
     * The order matters: the running request is cancelled first, because getSettingInfoList8Page
     * would otherwise return early, and the cache is cleared next, so the load sees an empty cache
     * and reports isReload as true.
     */
    public void reLoadFirstPage(){
        if(null != mSubscription && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        SettingInfoDataManager.sSettingInfoDataModel.destroyBuzObjMultiCache();
        getView().showSettingInfoListUi();
        loadFirstPage();
    }

    private void loadFirstPage(){
        // Pagination starts at 1; later pages come from the cache's getNextPagination.
        getSettingInfoList8Page(1);
    }

    public void loadNextPage(){
        SettingInfoDataModel.SettingInfoMultiPageBuzObjCache settingInfoMultiPageCache = SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache();
        // Once the cache reports the end was reached, scrolling further sends no request.
        if(settingInfoMultiPageCache.isReachEnd())
            return;
        getSettingInfoList8Page(settingInfoMultiPageCache.getNextPagination());
    }

    public void getSettingInfoList8Page(int page){
        if(!isViewAttached())
            return;
        if(null != mSubscription && !mSubscription.isUnsubscribed())
            return;
        // True when nothing is cached yet; for example after reLoadFirstPage clears the cache this
        // is true, while loading page 2 onto 20 cached items gives false.
        boolean isReload = SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache().isEmpty();
        getView().showLoadingSettingInfoListUi(isReload,true, false);
        SettingInfoServerInterface.GetSettingInfoMultiListArg argBean = new SettingInfoServerInterface.GetSettingInfoMultiListArg(mSettingInfoStatusId);
        // The model's observable is configured through the chained calls and then subscribed; the
        // returned Subscription is kept so that detachView and reLoadFirstPage can cancel it.
        mSubscription = SettingInfoDataManager.sSettingInfoDataModel.
                getBuzObjMultiListObservable(page,argBean)
                // test
                .setDefaultCreator(new Func1<MutiPageRequester, Observable<List<SettingInfoBean>>>(){
            @Override
            public Observable<List<SettingInfoBean>> call(MutiPageRequester requester) {
                // The default creator yields one fixed list of 20 beans with ids "0" to "19" and
                // names "SettingInfo 0" to "SettingInfo 19".
                List<SettingInfoBean> testList = new ArrayList<SettingInfoBean>();
                for (int i = 0; i < 20; i++) {
                    testList.add(new SettingInfoBean(i+"","SettingInfo "+i));
                }
                return Observable.just(testList);
            }
        },new Func1<List<SettingInfoBean>,String>(){
            @Override
            public String call(List<SettingInfoBean> settingInfoBeans) {
                // Second function passed with the creator: it turns a bean list into a JSON string
                // with Gson.
                return new Gson().toJson(settingInfoBeans);
            }
        })
        //test
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<SettingInfoBean>>() {
                    @Override
                    public void call(List<SettingInfoBean> settingInfoBeans) {
                        // The response can arrive after the view detached; every callback checks
                        // this before touching the view.
                        if(!isViewAttached())
                            return;
                        // On success the handler adds nothing to the cache itself; it only ends
                        // the loading state and redraws from the shared cache.
                        getView().showLoadingSettingInfoListUi(false,false, false);
                        getView().showSettingInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached())
                            return;
                        // A true return means the shared helper already handled the throwable, so
                        // only the failed state is shown.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingSettingInfoListUi(false,false, false);
                            getView().showFailSettingInfoListUi();
                            return;
                        }
                        SettingInfoDataModel.SettingInfoMultiPageBuzObjCache bc = SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache();
                        // End of data: the third argument true is passed only on this path and on
                        // code 2003, and the empty screen appears only when no page was ever
                        // cached.
                        if(throwable instanceof NoSuchElementException){
                            //没有数据，变为不可加载
                            getView().showLoadingSettingInfoListUi(false,false, true);
                            if(bc.isEmpty()){
                                getView().showEmptySettingInfoListUi();
                            }else{
                                return;//已经不需要提示了
                            }
                            return;
                        }else if(throwable instanceof ErrorCodeException) {
                            RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                            // Authority errors are shown by the shared helper, which needs the
                            // view cast to UserBadAuthorityView; a true return stops further
                            // handling.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), rs))
                                return;
                            int errorCode = rs.getStateCode();
                            String errorMsg = rs.getStateMsg();
                            switch (errorCode) {
                                default:
                                    getView().showFailSettingInfoListUi();
                                    showInfo(errorMsg);
                                    return;
                                // Code 2003 is handled exactly like NoSuchElementException; every
                                // other code shows the failed state and the server's message.
                                case 2003:
                                    //没有数据，变为不可加载
                                    getView().showLoadingSettingInfoListUi(false,false, true);
                                    if(bc.isEmpty()){
                                        getView().showEmptySettingInfoListUi();
                                    }else{
                                        return;//已经不需要提示了
                                    }
                                    return;
                            }
                        } else {
                            // Any other throwable shows the failed state with a generic
                            // failed-to-get-data message.
                            getView().showFailSettingInfoListUi();
                            showInfo(com.welbelia.basic.R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                            return;
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //取消网络请求
        if(null != mSubscription && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public List<SettingInfoBean> getSettingInfoBeanList() {
        // All list getters read the shared model cache, so clearCache or reLoadFirstPage changes
        // what they return right away.
        return SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache().getPageBuzObjList();
    }

    public SettingInfoBean getSettingInfoBean8Position(int position) {
        return SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectSettingInfo(int position) {
        SettingInfoBean selectedSettingInfoBean = this.getSettingInfoBean8Position(position);
        // Positions with no bean are ignored instead of being forwarded to the view.
        if(null == selectedSettingInfoBean){
            return;//空位置所以不能点
        }
        getView().showSelectedSettingInfoUiAction(selectedSettingInfoBean);
    }

    public int getSettingInfoListSize() {
        return SettingInfoDataManager.sSettingInfoDataModel.getSettingInfoMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        SettingInfoDataManager.sSettingInfoDataModel.destroyBuzObjMultiCache();
    }
}
