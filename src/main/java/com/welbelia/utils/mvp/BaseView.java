package com.welbelia.utils.mvp;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * View side of the MVP pair; presenters reach the UI only through these.
 */
public interface BaseView {
    void showInfo(String info);

    String getResourceString(int resId);

    Context getContext();

    default void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }
}
