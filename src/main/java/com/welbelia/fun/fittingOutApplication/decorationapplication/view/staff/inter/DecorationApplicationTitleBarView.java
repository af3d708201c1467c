package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**装修申请的主要页面的单子的操作*/
public interface DecorationApplicationTitleBarView extends CaBaseTitleBarView<DecorationApplicationTitleBarView> {

    /**添加保存按钮*/
    DecorationApplicationTitleBarView showSave(boolean save);

    /**点击保存按钮*/
    DecorationApplicationTitleBarView clickSave(View.OnClickListener listener);
}
