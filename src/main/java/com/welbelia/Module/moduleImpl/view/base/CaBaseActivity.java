/*
 * Base activity of the module that acts as its own BaseView, so presenters reach toasts, OK
 * dialogs and resource strings through it. One ProgressDialog is created on first use and reused.
 * onDestroy closes that dialog, so a screen destroyed mid-load leaves no dialog showing.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.welbelia.utils.mvp.BaseView;

/**
 * Base activity: toasts, dialogs, the loading dialog and phone dialling.
 */
public class CaBaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Created lazily by showLoadingDialog and kept for the activity's life. It is null until the
     * first call.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, because a dialog still attached to a finishing
        // activity leaks its window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    public void showInfo(int resId) {
        showInfo(getString(resId));
    }

    @Override
    public String getResourceString(int resId) {
        return getString(resId);
    }

    public void showLoadingDialog() {
        // Not cancelable, so the back key leaves it open until dismissLoadingDialog or onDestroy
        // closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog(String msg) {
        showDialog(new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null));
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }

    /**
     * Opens the dialler with the number filled in.
     */
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only fills in the number and the user still has to press call, so no call
        // permission is involved.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }
}
