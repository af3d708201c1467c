// Stand-in for JPush (not served, plain stand-in): the device never registers for push, so its
// registration id is empty, as JPush reports before registration.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }
}
