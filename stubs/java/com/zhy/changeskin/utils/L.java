// Stand-in for zhy changeskin (not served): its log helper.
package com.zhy.changeskin.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("SkinManager", msg);
    }
}
