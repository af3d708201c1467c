/*
 * Drives a paged list of decoration documents for one build, floor and unit, and can also submit
 * an application for that same location. Pages are requested through the data model once the
 * view's showUserLoginUiAction yields a user. Items, size, end-of-list and next page number are
 * read back from the model's page cache. Only one page load runs at a time, guarded by
 * mSubscription, while the submission keeps its own subscription, and detachView cancels both.
 * Each outcome becomes view calls: loading flags, list, empty or fail UI, and toasts.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataModel;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentMultiListView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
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
 * @discription:装修备案列表P接口
 */
public class DecorationDocumentMultiListPresenter extends BasePresenter<DecorationDocumentMultiListView> {
    /**
     * The page load in flight; while it is non-null and still subscribed, checkRefresh,
     * reLoadFirstPage and getDecorationDocumentList8Page return early.
     */
    private Subscription mSubscription;
    private Subscription mSubmitSubscription;
    private DecorationDocumentDataModel mDecorationDocumentDataModel;

    /**
     * Build, floor and unit go unchanged into both the list query argument and the submission
     * call.
     */
    private String mBuild;

    private String mFloor;

    private String mUnit;

    public DecorationDocumentMultiListPresenter(String Build,String Floor,String Unit){
        this.mBuild = Build;
        this.mFloor = Floor;
        this.mUnit = Unit;
        mDecorationDocumentDataModel = new DecorationDocumentDataModel();
    }

    /**接口--检查更新**/
    public void checkRefresh(){
        // Loads only when no request is running and the cache is empty, so returning to a screen
        // with cached pages does not refetch.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        //检查是否缓存到列表数据
        if(getDecorationDocumentDataModel().getDecorationDocumentMultiPageCache().isEmpty()){
            reLoadFirstPage();
        }
    }

    /**接口--加载首页数据**/
    public void reLoadFirstPage(){
        // The guard comes before clearing the cache, so a running load never has its pages wiped
        // halfway; after clearing, the view redraws the now empty list while page 1 loads.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }
        getDecorationDocumentDataModel().destroyBuzObjMultiCache();
        getView().showDecorationDocumentListUi();

        //加载首页数据
        loadFirstPage();
    }

    private DecorationDocumentDataModel getDecorationDocumentDataModel(){return mDecorationDocumentDataModel;}

    /**调用--加载第一页数据**/
    private void loadFirstPage(){
        getDecorationDocumentList8Page(1);
    }

    /**接口--加载下一页**/
    public void loadNextPage(){
        DecorationDocumentDataModel.DecorationDocumentMultiPageBuzObjCache decorationDocumentMultiPageBuzObjCache = getDecorationDocumentDataModel()
                .getDecorationDocumentMultiPageCache();

        // Once the cache reports the end, no further request is made.
        if(decorationDocumentMultiPageBuzObjCache.isReachEnd()){
            return;
        }
        getDecorationDocumentList8Page(decorationDocumentMultiPageBuzObjCache.getNextPagination());
    }

