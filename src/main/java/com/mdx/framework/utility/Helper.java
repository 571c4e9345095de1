/*
 * Android helpers for opening an activity that hosts a given fragment class, and for showing a
 * short toast.
 */
package com.mdx.framework.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class Helper {

    /** Opens the fragment class inside the activity class. */
    public static void startActivity(Context context, Class<?> fragment, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("className", fragment.getName());
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void toast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
