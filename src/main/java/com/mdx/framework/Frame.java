/*
 * Static state shared by the whole process: the application context, the open activities and
 * handlers grouped by string id. BaseActivity calls opened on creation and closed on destroy,
 * which lets finish end them all. UpdateSelf reads one line from the server on a worker thread and
 * posts it to the main thread, where offerUpdate shows a dialog or toast. Several handlers may
 * share an id, and sentAll messages each of them.
 */
package com.mdx.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.mdx.framework.config.BaseConfig;

import com.mdx.framework.utility.handle.MHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework's global state: the application context, the open activities and the registry of
 * message handlers by id.
 */
public class Frame {
    /**
     * The application context, which outlives any activity; null until init or opened first runs.
     */
    public static Context CONTEXT;
    public static final Handles HANDLES = new Handles();
    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    public static void init(Context context) {
        CONTEXT = context.getApplicationContext();
    }

    public static void opened(Activity activity) {
        init(activity);
        ACTIVITIES.add(activity);
    }

    public static void closed(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Leaves the app: every open activity finishes. */
    public static void finish() {
        // A copy is looped over so that a closed call during the loop cannot change the list in
        // use.
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }

    /**
     * Asks the server for the latest version ({uri}/version.do answers "versionCode,versionName,url")
     * and offers it when it is newer than this one; showResult also tells that this one is current
     * or that the server could not be asked.
     */
    public static void UpdateSelf(final Context context, final boolean showResult) {
        // Runs off the main thread, where Android forbids network access.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    InputStream in = new URL(BaseConfig.getUri() + "/version.do").openStream();
                    answer = new BufferedReader(new InputStreamReader(in, "UTF-8")).readLine();
                    in.close();
                } catch (Exception e) {
                    Log.w("Frame", "UpdateSelf", e);
                }
                final String latest = answer;
                // Toasts and dialogs need the main thread, so the line, null on any failure, is
                // posted to its looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        offerUpdate(context, latest, showResult);
                    }
                });
            }
        }).start();
    }

    private static void offerUpdate(final Context context, String latest, boolean showResult) {
        // The limit 3 keeps any commas of the url in parts[2]; a null or short answer counts as a
        // failed check.
        String[] parts = latest == null ? new String[0] : latest.split(",", 3);
        if (parts.length < 3) {
            if (showResult) {
                Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0, so any newer server code is offered.
            current = 0;
        }
        // For "12,1.2.0,/app.apk" and installed code 11, 12 > 11, so the dialog names 1.2.0 and
        // offers BaseConfig.getUri() + "/app.apk"; a url starting with http is used as it is.
        if (Integer.parseInt(parts[0].trim()) > current) {
            final String url = parts[2].startsWith("http") ? parts[2] : BaseConfig.getUri() + parts[2];
            new AlertDialog.Builder(context).setTitle("发现新版本 " + parts[1])
                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The url opens by ACTION_VIEW; the other button has no listener and
                            // just closes the dialog.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }).setNegativeButton("以后再说", null).show();
        } else if (showResult) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /** The handlers of the screens that called setId, by id; several may share one id. */
    public static class Handles extends HashMap<String, List<MHandler>> {

        /**
         * The first handler of an id creates its list; a handler added twice is messaged twice.
         */
        public synchronized void add(String id, MHandler handler) {
            List<MHandler> list = get(id);
            if (list == null) {
                list = new ArrayList<MHandler>();
                put(id, list);
            }
            list.add(handler);
        }

        public synchronized void remove(String id, MHandler handler) {
            List<MHandler> list = get(id);
            if (list != null) {
                list.remove(handler);
                // Empty lists are dropped, so an id with no handlers is absent from the map.
                if (list.isEmpty()) {
                    remove(id);
                }
            }
        }

        /** Hands (what, obj) to disposeMsg of every owner under the id, on the main thread. */
        public synchronized void sentAll(String id, int what, Object obj) {
            List<MHandler> list = get(id);
            if (list == null) {
                return;
            }
            for (MHandler handler : list) {
                handler.sendMessage(handler.obtainMessage(what, obj));
            }
        }
    }
}
