/*
 * Wires a debounced tap on the disclaimer label to a DisclaimerPresenter, which calls back
 * showDisclaimerUi with the title and text to display. The presenter lives from onViewCreated to
 * onDestroyView. The dialog helper is static and public, so it can be used without a fragment
 * instance, with or without a required acceptance.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.settings.view.page;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.basic.setting.presenter.DisclaimerPresenter;
import com.welbelia.basic.setting.view.inter.DisclaimerView;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseViewFragment;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.view.OnDebouncedClickListener;

/** Settings page: shows the estate disclaimer. */
public class SettingsFragment extends AppBaseViewFragment implements DisclaimerView {
    private DisclaimerPresenter<SettingsFragment> mDisclaimerPresenter;

    /**
     * Shows the disclaimer. With needAccept the dialog cannot be dismissed other than by its
     * confirm button, which runs onAccept; otherwise it is a plain message.
     */
    public static void showDisclaimerDialog(Activity activity, String title, String message, boolean needAccept,
                                            final OnDebouncedClickListener onAccept) {
        // setCancelable(false) also blocks dismissal by back press and by tapping outside, so the
        // confirm button is the only way out when acceptance is needed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(!needAccept);
        if (needAccept) {
            builder.setPositiveButton(com.welbelia.basic.fun.R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog's own positive button is passed to onAccept as the clicked view,
                    // so onAccept must be non-null whenever needAccept is true.
                    onAccept.onClick(((AlertDialog) dialog).getButton(which));
                }
            });
        } else {
            // A null listener still closes the dialog when OK is pressed.
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDisclaimerPresenter = new DisclaimerPresenter<>();
        // Attaching here, once the view exists, and detaching in onDestroyView ties the
        // presenter's callbacks to the lifetime of the view.
        mDisclaimerPresenter.attachView(this);
        view.findViewById(R.id.disclaimerTv_settings_fragment_main).setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mDisclaimerPresenter.showDisclaimer();
            }
        });
    }

    @Override
    public void onDestroyView() {
        mDisclaimerPresenter.detachView(false);
        super.onDestroyView();
    }

    @Override
    public void showDisclaimerUi(String title, String message) {
        // Passing false means there is no confirm step, so the null onAccept is never called.
        showDisclaimerDialog(getActivity(), title, message, false, null);
    }
}
