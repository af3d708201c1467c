/*
 * Lets an AlertDialog act as the view in the presenter pattern. It shows messages as short toasts,
 * resolves strings through the dialog's context and shows builder dialogs directly.
 */
package com.welbelia.fun.handover.creator.followUpList.view.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.welbelia.utils.mvp.BaseView;

/**
 * AlertDialog that can serve as the view of a presenter.
 */
public class CaBaseAlertDialog extends AlertDialog implements BaseView {

    public CaBaseAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getResourceString(int resId) {
        return getContext().getString(resId);
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        // Shows a separate dialog built from the builder; this dialog itself is not reused.
        builder.show();
    }
}
