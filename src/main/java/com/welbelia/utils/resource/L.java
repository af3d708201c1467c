/*
 * Static wrappers over android.util.Log that log under one fixed tag, or under a caller's tag when
 * that is non-empty. Messages pass through String.valueOf, so a null message is logged as "null"
 * instead of failing.
 */
package com.welbelia.utils.resource;

import android.util.Log;

/**
 * Logging helpers under one tag.
 */
public class L {
    private static final String TAG = "L";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tagOrDefault(tag), String.valueOf(msg));
    }

    public static void e(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    /** Logs the request class and the code line that built the request. */
    public static void showMethodPathInLogCat4Req(Object request) {
        // Frame 0 of a fresh Throwable is this method itself, so frame 1 is its caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.d(TAG, "req " + request.getClass().getName() + (stack.length > 1 ? " at " + stack[1] : ""));
    }

    private static String tagOrDefault(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }
}