    /**
     * Page is handed to the model as is; loadFirstPage passes 1 and loadNextPage passes the
     * cache's next pagination.
     */
    public void getDecorationDocumentList8Page(final int Page){
        if(!isViewAttached()){
            return;
        }

        // Only one request may be in flight, since a new one would overwrite mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The first flag tells the view whether any page is cached yet; the second flag is true
        // only here as the request starts and false in every completion path.
        boolean isEmpty = getDecorationDocumentDataModel().getDecorationDocumentMultiPageCache().isEmpty();

        getView().showLoadingDecorationDocumentListUi(isEmpty,true,false);

        final DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg arg = new DecorationDocumentServerInterface.GetDecorationDocumentMultiListArg(mBuild,mFloor,mUnit);
        // The argument is built once and gets the user inside flatMap, so the page request only
        // starts after the login observable emits.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<List<DecorationDocumentBean>>>() {
            @Override
            public Observable<List<DecorationDocumentBean>> call(UserInterface userInfo) {
                arg.setUser(userInfo);

                return getDecorationDocumentDataModel().getBuzObjMultiListObservable(Page, arg).Observable();

            }
        }).subscribe(new Action1<List<DecorationDocumentBean>>() {
            @Override
            public void call(List<DecorationDocumentBean> t) {
                if(!isViewAttached()){
                    return;
                }

                // The emitted list is not used here; success only ends loading and shows the list
                // UI.
                getView().showLoadingDecorationDocumentListUi(false,false,false);

                getView().showDecorationDocumentListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if(!isViewAttached()){
                    return;
                }

                // When the shared handler deals with the error, only the loading state and fail UI
                // remain to be shown.
                if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                    getView().showLoadingDecorationDocumentListUi(false,false,false);

                    getView().showFailDecorationDocumentListUi();

                    return;
                }

                DecorationDocumentDataModel.DecorationDocumentMultiPageBuzObjCache decorationDocumentMultiPageBuzObjCache = getDecorationDocumentDataModel()
                        .getDecorationDocumentMultiPageCache();

                // NoSuchElementException counts as no more data: loading ends with the third flag
                // true, and the empty UI appears only if the cache is empty. For example, if page
                // 3 fails this way after two pages loaded, those two pages stay on screen.
                if(e instanceof NoSuchElementException){

                    getView().showLoadingDecorationDocumentListUi(false,false,true);

                    if(decorationDocumentMultiPageBuzObjCache.isEmpty()){
                        getView().showEmptyDecorationDocumentListUi();
                    }
                    return;
                }

                if(e instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    // The cast throws ClassCastException unless the view also implements
                    // UserBadAuthorityView; a true result means the authority error is already
                    // handled.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                        return;
                    }

                    int code = requestStatus.getStateCode();
                    String desc = requestStatus.getStateMsg();

                    switch (code){
                        // Codes 2002 and 2003 are handled exactly like NoSuchElementException.
                        case 2002:
                        case 2003:

                            getView().showLoadingDecorationDocumentListUi(false,false,true);
                            if(decorationDocumentMultiPageBuzObjCache.isEmpty()){
                                getView().showEmptyDecorationDocumentListUi();
                            }
                            break;
                        // Any other code shows the fail UI plus the server's state message.
                        default:
                            getView().showLoadingDecorationDocumentListUi(false,false,false);
                            getView().showFailDecorationDocumentListUi();

                            showInfo(desc);
                            break;
                    }

                    return;
                }

                // Remaining throwables get the generic failed-to-get-data toast.
                getView().showLoadingDecorationDocumentListUi(false,false,false);
                getView().showFailDecorationDocumentListUi();
                showInfo(R.string.util_toast_failed_get_data);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Both the page load and the submission are cancelled so no callback runs after detaching.
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        if(mSubmitSubscription != null && !mSubmitSubscription.isUnsubscribed()){
            mSubmitSubscription.unsubscribe();
        }
    }

    public List<DecorationDocumentBean> getDecorationDocumentBeanList(){
        return getDecorationDocumentDataModel().getDecorationDocumentMultiPageCache().getPageBuzObjList();
    }

    /**
     * selectDecorationDocument treats a null result as nothing to select.
     */
    public DecorationDocumentBean getDecorationDocumentBean8Position(int position){
        return getDecorationDocumentDataModel().getDecorationDocumentMultiPageCache().getPageBuzObj8Position(position);
    }

    public void selectDecorationDocument(int position){
        DecorationDocumentBean decorationDocumentBean = getDecorationDocumentBean8Position(position);
        if(decorationDocumentBean == null){
            return;
        }

        getView().showSelectedDecorationDocumentUiAction(decorationDocumentBean);
    }

    public int getDecorationDocumentListSize(){
        return getDecorationDocumentDataModel().getDecorationDocumentMultiPageCache().getPageBuzObjListSize();
    }

    /**
     * Only the cache is cleared; a running load is not cancelled.
     */
    public void clearCache(){
        getDecorationDocumentDataModel().destroyBuzObjMultiCache();
    }

    /**接口--提交备案申请**/
    public void SubmitDRManageApplication(){
        if(!isViewAttached()){
            return;
        }

        showLoadingDialog();

        // The submission has its own subscription, so it never replaces a running page load.
        mSubmitSubscription= DecorationApplicationDataManager.sDecorationApplicationDataModel.SubmitDRManageApplication(mBuild,mFloor,mUnit).subscribe(new Action1<DecorationApplicationBean>() {
            @Override
            public void call(DecorationApplicationBean t) {
                // The dialog is closed before the attach check, in both handlers, so it is
                // dismissed even when the view is gone.
                dismissLoadingDialog();

                if(!isViewAttached()){
                    return;
                }

                int resultCode = t.getResultType();
                // Result type 1 passes the bean to the view; any other value only shows its result
                // message.
                if(resultCode == 1){
                    getView().SubmitDRManageApplication(t);
                }else{
                    String desc = t.getResultMessage();
                    showInfo(desc);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoadingDialog();
                if(!isViewAttached()){
                    return;
                }

                if(ModelSourceExceptionUtils.dealCommonException(e,getView())){
                    return;
                }

                // Here NoSuchElementException ends silently, unlike the list load.
                if(e instanceof NoSuchElementException){
                    return;
                }

                if(e instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();

                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)){
                        return;
                    }

                    int code = requestStatus.getStateCode();
                    String desc = requestStatus.getStateMsg();

                    // Every code shows the server's state message.
                    switch (code){
                        default:

                            showInfo(desc);
                            break;
                    }

                    return;
                }

                // Other errors are only printed, with no toast.
                e.printStackTrace();
            }
        });
    }
}
