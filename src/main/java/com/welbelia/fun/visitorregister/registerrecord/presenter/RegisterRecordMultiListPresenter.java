/*
 * Loads and pages a list of register records for the multi-list view and answers the view's
 * questions about the loaded rows. Data is kept in a cache on the static
 * RegisterRecordDataManager.sRegisterRecordDataModel, so the load checks, the page numbers and the
 * getters below all read the same store. A load flows from checkRefresh or reLoadFirstPage,
 * through loadFirstPage, into getRegisterRecordList8Page. loadNextPage enters at that same method
 * with the cache's next page number. Each load waits for the view's user-login observable, puts
 * the user on the shared request argument and then subscribes to the model. The single
 * mSubscription field stops a second load from starting while one is running.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataModel;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordMultiListView;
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
 * <p> 类说明：
 * 注册记录的多列表显示界面的用户逻辑交互处理器
 * </p>
 */
public class RegisterRecordMultiListPresenter extends BasePresenter<RegisterRecordMultiListView> {

    /**
     * 类说明：请求注册记录列表数据的请求参数
     */
    public RegisterRecordServerInterface.GetRegisterRecordMultiListArg getListArg() {
        // Returns the same instance every request passes to the model, so changes made through it
        // reach later loads.
        return lArg;
    }

    /**
     * Built once from the list mode; its user is overwritten on every load.
     */
    private final RegisterRecordServerInterface.GetRegisterRecordMultiListArg lArg;

    // ----------------------- 下拉刷新和上拉加载控制参数： 开始

    /**
     * 类说明：进行对象初始化的构造函数
     */
    public RegisterRecordMultiListPresenter(int listmode){
        lArg = new RegisterRecordServerInterface.GetRegisterRecordMultiListArg(listmode);
    }


    /**
     * 作用：初始检索注册记录的数据
     */
    public void checkRefresh() {
        // A load that is still running makes this call do nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache cache_register_record_list = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        // Rows already in the cache are kept as they are; only an empty cache starts a first-page
        // load.
        if (!cache_register_record_list.isEmpty()) {
            return;
        }
        reLoadFirstPage();
    }

    /**
     * 作用：重新刷新注册记录的数据
     */
    public void reLoadFirstPage() {
        // The running load is cancelled first, because the guard in getRegisterRecordList8Page
        // would otherwise reject the new request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // The cache is cleared before loading, so the load that follows sees an empty cache and
        // shows the refresh style.
        RegisterRecordDataManager.sRegisterRecordDataModel.destroyBuzObjMultiCache();
        getView().showRegisterRecordListUi();
        loadFirstPage();
    }

    /**
     * 作用：刷新列表数据
     */
    private void loadFirstPage() {
        // Page numbers start at 1.
        getRegisterRecordList8Page(1);
    }

    /**
     * 作用：加载下一页注册记录的数据
     */
    public void loadNextPage() {
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache cache_register_record_list = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        // Once the cache reports the end was reached, no further request is made.
        if (cache_register_record_list.isReachEnd()) return;
        getRegisterRecordList8Page(cache_register_record_list.getNextPagination());
    }

