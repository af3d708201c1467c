/*
 * Shows short toasts through the platform Toast, from either a string resource id or plain text.
 * The calls use the fully qualified name because this class shadows the platform one.
 */
package com.welbelia.utils.resource;

import android.content.Context;

/**
 * Short Android toasts.
 */
public class Toast {
    public static void Short(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void Short(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
