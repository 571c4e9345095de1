package com.mdx.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mdx.framework.Frame;

/**
 * Settings from the application's meta-data (the server address "BaseUri", the prompt class for
 * "not logged in" errors "NoLoginError", the loading dialog class "LoadingDialog") and the
 * logged-in user, kept across restarts.
 */
public class BaseConfig {

    public static String getUri() {
        return getMeta("BaseUri");
    }

    public static String getMeta(String name) {
        try {
            ApplicationInfo info = Frame.CONTEXT.getPackageManager().getApplicationInfo(
                    Frame.CONTEXT.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static SharedPreferences user() {
        return Frame.CONTEXT.getSharedPreferences("mdx_user", Context.MODE_PRIVATE);
    }

    public static void setUser(String userId, String verify) {
        user().edit().putString("userid", userId).putString("verify", verify).commit();
    }

    public static String getUserId() {
        return user().getString("userid", "");
    }

    public static String getVerify() {
        return user().getString("verify", "");
    }
}
