/*
 * Requests the VR setting info, which needs no date or user, and passes the resulting ResultBean
 * or a failure to a GetVrSettingInfoView. The request starts directly from OtherDataModel rather
 * than from the view's user action used by the other presenters here. detachView unsubscribes the
 * stored subscription.
 */
package com.welbelia.fun.visitorregister.other.presenter;

import com.welbelia.fun.visitorregister.other.model.OtherDataModel;
import com.welbelia.fun.visitorregister.other.model.OtherServerInterface;
import com.welbelia.fun.visitorregister.other.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.other.view.inter.GetVrSettingInfoView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetVrSettingInfoPresenter extends BasePresenter<GetVrSettingInfoView>
{
    private Subscription mSubscription;

    public void getVrSettingInfo(){
        if(!isViewAttached())return;

        // 数据请求及显示更新至View层
        final OtherServerInterface.GetVrSettingInfoArg arg= new OtherServerInterface.GetVrSettingInfoArg();
        mSubscription = OtherDataModel.GetVrSettingInfoObservable(arg).subscribe(new Action1<ResultBean>()
        {
            @Override
            public void call(ResultBean bean)
            {
                // The reply may come after detachment, so the view is checked before use; the
                // presenter does not keep the bean.
                if(!isViewAttached())return;
                getView().showGetVrSettingInfoSuccUi(arg,bean);
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                if(!isViewAttached())return;
                getView().showGetVrSettingInfoFailUi(arg);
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
