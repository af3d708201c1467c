/*
 * Fetches the surplus data for a given date and reports it to a GetDateSurplusView. Each request
 * first takes a user from the view's showUserLoginUiAction and stores it on the argument, then
 * switches to OtherDataModel's request. The result or the error goes back to the view together
 * with the same argument. Only one request is live at a time, and detachView cancels it.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetDateSurplusView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetDateSurplusPresenter extends BasePresenter<GetDateSurplusView>
{
    private Subscription mSubscription;

    public void GetDateSurplus(String date){
        if(!isViewAttached())return;

        // 数据请求及显示更新至View层
        final OtherServerInterface.GetDateSurplusArg arg= new OtherServerInterface.GetDateSurplusArg(date);
        // Kept so detachView or a later date can cancel the request.
        if(null!=mSubscription&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // flatMap makes the data request wait for the emitted user, so the argument is complete
        // before OtherDataModel sees it. If the user observable errors, the error callback runs
        // instead.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>()
        {
            @Override
            public Observable<ResultBean> call(UserInterface userInterface)
            {
                arg.setUser(userInterface);
                return OtherDataModel.GetDateSurplusObservable(arg);
            }
        }).subscribe(new Action1<ResultBean>()
        {
            @Override
            public void call(ResultBean bean)
            {
                // The response can arrive after the view has gone, so attachment is checked again
                // before the view is touched.
                if(!isViewAttached())return;
                getView().showGetDateSurplusSuccUi(arg,bean);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                if(!isViewAttached())return;
                getView().showGetDateSurplusFailUi(arg);
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance)
    {
        super.detachView(retainInstance);
        // 请求中断
        if(null!=mSubscription&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}
