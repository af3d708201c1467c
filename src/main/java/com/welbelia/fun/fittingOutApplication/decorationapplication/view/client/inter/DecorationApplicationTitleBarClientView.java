package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 描述：装修申请表模块的标题栏
 */
public interface DecorationApplicationTitleBarClientView extends
        CaBaseTitleBarView<DecorationApplicationTitleBarClientView> {

    /**
     * 显示录入信息
     * @param isShow
     * @return
     */
    DecorationApplicationTitleBarClientView showInfo(boolean isShow);

    /**
     * 录入信息响应
     * @param clickInfo
     * @return
     */
    DecorationApplicationTitleBarClientView clickInfo(View.OnClickListener clickInfo);

    /**
     * 显示保存
     * @param isShow
     * @return
     */
    DecorationApplicationTitleBarClientView showSave(boolean isShow);

    /**
     * 保存点击事件
     * @param clickSave
     * @return
     */
    DecorationApplicationTitleBarClientView clickSave(View.OnClickListener clickSave);

}
