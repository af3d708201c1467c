/*
 * Opens a non-cancellable dialog that shows the alert text from a notification, then ends the
 * activity when its button is tapped. start stores class id, message id and alert text as intent
 * extras; onCreate takes the text and message id, shows the dialog and gives the id to startMsg,
 * which onNewIntent also calls for a new intent. The dialog is built from the staff layout, which
 * must contain the same two view ids, and is kept in mHoaTipDialog for the life of this instance
 * until onDestroy dismisses it if still visible.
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

public class HoaAndFulTipsDialogStaffActivity extends CaBaseActivity implements HoaAndFulTipDialogView {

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
        Intent intent = new Intent(context, HoaAndFulTipsDialogStaffActivity.class);
        // Starting from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK; without
        // it Android refuses the launch.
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
        // A dialog still on screen when the activity is destroyed would be reported as a leaked
        // window, so it is dismissed first.
        if (mHoaTipDialog != null && mHoaTipDialog.isShowing()) {
            mHoaTipDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void showHoaAndFulTipDialog(String alertStr, HoaAndFulTipDialogListener hoaAndFulTipDialogListener) {
        // Building happens only when no dialog exists yet; a second call just shows the existing
        // dialog and leaves its text and callback as set the first time.
        if (mHoaTipDialog == null) {

            View tipView = LayoutInflater.from(this).inflate(R.layout.hoa_dialog_tip_staff, null, false);
            TextView textView = (TextView) tipView.findViewById(R.id.tv_hoa_dialog_tip);
            Button button = (Button) tipView.findViewById(R.id.btn_hoa_dialog_tip);

            textView.setText(alertStr);
            button.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Dismissing first means the dialog is already closed by the time the listener
                    // calls finish.
                    mHoaTipDialog.dismiss();
                    if (hoaAndFulTipDialogListener != null) {
                        hoaAndFulTipDialogListener.onConfirmBanClick();
                    }
                }
            });

            // With cancelling turned off, back presses and outside touches do nothing, leaving the
            // button as the user's only way out.
            mHoaTipDialog = new AlertDialog.Builder(getContext())
                    .setCancelable(false)
                    .setView(tipView)
                    .create();
        }
        mHoaTipDialog.show();
    }
}
