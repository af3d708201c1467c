package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * <p/>
 * 类说明：给内部员工使用的注册记录功能页面开启接口
 * <p/>
 */
public interface RegisterRecordStaffPageStarterView extends AppPageStarterView {
    /**
     * 作用：显示注册记录的多列表界面，并带多选的功能
     */
    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context fragmentContext, T sourceFragment, int requestCode);

    /**
     * 作用：显示注册记录功能模块的多列表界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context fragmentContext, T fragment, int requestCode);

    /**
     * 作用：显示注册记录功能模块的详情界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context fragmentContext, T fragment, String vrid, int requestCode);

    /**
     * 作用：显示注册记录功能模块的编辑界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context fragmentContext, T fragment, RegisterRecordBean.VisitorItem visitorItem);

    /**
     * 作用：显示注册记录功能模块的Creator界面
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context fragmentContext, T fragment, String currentTab);
    /**
     * 作用：显示来客授权失败的信息
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T fragment, RegisterRecordBean.VisitorItem visitorItem);

    /**
     * 作用：显示来客管理的列表界面
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context fragmentContext, T fragment);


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
