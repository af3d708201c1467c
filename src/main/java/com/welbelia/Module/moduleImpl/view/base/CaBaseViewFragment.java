/*
 * Fragment counterpart of CaBaseActivity, providing toasts, OK dialogs and a reusable loading
 * dialog, all built on getContext(). The loading dialog is closed in onDestroyView, so it never
 * outlives the fragment's view, even when the fragment itself is kept.
 */
package com.welbelia.Module.moduleImpl.view.base;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.mvp.BaseView;

/**
 * Base of the module fragments: toasts, dialogs and the loading dialog.
 */
public class CaBaseViewFragment extends BaseFragment implements BaseView {

    /** set by subclasses in onAttach */
    protected FragmentManager mFragmentManager;

    /**
     * Created on the first showLoadingDialog with the context of that moment, then reused for
     * later shows.
     */
    private ProgressDialog mLoadingDialog;

    @Override
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
    }

    public void showInfo(int resId) {
        showInfo(getString(resId));
    }

    @Override
    public String getResourceString(int resId) {
        return getString(resId);
    }

    public void showLoadingDialog() {
        showLoadingDialog(false);
    }

    /**
     * Cancelable is applied on every call, not only at creation, so the flag of the latest call
     * wins. The no-argument form passes false.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(getContext());
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showDialog(String msg) {
        showDialog(new AlertDialog.Builder(getContext())
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null));
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }
}
