/*
 * Shows a notification's alert text in a dialog that cannot be cancelled, and finishes the
 * activity once the user taps the dialog's button. start puts the class id, message id and alert
 * text into the intent; onCreate reads the text and message id back, opens the dialog and passes
 * the id to startMsg, as onNewIntent does for a later intent. The dialog is built once per
 * activity instance and kept in mHoaTipDialog, and onDestroy dismisses it if it is still showing.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.hongkong.wheelock.utils.R;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class HoaAndFulTipsDialogActivity extends CaBaseActivity implements HoaAndFulTipDialogView {

    public static final String ARG_MSG_ID = "msgId";
    public static final String ARG_CLASS_ID = "classId";
    public static final String ARG_ALERT_STR = "alertStr";

    /**
     * 从通知栏跳转过来,阅览通知
     *
     * @param context
     * @param classId
     * @param msgId
     */
    public static void start(Context context, int classId, String msgId, String alertStr) {
        Intent intent = new Intent(context, HoaAndFulTipsDialogActivity.class);
        // A non-Activity context such as a service or receiver has no task of its own, so Android
        // needs FLAG_ACTIVITY_NEW_TASK there or startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_CLASS_ID, classId);
        intent.putExtra(ARG_MSG_ID, msgId);
        intent.putExtra(ARG_ALERT_STR, alertStr);// 直接传递提醒的内容
        context.startActivity(intent);
    }

    private AlertDialog mHoaTipDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        startMsg(msgId);
    }

    private void startMsg(String msgId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String msgId = intent.getStringExtra(ARG_MSG_ID);
        intent.getIntExtra(ARG_CLASS_ID, 5);
        String alertStr = intent.getStringExtra(ARG_ALERT_STR);

        showHoaAndFulTipDialog(alertStr, new HoaAndFulTipDialogListener() {
            @Override
            public void onConfirmBanClick() {
                finish();
            }
        });

        startMsg(msgId);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a visible dialog before the activity is destroyed stops Android from
        // reporting a leaked window.
        if (mHoaTipDialog != null && mHoaTipDialog.isShowing()) {
            mHoaTipDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void showHoaAndFulTipDialog(String alertStr, HoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // The view, text and click handler are set only on the first call; later calls show the
        // same dialog again, so their alertStr and listener are not used.
        if (mHoaTipDialog == null) {

            View tipView = LayoutInflater.from(this).inflate(R.layout.hoa_dialog_tip, null, false);
            TextView textView = (TextView) tipView.findViewById(R.id.tv_hoa_dialog_tip);
            Button button = (Button) tipView.findViewById(R.id.btn_hoa_dialog_tip);

            textView.setText(alertStr);
            button.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The dialog is closed before the callback runs, so it is already gone when
                    // the listener finishes the activity.
                    mHoaTipDialog.dismiss();
                    if (hoaAndFulTipDialogListener != null) {
                        hoaAndFulTipDialogListener.onConfirmBanClick();
                    }
                }
            });

            // setCancelable(false) ignores the back key and touches outside the dialog, so the
            // user can close it only with the button.
            mHoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(tipView)
                    .create();
        }
        mHoaTipDialog.show();
    }
}
