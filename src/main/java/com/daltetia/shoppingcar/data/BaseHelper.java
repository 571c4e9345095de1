/*
 * Two small helpers: a debug log line under a tag, and an alert with an icon, title and message
 * whose single 确定 button has a null listener, so a tap only dismisses the dialog.
 */
package com.daltetia.shoppingcar.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class BaseHelper {

    public static void log(String tag, String info) {
        Log.d(tag, info);
    }

    public static void showDialog(Activity context, String title, String message, int icon) {
        new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }
}
