package com.mdx.framework;

import android.app.Activity;
import android.content.Context;

import com.mdx.framework.utility.handle.MHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework's global state: the application context, the open activities and the registry of
 * message handlers by id.
 */
public class Frame {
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
        for (Activity activity : new ArrayList<Activity>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }

    /** The handlers of the screens that called setId, by id; several may share one id. */
    public static class Handles extends HashMap<String, List<MHandler>> {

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
