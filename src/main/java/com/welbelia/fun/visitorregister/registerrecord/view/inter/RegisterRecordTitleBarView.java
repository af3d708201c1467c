/*
 * Title bar contract with a fluent style, where each show or click method returns the bar so calls
 * can be chained. Buttons come in pairs: a show method that switches visibility and a click method
 * that binds a listener. Only the submit button is also exposed as a TextView.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * <p/>
 * 类说明：注册记录的标题栏的标准实现
 * <p/>
 */
public interface RegisterRecordTitleBarView
        extends CaBaseTitleBarView<RegisterRecordTitleBarView> {

    RegisterRecordTitleBarView showAddNewVisitor(boolean isShow);                              // 是否显示增加来客按钮
    RegisterRecordTitleBarView clickAddNewVisitor(View.OnClickListener btnClickListener);   // 给增加来客按钮绑定点击事件

    RegisterRecordTitleBarView showSubmit(boolean isShow);                              // 是否显示提交按钮
    RegisterRecordTitleBarView clickSubmit(View.OnClickListener btnClickListener);   // 给提交按钮绑定点击事件

    RegisterRecordTitleBarView showSave(boolean isShow);                              // 是否显示保存按钮
    RegisterRecordTitleBarView clickSave(View.OnClickListener btnClickListener);   // 给保存按钮绑定点击事件

    RegisterRecordTitleBarView showManager(boolean isShow);                              // 是否显示管理按钮
    RegisterRecordTitleBarView clickManager(View.OnClickListener btnClickListener);   // 给管理按钮绑定点击事件

    /**
     * Share button pair: visibility switch and listener binding, both chainable.
     */
    RegisterRecordTitleBarView showShare(boolean isShow);
    RegisterRecordTitleBarView clickShare(View.OnClickListener btnClickListener);

    /**
     * Delete button pair, following the same show and click pattern.
     */
    RegisterRecordTitleBarView showDelete(boolean isShow);
    RegisterRecordTitleBarView clickDelete(View.OnClickListener btnClickListener);
    /**
     * Gives direct access to the submit button's TextView, for changes the fluent methods don't
     * cover.
     */
    TextView getSubmitBtn();
}