    /**
     * 作用：根据页码拉取注册记录的数据
     */
    public void getRegisterRecordList8Page(final int page) {

        // With no view attached, nothing is shown and no request starts.
        if (!isViewAttached()) return;
        // 如果已经存在任务，则返回
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache cache_register_record_list = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        // An empty cache marks this load as a refresh, which the first flag of the loading UI
        // reflects; a load after page 1 passes false.
        boolean isRefresh = cache_register_record_list.isEmpty();

        // 显示正在刷新的ui
        getView().showLoadingRegisterRecordListUi(isRefresh, true, false);

        // 用户登录后按页码请求列表数据
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<RegisterRecordBean>>>() {
                    @Override
                    public Observable<List<RegisterRecordBean>> call(UserInterface userInterface) {
                        // The user from the login step is set on the shared argument before the
                        // model request is built from it.
                        RegisterRecordMultiListPresenter.this.lArg.setUser(userInterface);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjMultiListObservable(page, RegisterRecordMultiListPresenter.this.lArg)
                                .Observable();
                    }
                })
                .subscribe(new Action1<List<RegisterRecordBean>>() {
                    @Override
                    public void call(List<RegisterRecordBean> list) {

                        // The view may have been detached while the request ran.
                        if (!isViewAttached()) return;

                        // The loading state is switched off before the list is shown.
                        getView().showLoadingRegisterRecordListUi(false, false, false);
                        getView().showRegisterRecordListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                        if (!isViewAttached()) return;

                        // 处理通用的错误异常信息，如果该错误异常已处理，则返回
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingRegisterRecordListUi(false, false, false);
                            getView().showFailRegisterRecordListUi();
                            return;
                        }

                        // The cache is read again to decide whether the empty view is needed after
                        // an end-of-data signal.
                        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache cache_register_record_list = RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();

                        // 利用异常信息判断是否到达网络请求的末端
                        if(throwable instanceof NoSuchElementException){

                            // NoSuchElementException means no more data; the third flag is true
                            // here. The empty view shows only when nothing was cached, for example
                            // when page 1 returns no rows.
                            getView().showLoadingRegisterRecordListUi(false, false, true);
                            if(cache_register_record_list.isEmpty()) getView().showEmptyRegisterRecordListUi();
                            return;
                        }

                        // 关于功能权限的处理
                        if(throwable instanceof ErrorCodeException){

                            final RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            // 处理错误码需要进行ui显示的错误
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView)getView()), requestStatus)){
                                return;
                            }

                            final int errorCode = requestStatus.getStateCode();
                            final String errorMsg = requestStatus.getStateMsg();

                            switch (errorCode) {
                                // Code 2003 gets the same end-of-data handling as
                                // NoSuchElementException.
                                case 2003:
                                    getView().showLoadingRegisterRecordListUi(false, false, true);
                                    if(cache_register_record_list.isEmpty()) getView().showEmptyRegisterRecordListUi();
                                    break;
                                default:
                                    // Any other code shows the failed state and the server's
                                    // message.
                                    getView().showLoadingRegisterRecordListUi(false, false, false);
                                    getView().showFailRegisterRecordListUi();
                                    showInfo(errorMsg);
                            }
                            return;
                        }

                        // Any other throwable shows the failed state and a generic toast.
                        getView().showLoadingRegisterRecordListUi(false, false, false);
                        getView().showFailRegisterRecordListUi();
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }
    // ----------------------- 下拉刷新和上拉加载控制参数： 结束




    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling on detach stops callbacks for a view that is gone; the callbacks also check
        // isViewAttached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }


    /**
     * 作用：获取注册单据的List对象
     */
    public List<RegisterRecordBean> getRegisterRecordBeanList() {

        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache multiPageBuzObjCache =  RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();

        // Rows come from the shared cache, not from this presenter.
        return multiPageBuzObjCache.getPageBuzObjList();
    }

    /**
     * 作用：根据位置信息获取注册记录的数据对象
     */
    public RegisterRecordBean getRegisterRecordBean8Position(int position) {
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache multiPageBuzObjCache =  RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        // This may return null; selectRegisterRecord guards against that.
        return multiPageBuzObjCache.getPageBuzObj8Position(position);
    }

    /**
     * 作用：显示已选择的注册记录单据的信息显示界面
     */
    public void selectRegisterRecord(int position) {
        // 获取位置参数对应的注册记录数据对象
        RegisterRecordBean registerRecordBean = getRegisterRecordBean8Position(position);
        // A position with no record in the cache is ignored.
        if(registerRecordBean == null) return;
        // 显示注册记录的详情界面
        getView().showSelectedRegisterRecordUiAction(registerRecordBean);
    }

    /**
     * 作用：获取当前注册记录列表界面的缓存的所有注册记录数目
     */
    public int getRegisterRecordListSize() {
        RegisterRecordDataModel.RegisterRecordMultiPageBuzObjCache multiPageBuzObjCache =  RegisterRecordDataManager.sRegisterRecordDataModel.getRegisterRecordMultiPageCache();
        return multiPageBuzObjCache.getPageBuzObjListSize();
    }

    /**
     * 作用：清空注册记录的列表缓存
     */
    public void clearCache() {
        // Unlike reLoadFirstPage, this neither cancels a running load nor starts a new one.
        RegisterRecordDataManager.sRegisterRecordDataModel.destroyBuzObjMultiCache();
    }


    /**
     * Non-null and still subscribed means a load is running; every load path checks this.
     */
    private Subscription mSubscription;
}
