/*
 * Loads one registration's detail by its id once the user is logged in and keeps the result. It
 * switches the attached view between the loading, shown, empty and failed states. The view is only
 * told that the detail is ready and reads the bean through getRegisterRecordBean, which returns
 * null until the first successful load.
 */
package com.welbelia.fun.interestclass.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.interestclass.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.interestclass.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {
    private final String mId;
    private RegisterRecordBean mRegisterRecordBean;
    private Subscription mSubscription;

    public RegisterRecordDetailPresenter(String id) {
        mId = id;
    }

    public void updateRegisterRecordDetail() {
        if (!isViewAttached()) return;
        getView().showLoadingRegisterRecordDetailUi();
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
                    @Override
                    public Observable<RegisterRecordBean> call(UserInterface user) {
                        return RegisterRecordDataManager.getRegisterRecordDetailObservable(user, mId);
                    }
                })
                .subscribe(new Action1<RegisterRecordBean>() {
                    @Override
                    public void call(RegisterRecordBean bean) {
                        // The bean is stored before the view is told, so getRegisterRecordBean
                        // already returns it inside showRegisterRecordDetailUi.
                        mRegisterRecordBean = bean;
                        if (isViewAttached()) getView().showRegisterRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // When the view has gone, nothing is shown. When dealCommonException has
                        // handled the error, the failure UI is still shown as well.
                        if (!isViewAttached() || ModelSourceExceptionUtils.dealCommonException(t, getView())) {
                            if (isViewAttached()) getView().showFailRegisterRecordDetailUi();
                            return;
                        }
                        // && binds tighter than ||, so the empty state comes from a
                        // NoSuchElementException or from an ErrorCodeException whose state code is
                        // 2002.
                        if (t instanceof NoSuchElementException
                                || t instanceof ErrorCodeException && ((ErrorCodeException) t).getRequestStatus().getStateCode() == 2002) {
                            getView().showEmptyRegisterRecordDetailUi();
                            return;
                        }
                        getView().showFailRegisterRecordDetailUi();
                        // Only an ErrorCodeException carries a server message to show; any other
                        // error shows just the failure UI.
                        if (t instanceof ErrorCodeException) showInfo(((ErrorCodeException) t).getRequestStatus().getStateMsg());
                    }
                });
    }

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Stops a running load when the view detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }
}
