// Stand-in for utilcode 1.x (com.blankj:utilcode): no utilcode release that fits android.support 28
// is served, so this file gives only what this app calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from the top activity, or from the application context in a new task when no
 * activity is running.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Class<? extends Activity> cls) {
        Context context = Utils.getTopActivity() != null ? Utils.getTopActivity() : Utils.getApp();
        startActivity(new Intent(context, cls));
    }

    public static void startActivity(Intent intent) {
        Activity top = Utils.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }
}
