/*
 * Runs one Robolectric test that builds each activity from the Intent the previous one started,
 * since Robolectric only records started activities and does not launch them. Stub.waitFor lets
 * server replies reach the main looper before any screen is read.
 */
package com.daltetia.zm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.daltetia.zhimar.R;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.LoadingAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * The start command (README): the stub server and the launcher under Robolectric. It walks the
 * first-run guide to the login screen, logs in as the seeded account and reaches the main frame,
 * printing each screen's visible text, and saves a picture of the last one as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sets the property only when the run did not, so a value given on the command line wins.
        if (System.getProperty("location.city") == null) {
            System.setProperty("location.city", "北京市");
        }
        Stub.start();
        try {
            Activity activity = Robolectric.buildActivity(LoadingAct.class).setup().get();
            // Waits until F.cityCode is no longer "0", polling for up to 30 seconds.
            Stub.waitFor(() -> !"0".equals(F.cityCode));
            print(activity);
            ((ViewPager) activity.findViewById(R.id.vPager)).setCurrentItem(3);
            print(activity);
            activity.findViewById(R.id.ll_next).performClick();
            // The next button only queues an Intent in the shadow; it is taken here and used to
            // build the login activity.
            Intent next = shadowOf(activity).getNextStartedActivity();
            Activity login = Robolectric.buildActivity(IndexAct.class, next).setup().get();
            print(login);
            ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            // A successful login finishes the screen; the Intent it started then opens the main
            // frame.
            Stub.waitFor(login::isFinishing);
            Activity frame = Robolectric.buildActivity(IndexAct.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            Stub.waitFor(() -> Screens.text(frame).contains("元"));
            print(frame);
            Screens.save(frame, "start");
            System.out.println("Saved target/start.png");
        } finally {
            Stub.stop();
        }
    }

    private static void print(Activity activity) {
        // Runs pending main-looper work first, so the printed text matches the latest state.
        shadowOf(Looper.getMainLooper()).idle();
        String text = Screens.text(activity);
        // Screens opened through a host activity carry the fragment in the className extra;
        // without one, the activity class name is printed.
        String name = activity.getIntent().getStringExtra("className");
        System.out.println("Screen " + (name == null ? activity.getClass().getName() : name) + ":\n" + text);
    }

}
