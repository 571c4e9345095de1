/*
 * Exercises the main frame with a logged-in user. It covers the bottom tabs, the cleanup of
 * broadcast receivers, the rows of the account tab, logging out with the old token then refused,
 * and push messages turned into notifications. setUp starts the server, logs in and opens
 * FrameFragment in IndexAct for every test. The tab helper clicks and drains the main looper, so
 * each tab has switched before checks run. Pushes go in as app broadcasts and come out as the
 * notification read from NotificationManager's shadow.
 */
package com.daltetia.zm.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.FragmentDeliveryAddress;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentLogin;
import com.daltetia.zm.fragement.FragmentMessageCenter;
import com.daltetia.zm.fragement.FragmentMyCoupons;
import com.daltetia.zm.fragement.FragmentMyIntegral;
import com.daltetia.zm.fragement.FragmentMyOrder;
import com.daltetia.zm.fragement.FragmentMyPrivilege;
import com.daltetia.zm.fragement.FragmentShareFriend;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.fragement.FragmentVideoList;
import com.daltetia.zm.fragement.FrameFragment;
import com.daltetia.zm.fragement.LoadingFragment;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class MainFrameTest {
    private Activity frame;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
        frame = Stub.open(FrameFragment.class, IndexAct.class);
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /**
     * The main looper is drained after the click so the tab's content is shown before the caller
     * checks it.
     */
    private void tab(int id) {
        frame.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBottomBarSwitchesTheTabs() throws Exception {
        // The cash tab shows the balance of 50, mine shows the user's name, more shows its
        // feedback row and home shows its frame layout.
        tab(R.id.rb_cash);
        Stub.waitFor(() -> Screens.text(frame).contains("50元"));
        tab(R.id.rb_mine);
        Stub.waitFor(() -> Screens.text(frame).contains("小明"));
        tab(R.id.rb_more);
        assertTrue(frame.findViewById(R.id.rel_feedback).isShown());
        tab(R.id.rb_home);
        assertTrue(frame.findViewById(R.id.homeframelayout).isShown());
    }

    /** Closed, the screens leave none of their broadcast receivers behind. */
    @Test
    public void closedScreensLeaveNoReceivers() throws Exception {
        // A second IndexAct with FrameFragment is built, rbtn_right is clicked and each tab is
        // visited, and two more screens are opened in NoTitleAct. The receiver count must rise by
        // more than 10, so real registrations are being checked. After every screen is destroyed,
        // the count must fall back to the baseline.
        int before = shadowOf(Stub.app()).getRegisteredReceivers().size();
        List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
        ActivityController<IndexAct> main = Robolectric.buildActivity(IndexAct.class,
                new Intent(Stub.app(), IndexAct.class).putExtra("className", FrameFragment.class.getName())).setup();
        screens.add(main);
        main.get().findViewById(R.id.rbtn_right).performClick();
        for (int tab : new int[] {R.id.rb_cash, R.id.rb_cart, R.id.rb_mine, R.id.rb_more}) {
            main.get().findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Class<?> fragment : new Class<?>[] {FragmentMessageCenter.class, FragmentVideoList.class}) {
            screens.add(Robolectric.buildActivity(NoTitleAct.class,
                    new Intent(Stub.app(), NoTitleAct.class).putExtra("className", fragment.getName())).setup());
        }
        assertTrue(shadowOf(Stub.app()).getRegisteredReceivers().size() > before + 10);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        assertEquals(before, shadowOf(Stub.app()).getRegisteredReceivers().size());
    }

    @Test
    public void theAccountSummaryOpensEveryRow() throws Exception {
        tab(R.id.rb_mine);
        View mine = frame.findViewById(R.id.rel_login_out);
        // Climbs from the logout row to the child of R.id.framelayout, the root of the mine tab,
        // so tv_name and tv_integral are found inside that tab.
        while (((View) mine.getParent()).getId() != R.id.framelayout) {
            mine = (View) mine.getParent();
        }
        // The lambda below needs an effectively final variable, and mine is reassigned in the
        // loop.
        View tab = mine;
        Stub.waitFor(() -> "小明".equals(((TextView) tab.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("50", ((TextView) tab.findViewById(R.id.tv_integral)).getText().toString());
        // rows and screens pair up by index: each row's click must start the fragment at the same
        // position, so both arrays must keep one order and length.
        int[] rows = {R.id.rel_message_center, R.id.rel_my_order, R.id.rel_share_friend,
                R.id.rel_delivery_address, R.id.rel_video, R.id.lin_my_integral, R.id.lin_my_coupons,
                R.id.lin_privilege};
        Class<?>[] screens = {FragmentMessageCenter.class, FragmentMyOrder.class, FragmentShareFriend.class,
                FragmentDeliveryAddress.class, FragmentVideoList.class, FragmentMyIntegral.class,
                FragmentMyCoupons.class, FragmentMyPrivilege.class};
        for (int i = 0; i < rows.length; i++) {
            frame.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(frame).getNextStartedActivity().getStringExtra("className"));
        }
    }

    @Test
    public void logOutAndTheOldTokenIsRefused() throws Exception {
        // The id and token are saved before logout so they can be put back afterwards.
        String userId = BaseConfig.getUserId();
        String verify = BaseConfig.getVerify();
        tab(R.id.rb_mine);
        frame.findViewById(R.id.rel_login_out).performClick();
        // The logout row asks for confirmation. Its positive button clears the user, finishes the
        // frame and starts LoadingFragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.waitFor(frame::isFinishing);
        assertEquals("", F.UserId);
        assertEquals("", BaseConfig.getUserId());
        assertEquals(LoadingFragment.class.getName(), shadowOf(frame).getNextStartedActivity().getStringExtra("className"));

        // The saved credentials are restored in F only, and toasts are reset so the count below
        // starts from zero. Opening the mine tab with the old token must then be refused: after
        // exactly two toasts the user is cleared, the latest toast asks the user to log in, and
        // login is the only screen started.
        F.Login(userId, verify);
        ShadowToast.reset();
        Activity again = Stub.open(FrameFragment.class, IndexAct.class);
        again.findViewById(R.id.rb_mine).performClick();
        Stub.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("", F.UserId);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(again).getNextStartedActivity();
        assertEquals(FragmentLogin.class.getName(), login.getStringExtra("className"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Every notification is cancelled first, so id 0 afterwards can only belong to this push. The
     * broadcast carries action 10001 and the payload as bytes, and the looper is drained so the
     * receiver runs. Returns the notification posted under id 0, or null if none was posted.
     */
    private Notification push(String payload) {
        NotificationManager manager = (NotificationManager) Stub.app().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent intent = new Intent("com.igexin.sdk.action.zmpushapp").setPackage(Stub.app().getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.getBytes())
                .putExtra("taskid", "t1").putExtra("messageid", "m1");
        Stub.app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aPushPostsANotificationForItsTarget() {
        // Type "2" with fileType 1 opens FragmentVideo as the intent's component and stores the id
        // in F.mId; msg becomes both the ticker and the text.
        Notification video = push("{\"type\":\"2\",\"fileType\":1,\"id\":\"a1\",\"msg\":\"新广告上线\"}");
        assertNotNull(video);
        assertEquals("a1", F.mId);
        assertEquals(FragmentVideo.class.getName(),
                shadowOf(video.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("新广告上线", video.tickerText);
        assertEquals("新广告上线", String.valueOf(video.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // fileType 2 opens FragmentImage and type "1" opens LoadingFragment, both named by the
        // "className" extra. A payload that is not JSON posts no notification.
        Notification image = push("{\"type\":\"2\",\"fileType\":2,\"id\":\"a2\",\"msg\":\"看图赢券\"}");
        assertEquals(FragmentImage.class.getName(), shadowOf(image.contentIntent).getSavedIntent().getStringExtra("className"));
        Notification open = push("{\"type\":\"1\",\"msg\":\"快来看看\"}");
        assertEquals(LoadingFragment.class.getName(), shadowOf(open.contentIntent).getSavedIntent().getStringExtra("className"));

        assertNull(push("not json"));
    }
}
