/*
 * Requests car-park info for a date. It first obtains a user from the view's
 * showUserLoginUiAction, puts it on the argument, then calls OtherDataModel. The last bean
 * received is kept in the presenter so getVisitorCarParkInfoBean can serve it later. The view is
 * told of success or failure only while it is still attached, and detachView unsubscribes the
 * request held in mSubscription.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.VisitorCarParkInfoBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVisitorCarParkInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetVisitorCarParkInfoPresenter extends BasePresenter<GetVisitorCarParkInfoView>
{
    private Subscription mSubscription;
    private VisitorCarParkInfoBean mVisitorCarParkInfoBean;

    public void GetVisitorCarParkInfo(String date){
        if(!isViewAttached())return;

        // 数据请求及显示更新至View层
        final OtherServerInterface.GetVisitorCarParkInfoArg arg= new OtherServerInterface.GetVisitorCarParkInfoArg(date);
        // The new subscription replaces the stored reference, and detachView unsubscribes only the
        // one stored last.
        mSubscription = getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<VisitorCarParkInfoBean>>()
        {
            @Override
            public Observable<VisitorCarParkInfoBean> call(UserInterface userInterface)
            {
                arg.setUser(userInterface);
                return OtherDataModel.GetVisitorCarParkInfoObservable(arg);
            }
        }).subscribe(new Action1<VisitorCarParkInfoBean>()
        {
            @Override
            public void call(VisitorCarParkInfoBean visitorCarParkInfoBean)
            {
                // Cached before the attachment check, so the data is kept even when the view has
                // already detached and can still be read through the getter.
                mVisitorCarParkInfoBean=visitorCarParkInfoBean;
                if(!isViewAttached())return;
                getView().showGetVisitorCarParkInfoSuccUi(arg,visitorCarParkInfoBean);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                // As on success, a detached view is left alone; the stack trace is printed only
                // while the view is attached.
                if(!isViewAttached())return;
                getView().showGetVisitorCarParkInfoFailUi(arg);
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns null until the first successful response, then the most recent bean.
     */
    public VisitorCarParkInfoBean getVisitorCarParkInfoBean()
    {
        return mVisitorCarParkInfoBean;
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
