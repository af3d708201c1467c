// Stand-in for the Facebook SDK (not served, plain stand-in): initialising does nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
