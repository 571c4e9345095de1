package com.opensource.downloader.db.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The log of downloads under way: how many bytes of each address have been saved. */
public class DownloadLogDBUtils {

    private static SharedPreferences log(Context context) {
        return context.getSharedPreferences("download_log", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String url, int downloaded) {
        log(context).edit().putInt(url, downloaded).commit();
    }

    /** The bytes logged for the address, or -1 when none are. */
    public static int get(Context context, String url) {
        return log(context).getInt(url, -1);
    }

    public static void delete(Context context, String url) {
        log(context).edit().remove(url).commit();
    }
}
