/*
 * Starts LoadingAct and checks where it leads. On the first run it shows a four-page guide whose
 * last page opens login. On later runs it waits about two seconds, then opens login or, when a
 * user is kept, the main frame. It also checks how the "location.city" system property becomes
 * F.MYLOCAL and F.cityCode, so setUp resets those F fields and tearDown clears the property. Every
 * screen opened is expected to be IndexAct with a fragment class in its "className" extra.
 */
package com.daltetia.zm.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Stub;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.LoadingAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        System.setProperty("location.city", "北京市");
        F.param2 = F.param3 = F.param4 = F.param5 = 0;
        F.cityCode = "0";
        F.MYLOCAL = "";
    }

    @After
    public void tearDown() {
        Stub.stop();
        System.clearProperty("location.city");
    }

    /**
     * Marks the app as already run by storing false under "isfrist" in the "isfrist" preferences.
     * Tests that skip this call get the guide.
     */
    private static void laterRun() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isfrist", Context.MODE_PRIVATE)
                .edit().putBoolean("isfrist", false).commit();
    }

    private static String nextFragment(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(IndexAct.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("className");
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(LoadingAct.class).setup().get();
        // "北京市" resolves to "北京" with code "110100", and param2 and param5 both end at 1.
        Stub.waitFor(() -> F.param2 == 1 && "110100".equals(F.cityCode));
        assertEquals("北京", F.MYLOCAL);
        assertEquals(1, F.param5);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.linear);
        assertEquals(4, dots.getChildCount());
        // Page 3 is the last of the four, counting from 0, and ll_next opens login from there.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_next).performClick();
        assertEquals(FragmentLogin.class.getName(), nextFragment(activity));
    }

    @Test
    public void laterRunOpensLoginAfterTwoSeconds() throws Exception {
        laterRun();
        F.Login("", "");
        Activity activity = Robolectric.buildActivity(LoadingAct.class).setup().get();
        assertNull(activity.findViewById(R.id.vPager));
        // The delay is checked from both sides: nothing has started by 1500 ms, and login has
        // started by 2100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(FragmentLogin.class.getName(), nextFragment(activity));
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingLater() throws Exception {
        laterRun();
        F.Login("", "");
        ActivityController<LoadingAct> loading = Robolectric.buildActivity(LoadingAct.class).setup();
        // The screen is destroyed after 1000 ms, and a further 1500 ms runs past the two-second
        // mark. Nothing may start, so leaving early has to cancel the pending launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        loading.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(loading.get()).peekNextStartedActivity());
    }

    @Test
    public void laterRunWithAKeptUserOpensTheMainFrame() throws Exception {
        laterRun();
        // A kept user "1" with a token sends the same delay to the main frame instead. The user is
        // cleared afterwards so later tests start logged out.
        F.Login("1", "token");
        Activity activity = Robolectric.buildActivity(LoadingAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(FrameFragment.class.getName(), nextFragment(activity));
        F.Login("", "");
    }

    @Test
    public void anUnknownCityFallsBackToTheWholeCountry() throws Exception {
        // "拉萨市" is expected not to resolve and to fall back to "全国". setUp has already set code
        // "0", so it is the wait on F.MYLOCAL that shows the fallback ran.
        System.setProperty("location.city", "拉萨市");
        laterRun();
        Robolectric.buildActivity(LoadingAct.class).setup();
        Stub.waitFor(() -> "全国".equals(F.MYLOCAL));
        assertEquals("0", F.cityCode);
    }

    @Test
    public void theMainFrameShowsItsTabBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexAct.class)
                .putExtra("className", FrameFragment.class.getName());
        Activity activity = Robolectric.buildActivity(IndexAct.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.rg_tab));
    }
}
