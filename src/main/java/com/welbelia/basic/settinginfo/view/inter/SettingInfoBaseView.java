/*
 * Callbacks a page exposes so its host can forward back presses and activity results to it;
 * onBackPressed returns whether the page handled the press.
 */
package com.welbelia.basic.settinginfo.view.inter;

import android.content.Intent;

public interface SettingInfoBaseView {
    /**
     * 在activity中页面返回按钮被点击时，会回调这里
     *
     * @return true：表示fragment中处理了back按钮点击；false：表示fragment中未处理back按钮点击
     */
    boolean onBackPressed();

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
