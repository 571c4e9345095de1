/*
 * Returns a per-installation id: a random UUID created on the first call, stored in the mdx_device
 * shared preferences, and read back unchanged on later calls.
 */
package com.mdx.framework.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.mdx.framework.Frame;

import java.util.UUID;

public class Device {

    /** An id made once for this installation and kept. */
    public static String getId() {
        SharedPreferences prefs = Frame.CONTEXT.getSharedPreferences("mdx_device", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return id;
    }
}
