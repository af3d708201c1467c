package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * <p> 类说明：
 * 注册记录功能的页面开启接口
 * </p>
 */
public interface RegisterRecordPageStarterView extends AppPageStarterView {

    /**
     * 作用：显示注册单据的多列表功能交互界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context activityContext, T sourceFragment, int requestCode);


    /**
     * 作用：显示注册记录的多列表界面，并带多选的功能
     */
    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context activityContext, T sourceFragment, int requestCode);



    /**
     * 作用：显示注册单据的信息显示功能交互界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context activityContext, T sourceFragment, String vrid);

    /**
     * 作用：显示注册单据的信息显示功能交互界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context activityContext, T sourceFragment, String vrid, boolean isEditingMode, int requestCode);

    /**
     * 作用：显示注册单据的内容编辑界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context activityContext, T sourceFragment, final RegisterRecordBean.VisitorItem item);

    /**
     * 作用：显示注册单据的录入界面
     */
    <T extends Fragment>  Observable<Result<T>> showRegisterRecordCreatorPage(Context activityContext, T sourceFragment, String currentTab);

    /**
     * 作用：显示注册单据的录入界面——停车的
     */
    <T extends Fragment>  Observable<Result<T>> showRegisterRecordCreator4VistorParkingPage(Context activityContext, T sourceFragment, String currentTab, int requestCode);

    /**
     * 作用：显示登记文件界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterDocumentFragment(Context activityContext, T sourceFragment, int requestCode, String documentArg);


    /**
     * 作用：显示来客授权失败的信息
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem);
    /**
     * 作用：显示来客管理界面
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T fragment, int begin_code);

    /**
     * 作用：显示来客登记的免责声明的界面
     */
    void showVisitorDisclaimerDialog(final String title, final String content);

    /**
     * 作用：回退当前Fragment
     */
    void pageBack();

    /**
     * 作用：退出注册记录的所有界面
     */
    void exitRegisterRecordModule();

    /**
     * 作用：带结果返回原fragment并关闭当前的fragment
     */
    void goBackPage(int resultCode);
}
