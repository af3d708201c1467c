package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import android.content.Intent;

/**
 * Lets the container pass back presses and activity results to the current child page.
 */
public interface DecorationApplicationBaseClientView {

    /**
     * 给其父fragment或者Activity 返回按钮的监听
     * @return false 不响应， true 响应
     */
    boolean onBackPressed();

    /**
     * 响应activity的onActivityResult
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
