/*
 * Shows an alert when the user's identity is no longer valid and, on confirmation, dials a support
 * number taken from the settings. The dialog is built once and reused. Its confirm button starts
 * an asynchronous SettingDataManager read, whose phone number is passed to
 * req2ComfirmIndentityInvalidation to start a call intent.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.setting.modle.SettingDataManager;
import com.welbelia.basic.setting.modle.bean.SettingInfo;

import rx.functions.Action1;

/**
 * 身份无效等权限异常时的提示界面。
 */
public class HkBadAuthorityViewHelper {
    private AlertDialog mIdentityInvalidationDialog;
    private Context mContext;


    public HkBadAuthorityViewHelper(Context context) {
        this.mContext = context;
    }

    public void showKickOutUi(String msg) {
    }

    public void showPermissionRejectUi(String msg) {
    }


    /**
     * 身份无效
     */
    public void showDialog4IdentityInvalidation(String msg) {
        // The dialog is built on first use only, so later calls show it with the first message as
        // its title. Cancel just closes it.
        if (mIdentityInvalidationDialog == null) {
            mIdentityInvalidationDialog = new AlertDialog.Builder(getContext()).
                    setTitle(msg)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getPsPhone();
                        }
                    }).setNegativeButton(R.string.util_text_cancel, null).create();
        }
        mIdentityInvalidationDialog.show();
    }

    private void getPsPhone() {
        // The callback keeps the application context rather than the dialog's. Because that
        // context is not an Activity, the call intent later gets FLAG_ACTIVITY_NEW_TASK.
        final Context lContext = mContext.getApplicationContext();
        SettingDataManager.getSettingInfoObservable().subscribe(new Action1<SettingInfo>() {
            @Override
            public void call(SettingInfo settingInfo) {
                req2ComfirmIndentityInvalidation(settingInfo.getPSPhone(), lContext);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed settings read is only printed, and nothing is dialled.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 身份无效的时候拨打该电话号码
     */
    public static void req2ComfirmIndentityInvalidation(String phoneNumber, Context context) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the CALL_PHONE permission is granted.
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity))
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }


    public Context getContext() {
        return mContext;
    }
}
