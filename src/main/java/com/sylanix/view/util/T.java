/*
 * Shows a toast from a context and either a text or a string resource id, using a short duration
 * unless the caller passes one.
 */
package com.sylanix.view.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的统一封装
 */
public class T {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration goes to Toast.makeText unchanged, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int stringId, int duration) {
        Toast.makeText(context, stringId, duration).show();
    }

}
