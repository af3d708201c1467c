/*
 * Keeps a reference to one attached view and a loading dialog made on first use. The UI helpers
 * check attachment, then cast the view to BaseView to reach its context, strings, toasts and
 * dialogs. Presenters call attachView when their view is ready and detachView when it goes away;
 * after that every helper does nothing. Because V is unbounded, the cast only succeeds for views
 * that also implement BaseView.
 */
package com.welbelia.utils.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Holds the attached view; the helpers delegate to it (a {@link BaseView}) and do nothing while
 * detached. V is unbounded: some presenters are typed by UserBadAuthorityView alone.
 */
public class BasePresenter<V> {
    private V mView;
    /**
     * Created on the first showLoadingDialog with the view's context, and reused until detach.
     */
    private ProgressDialog mLoadingDialog;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView(boolean retainInstance) {
        // The dialog is dismissed and dropped together with the view. A later attach then builds a
        // new dialog on the new view's context instead of reusing one bound to the old context.
        dismissLoadingDialog();
        mLoadingDialog = null;
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    private BaseView view() {
        // Throws ClassCastException when the attached view does not implement BaseView.
        return (BaseView) mView;
    }

    public Context getContext() {
        return isViewAttached() ? view().getContext() : null;
    }

    public String getResourceString(int resId) {
        return isViewAttached() ? view().getResourceString(resId) : null;
    }

    public void showInfo(String info) {
        if (isViewAttached()) view().showInfo(info);
    }

    public void showInfo(int resId) {
        if (isViewAttached()) view().showInfo(view().getResourceString(resId));
    }

    public void showLoadingDialog() {
        // Without an attached view or a context, there is nothing to build the dialog on.
        if (!isViewAttached() || view().getContext() == null) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(view().getContext());
            // Not cancelable, so only dismissLoadingDialog or detachView closes it.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    public void showDialog(AlertDialog.Builder builder) {
        // Goes through the view so a view can change how dialogs are shown; BaseView's default
        // just shows the builder.
        if (isViewAttached()) view().showDialog(builder);
    }

    public void showDialog(String message, DialogInterface.OnClickListener okListener) {
        if (isViewAttached())
            showDialog(new AlertDialog.Builder(view().getContext()).setMessage(message)
                    .setPositiveButton(android.R.string.ok, okListener));
    }

    public void showDialogWithCancel(String message, DialogInterface.OnClickListener okListener) {
        // With a null cancel listener, the Cancel button only closes the dialog.
        showDialog(message, okListener, null);
    }

    public void showDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (isViewAttached())
            showDialog(new AlertDialog.Builder(view().getContext()).setMessage(message)
                    .setPositiveButton(android.R.string.ok, okListener)
                    .setNegativeButton(android.R.string.cancel, cancelListener));
    }
}
