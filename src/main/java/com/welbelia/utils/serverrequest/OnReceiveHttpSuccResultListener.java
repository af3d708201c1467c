package com.welbelia.utils.serverrequest;

import android.content.Context;

/**
 * Listener of a {@link ServerRequest}; both callbacks come on the main thread.
 */
public abstract class OnReceiveHttpSuccResultListener implements ServerRequest.OnReceiveHttpResultListener {
    public OnReceiveHttpSuccResultListener(Context context) {
    }
}
