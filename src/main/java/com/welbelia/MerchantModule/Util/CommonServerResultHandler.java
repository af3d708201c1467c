/*
 * A concrete reply handler. On success it passes the status and data to the Listener, on failure
 * it shows the state message as a short toast, and on an unreadable reply it shows the
 * network-failure toast.
 */
package com.welbelia.MerchantModule.Util;

import android.app.Activity;

import com.welbelia.MerchantModule.R;
import com.welbelia.utils.resource.Toast;

/**
 * Gives a successful reply's data to the listener; a failure is shown as a toast of its message.
 */
public class CommonServerResultHandler extends BaseServerResultHandler {
    private final Activity mActivity;
    private final Listener mListener;

    public abstract static class Listener {
        protected abstract void onResultSucc(RequestStatus requestStatus, String resultData);
    }

    public CommonServerResultHandler(Activity activity, String result, Listener listener) {
        super(result);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected void onSucc(RequestStatus status, String resultData) {
        mListener.onResultSucc(status, resultData);
    }

    @Override
    protected void onFail(RequestStatus status) {
        // Failures with state code 2003 show no toast, and a null activity skips every toast.
        if (mActivity != null && status.getStateCode() != 2003) Toast.Short(mActivity, status.getStateMsg());
    }

    @Override
    protected void onResultFormatError() {
        if (mActivity != null) Toast.Short(mActivity, R.string.util_toast_network_fail);
    }
}
