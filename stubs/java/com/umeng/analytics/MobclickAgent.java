// Stand-in for Umeng analytics (not served, plain stand-in): page and session events are not reported.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
