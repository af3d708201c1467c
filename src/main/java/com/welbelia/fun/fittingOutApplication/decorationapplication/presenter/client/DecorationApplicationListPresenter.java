/*
 * Loads the list of decoration applications, keeps the latest list in memory, and serves items to
 * the view by position. updateDecorationApplicationList asks the shared data model for the list.
 * The request is configured with a default creator that builds a list locally and a Gson
 * serializer for such lists. On success it caches the list and tells the view to redraw, and the
 * view then reads items through the size and position getters. selectDecorationApplication
 * forwards a chosen item to the view, and detachView cancels a pending load.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.presenter.client;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationDataManager;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.DecorationApplicationServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationListClientView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class DecorationApplicationListPresenter extends BasePresenter<DecorationApplicationListClientView> {

    private Subscription mSubscription;
    /**
     * One argument object is reused by every load, so repeated refreshes send the same request
     * parameters.
     */
    private DecorationApplicationServerInterface.GetDecorationApplicationListArg mGetBuzObjListArg=new DecorationApplicationServerInterface.GetDecorationApplicationListArg();

    /**
     * Null until the first successful load; the size and position getters dereference it, so they
     * must be called only after the list UI has been shown.
     */
    List<DecorationApplicationBean> mDecorationApplicationBeanList;

    public void updateDecorationApplicationList(){
        if(!isViewAttached()){
            return;
        }
        // The loading UI appears only for the first load; later refreshes leave the current list
        // on screen until the new result arrives.
        if(mDecorationApplicationBeanList==null)
            getView().showLoadingDecorationApplicationListUi();
        mSubscription=DecorationApplicationDataManager.sDecorationApplicationDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<DecorationApplicationBean>>>() {
                    @Override
                    public Observable<List<DecorationApplicationBean>> call(HttpRequestable cRUDBaseArg) {
                        List<DecorationApplicationBean> decorationApplicationBeanList=new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            decorationApplicationBeanList.add(new DecorationApplicationBean(""+i,"DecorationApplication "+i));
                        }
                        return Observable.just(decorationApplicationBeanList);
                    }
                }, new Func1<List<DecorationApplicationBean>, String>() {
                    @Override
                    public String call(List<DecorationApplicationBean> decorationApplicationBeen) {
                        return new Gson().toJson(decorationApplicationBeen);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<DecorationApplicationBean>>() {
                    @Override
                    public void call(List<DecorationApplicationBean> decorationApplicationBeanList) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Each successful result replaces the cached list rather than merging into
                        // it.
                        mDecorationApplicationBeanList=decorationApplicationBeanList;
                        getView().showDecorationApplicationListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        if(ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showFailDecorationApplicationListUi();
                            return;
                        }
                        // A NoSuchElementException means no list was produced, so it is shown as
                        // an empty list, not as an error.
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptyDecorationApplicationListUi();
                            return;
                        }
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus=((ErrorCodeException) throwable).getRequestStatus();
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus))
                                return;
                            int stateCode=requestStatus.getStateCode();
                            String stateMsg=requestStatus.getStateMsg();
                            // State codes 2002 and 2003 are shown as an empty list with no
                            // message; any other code, e.g. 500, shows its state message and the
                            // fail UI.
                            if(stateCode== 2002 ||stateCode== 2003){
                                getView().showEmptyDecorationApplicationListUi();
                            }
                            else{
                                showInfo(stateMsg);
                                getView().showFailDecorationApplicationListUi();
                            }
                        }else{
                            // Errors of any other type show a generic failed-to-get-data message
                            // and the fail UI.
                            showInfo(com.welbelia.fun.fittingOutApplication.R.string.util_toast_failed_get_data);
                            getView().showFailDecorationApplicationListUi();
                            throwable.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null&&!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<DecorationApplicationBean> getDecorationApplicationBeanList() {
        return mDecorationApplicationBeanList;
    }
    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1, and
     * NullPointerException if no list has loaded yet.
     */
    public DecorationApplicationBean getDecorationApplicationBean8Position(int position){
        return mDecorationApplicationBeanList.get(position);
    }

    /**
     * Assumes a view is attached, since getView is called here without the isViewAttached check
     * that the load method uses.
     */
    public void selectDecorationApplication(int position) {
        DecorationApplicationBean decorationApplicationBean8Position=getDecorationApplicationBean8Position(position);
        getView().showSelectedDecorationApplicationUiAction(decorationApplicationBean8Position);
    }

    /**
     * Throws NullPointerException before the first successful load, because the list field is
     * still null.
     */
    public int getDecorationApplicationListSize(){
        return mDecorationApplicationBeanList.size();
    }
}
