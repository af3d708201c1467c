/*
 * Loads the user's property list and tells the view which state to show: loading, list, empty or
 * failed. updateMyPropertyList waits for the login action to emit a user, then sends
 * GetUserUnitList and parses the JSON array. The result is kept for getMyPropertyBeanList, which
 * the view reads after showMyPropertyListUi. detachView ends the running request.
 */
package com.welbelia.basic.fun.myproperty.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.basic.fun.myproperty.model.MyPropertyServerInterface;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyPropertyListPresenter extends BasePresenter<MyPropertyListView> {
    /**
     * The running load. detachView unsubscribes it, so no result arrives after the view has gone.
     */
    private Subscription mSubscription;
    /**
     * Starts empty and is replaced whole on each successful load. When a later load fails, the
     * last list is kept.
     */
    private List<MyPropertyBean> mMyPropertyBeanList = new ArrayList<>();

    public void updateMyPropertyList() {
        // Without a view nothing starts, because every outcome is reported to the view.
        if (!isViewAttached()) return;
        getView().showLoadingMyPropertyListUi();
        final BasicFunModule m = BasicFunModule.getInstance();
        // The request is chained after the login action, so it only goes out once a user is
        // emitted and it carries that user's token.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MyPropertyBean>>>() {
                    @Override
                    public Observable<List<MyPropertyBean>> call(UserInterface user) {
                        return new ModelSource<>(m.getContext(), m.getBgServerOption(), MyPropertyServerInterface.getMyPropertyList(user),
                                new Func1<String, List<MyPropertyBean>>() {
                                    @Override
                                    public List<MyPropertyBean> call(String s) {
                                        // The result text is a JSON array. The TypeToken keeps the
                                        // element type, so Gson builds MyPropertyBean objects
                                        // rather than maps.
                                        return new Gson().fromJson(s, new TypeToken<ArrayList<MyPropertyBean>>() {
                                        }.getType());
                                    }
                                }).setIsDataValidFun(new Func1<List<MyPropertyBean>, Boolean>() {
                            @Override
                            public Boolean call(List<MyPropertyBean> l) {
                                // A null or empty list counts as invalid data, not as a result.
                                return l != null && !l.isEmpty();
                            }
                        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setMode(2).Observable();
                    }
                })
                .subscribe(new Action1<List<MyPropertyBean>>() {
                    @Override
                    public void call(List<MyPropertyBean> list) {
                        mMyPropertyBeanList = list;
                        // The view may have detached while the request ran, so it is checked again
                        // here.
                        if (isViewAttached()) getView().showMyPropertyListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Common failures are handled first. When dealCommonException reports that
                        // it dealt with the error, nothing else is shown.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) return;
                        // A NoSuchElementException or server state code 2003 shows the empty page
                        // rather than an error. Any other failure shows the fail page.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2003)
                            getView().showEmptyMyPropertyListUi();
                        else getView().showFailMyPropertyListUi();
                    }
                });
    }

    public List<MyPropertyBean> getMyPropertyBeanList() {
        return mMyPropertyBeanList;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
