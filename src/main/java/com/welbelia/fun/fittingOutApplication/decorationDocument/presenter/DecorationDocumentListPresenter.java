/*
 * Loads the list of construction documents for a list view and serves items from it by position.
 * updateDecorationDocumentList cancels any running request, then subscribes to the data model's
 * list observable. That observable is set up with a default creator, a Gson serializer for the
 * list and mode 5 before Observable() builds it. A successful result replaces
 * mDecorationDocumentBeanList and asks the view to redraw. The position, size and selection
 * methods read that stored list, so they need at least one successful load first.
 */
package com.welbelia.fun.fittingOutApplication.decorationDocument.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentDataManager;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.DecorationDocumentServerInterface;
import com.welbelia.fun.fittingOutApplication.decorationDocument.model.bean.DecorationDocumentBean;
import com.welbelia.fun.fittingOutApplication.decorationDocument.view.inter.DecorationDocumentListView;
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

public class DecorationDocumentListPresenter extends BasePresenter<DecorationDocumentListView> {

    private Subscription mSubscription;

    private DecorationDocumentServerInterface.GetDecorationDocumentListArg mGetBuzObjListArg;
    /**
     * Null until the first success. That null is also how updateDecorationDocumentList decides
     * whether to show the loading UI.
     */
    List<DecorationDocumentBean> mDecorationDocumentBeanList;


    public DecorationDocumentListPresenter() {
        mGetBuzObjListArg = new DecorationDocumentServerInterface.GetDecorationDocumentListArg();
    }


    public void updateDecorationDocumentList() {
        if (!isViewAttached()) return;

        // 操作 ui 控件
        if (mDecorationDocumentBeanList == null) {
            // 第一次请求才显示。
            getView().showLoadingDecorationDocumentListUi();
        }

        // Cancelling the previous subscription first means a slower earlier request cannot deliver
        // its list after a newer one has started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // The default creator builds 20 beans with ids "0" through "19" and names
        // "DecorationDocument 0" through "DecorationDocument 19". The second function turns a list
        // into a JSON string with a new Gson instance.
        mSubscription = DecorationDocumentDataManager.sDecorationDocumentDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(
                        new Func1<HttpRequestable, Observable<List<DecorationDocumentBean>>>()
                {
                    @Override
                    public Observable<List<DecorationDocumentBean>> call(HttpRequestable requestable)
                    {
                        List<DecorationDocumentBean> beanList = new ArrayList<>();
                        for (int i = 0; i < 20; i++)
                        {
                            beanList.add(new DecorationDocumentBean(i + "", "DecorationDocument " + i));
                        }

                        return Observable.just(beanList);
                    }
                },
                        new Func1<List<DecorationDocumentBean>, String>()
                {
                    @Override
                    public String call(List<DecorationDocumentBean> buzObjBeans)
                    {
                        return new Gson().toJson(buzObjBeans);
                    }
                })
                .setMode(5)
                .Observable()
                .subscribe(new Action1<List<DecorationDocumentBean>>() {
                    @Override
                    public void call(List<DecorationDocumentBean> decorationDocumentBeanList) {
                        // The list is stored only while a view is present, so a result arriving
                        // after detach leaves the old list, or null, in place.
                        if (!isViewAttached()) return;
                        mDecorationDocumentBeanList = decorationDocumentBeanList;
                        getView().showDecorationDocumentListUi();
                    }
                },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (!isViewAttached()) return;
                                // Commonly handled exceptions give the fail UI and
                                // NoSuchElementException gives the empty UI. An ErrorCodeException
                                // that the authority utility does not take gives the empty UI for
                                // codes 2002 and 2003, and otherwise the server message plus the
                                // fail UI. For example, a status with code 2003 shows the empty UI
                                // and no message.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailDecorationDocumentListUi();
                                    return;
                                }
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyDecorationDocumentListUi();
                                    return;
                                }

                                if (e instanceof ErrorCodeException) {
                                    ErrorCodeException exception = (ErrorCodeException) e;
                                    RequestStatus requestStatus = exception.getRequestStatus();

                                    // 处理 一些错误代码
                                    boolean isDealed = CommonBadAuthorityErrorCodeViewUtils
                                            .dealErrorCodeNeedView(
                                                    (UserBadAuthorityView) getView(), requestStatus);
                                    if (isDealed) return;

                                    int errorCode = requestStatus.getStateCode();
                                    String errorMsg = requestStatus.getStateMsg();
                                    switch (errorCode) {
                                        case 2002:
                                        case 2003:
                                            getView().showEmptyDecorationDocumentListUi();
                                            break;
                                        default:
                                            showInfo(errorMsg);
                                            getView().showFailDecorationDocumentListUi();
                                    }

                                } else {
                                    // Any other throwable shows the generic get-data failure toast
                                    // and the fail UI, then prints its stack trace.
                                    showInfo(com.welbelia.fun.fittingOutApplication.R.string.util_toast_failed_get_data);
                                    getView().showFailDecorationDocumentListUi();
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<DecorationDocumentBean> getDecorationDocumentBeanList() {
        return mDecorationDocumentBeanList;
    }

    /**
     * Reads straight from the stored list. It throws NullPointerException before the first
     * successful load, and IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public DecorationDocumentBean getDecorationDocumentBean8Position(int position) {
        return mDecorationDocumentBeanList.get(position);
    }

    /**
     * Calls getView() with no attachment check, so it must run only while a view is attached. The
     * view receives the bean at that position.
     */
    public void selectDecorationDocument(int position) {
        DecorationDocumentBean clickedDecorationDocumentBean = getDecorationDocumentBean8Position(position);
        getView().showSelectedDecorationDocumentUiAction(clickedDecorationDocumentBean);
    }

    /**
     * Throws NullPointerException while the list is still null, as the position lookup does.
     */
    public int getDecorationDocumentListSize() {
        return mDecorationDocumentBeanList.size();
    }
}
