/*
 * Base fragment for the decoration application client screens that binds to its host activity and
 * delegates login, authority and date/time picker requests to it. onAttach stores the activity as
 * the container view, and every later call relies on it. onViewCreated takes the shared toolbar
 * from the container, renews it only for a top-level fragment, registers this fragment as current,
 * and creates a presenter for the application's other info. onDestroyView detaches that presenter.
 * A successful fetch by the presenter opens the returned content as HTML in the container.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.R;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationBaseClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationContainerClientView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter.DecorationApplicationTitleBarClientView;
import com.welbelia.fun.fittingOutApplication.other.model.OtherServerInterface;
import com.welbelia.fun.fittingOutApplication.other.model.bean.GetFitOutApplicationOtherInfoResultBean;
import com.welbelia.fun.fittingOutApplication.other.presenter.GetFitOutApplicationOtherInfoPresenter;
import com.welbelia.fun.fittingOutApplication.other.view.inter.GetFitOutApplicationOtherInfoView;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * 装修申请相关：
 * 程序基本fragment，包含装修申请相关界面
 */
public class DecorationApplicationBaseClientFragment extends CaBaseViewFragment implements DecorationApplicationBaseClientView, UserBadAuthorityView<UserInterface>, DateTimePickerView1, GetFitOutApplicationOtherInfoView {
    /**
     * 装修申请Id参数的key
     */
    public static final String ARG_DecorationApplicationId = "ARG_DecorationApplicationId";

    /**
     * Null until onAttach runs; every delegating method below dereferences it, so none of them may
     * be called before attach.
     */
    protected DecorationApplicationContainerClientView mContainerView;//装修申请外层布局接口
    protected DecorationApplicationTitleBarClientView mToolBarManager;//装修申请标题栏接口

    /**
     * 获取装修申请中其它信息的Presenter
     */
    private GetFitOutApplicationOtherInfoPresenter mGetFitOutApplicationOtherInfoPresenter;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DecorationApplicationContainerClientView) {
            mContainerView = (DecorationApplicationContainerClientView) activity;
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现DecorationApplicationContainerView接口");
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read again each time a view is created, and it may be null, so callers of
        // getToolBarManager must handle null.
        mToolBarManager = mContainerView.getDecorationApplicationToolBarView();
        // Nested fragments skip renew, so a child does not clear the back icon and the info and
        // save buttons that its parent's screen configured.
        if(mToolBarManager!=null&&getParentFragment()==null)
            mToolBarManager.renew();
        // Marks this fragment as the one the container currently shows; each newly created view
        // claims the slot again.
        mContainerView.setCurrentFragment(this);
        // A fresh presenter is built on each view creation and paired with the detach in
        // onDestroyView, so it lives only as long as the view.
        initGetFitOutApplicationOtherInfoPresenter();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having run; otherwise the presenter field is still null.
        detachGetFitOutApplicationOtherInfoPresenter();
    }

    //添加常用的基础接口
    public DecorationApplicationContainerClientView getContainerView() {
        return mContainerView;
    }

    public DecorationApplicationTitleBarClientView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser() throws UserNotLoginException {
        return mContainerView.getUser();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }

    @Override
    public Observable<DateTime> showDatePickerUiAction(DateTime minTime, DateTime maxTime, DateTime initTime) {
        return mContainerView.showDatePickerUiAction(minTime,maxTime,initTime);
    }

    @Override
    public Observable<DateTime> showTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime initTime) {
        return mContainerView.showTimePickerUiAction(minTime,maxTime,initTime);
    }

    @Override
    public Observable<DateTime> showDateTimePickerUiAction(DateTime minTime, DateTime maxTime, DateTime initTime) {
        return mContainerView.showDateTimePickerUiAction(minTime,maxTime,initTime);
    }

    //根据后台返回值 设置界面显示内容
    protected GetFitOutApplicationOtherInfoPresenter getGetFitOutApplicationOtherInfoPresenter(){
        // Null before the first onViewCreated; subclasses use it to request the other info that
        // the callbacks below display.
        return mGetFitOutApplicationOtherInfoPresenter;
    }
    private void initGetFitOutApplicationOtherInfoPresenter(){
        mGetFitOutApplicationOtherInfoPresenter = new GetFitOutApplicationOtherInfoPresenter();
        mGetFitOutApplicationOtherInfoPresenter.attachView(this);
    }
    private void detachGetFitOutApplicationOtherInfoPresenter(){
        mGetFitOutApplicationOtherInfoPresenter.detachView(false);
    }
    @Override
    public void showGetFitOutApplicationOtherInfoSuccUi(OtherServerInterface.GetFitOutApplicationOtherInfoArg arg, GetFitOutApplicationOtherInfoResultBean result) {
        // The result's content is shown as an HTML page, titled with a fixed string resource; a
        // null result would throw here.
        getContainerView().openHtmlContent(result.getContent(),getString(R.string.decorationapplication_client_1));
    }

    /**
     * A failed fetch leaves the screen unchanged.
     */
    @Override
    public void showGetFitOutApplicationOtherInfoFailUi(OtherServerInterface.GetFitOutApplicationOtherInfoArg arg) {

    }

    @Override
    public boolean onBackPressed() {
        // Always returns false; subclasses override it to change back-press handling.
        return false;
    }
}
