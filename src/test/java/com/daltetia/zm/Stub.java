/*
 * Shared Robolectric test setup. start clears static state an earlier test can leave, points the
 * video folders at external storage, wipes them, and starts the stub server that tests pass to
 * Peek. login and open build activities the way the app opens fragments, by the className extra.
 * waitFor advances the main looper until a condition holds or 30 seconds pass.
 */
package com.daltetia.zm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.daltetia.zhimar.R;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.fragement.FragmentDownloading;
import com.daltetia.zm.fragement.FragmentLogin;
import com.mdx.framework.Frame;
import com.mdx.framework.activity.IndexAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server for a test and runs the main looper until a condition holds. */
public class Stub {
    public static StubServer server;

    /** A fresh server, and none of an earlier test's screens, queue or database handle. */
    public static void start() throws Exception {
        // Stops any server still running so the port is free for the new one.
        stop();
        Frame.HANDLES.clear();
        Frame.CONTEXT = RuntimeEnvironment.getApplication();
        // The instance field is private, so it is cleared by reflection.
        Field instance = AssociateDBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        F.VIDEO_PATH = Environment.getExternalStorageDirectory() + "/ZM/video/";
        F.NEW_VIDEO_PATH = Environment.getExternalStorageDirectory() + "/ZM/temp/";
        // Deletes the whole ZM folder, the parent of the video folder, so no file saved by an
        // earlier test is found.
        delete(new File(F.VIDEO_PATH).getParentFile());
        FragmentDownloading.adapter = new FragmentDownloading.DownloadingAdapter(
                new ArrayList<FragmentDownloading.DownloadUrl>(), Frame.CONTEXT);
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, so recursion ends there and
        // delete removes the file itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the login screen as the seeded account, as a user would. */
    public static void login() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexAct.class)
                .putExtra("className", FragmentLogin.class.getName());
        Activity activity = Robolectric.buildActivity(IndexAct.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> activity.isFinishing());
        // Takes the main frame's Intent off the recorded started activities, so a test's next
        // check does not pick it up.
        shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the fragment class as the app does, inside the activity class. */
    public static Activity open(Class<?> fragment, Class<? extends Activity> host) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), host)
                .putExtra("className", fragment.getName());
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // idleFor moves the looper's fake clock on, so delayed posts run, and the sleep gives
            // worker threads real time to reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is on the wall clock, so it is slow real work, not fake looper time,
            // that times out.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
