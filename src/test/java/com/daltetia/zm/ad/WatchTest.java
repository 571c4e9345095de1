/*
 * Robolectric tests of watching ad videos and images, answering their quizzes and getting cash or
 * coupons from the stub server. Each test starts with a fresh server, a logged-in account,
 * F.cityCode set to "0", wifi connected and every media source lasting 1000 ms. Screens are
 * activities built from the Intents the app starts, and Peek reads the server's account values
 * back to check rewards. Playback is driven by invoking the player's listeners through its shadow.
 */
package com.daltetia.zm.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.fragement.FragmentAnswerQuestion;
import com.daltetia.zm.fragement.FragmentDetails;
import com.daltetia.zm.fragement.FragmentGainPoints;
import com.daltetia.zm.fragement.FragmentGetCoupon;
import com.daltetia.zm.fragement.FragmentGoodsDetails;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.widget.ImageGallery;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class WatchTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
        F.cityCode = "0";
        // Every data source reports a 1000 ms duration and no preparation delay, so the player can
        // be prepared and completed on demand.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        wifi(true);
    }

    /**
     * Sets the wifi entry of the shadow ConnectivityManager, which decides whether the video
     * screen asks before downloading.
     */
    private static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) Stub.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /** Opens the video ad as its home tile does. */
    private static Activity watch(String adId, String fileIds, String catecode) throws Exception {
        F.mId = adId;
        Intent intent = new Intent(Stub.app(), FragmentVideo.class)
                .putExtra("filename", fileIds).putExtra("catecode", catecode);
        Activity video = Robolectric.buildActivity(FragmentVideo.class, intent).setup().get();
        Stub.waitFor(() -> "视频已缓存".equals(ShadowToast.getTextOfLatestToast()));
        return video;
    }

    /** The screen's player (the host's player is a stand-in that does not run by itself). */
    private static MediaPlayer player(Activity video) throws Exception {
        Field field = FragmentVideo.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(video);
    }

    /** The video plays to its end. */
    private static void playToTheEnd(Activity video) throws Exception {
        MediaPlayer player = player(video);
        // Prepared and then completed, in the order a real playback takes; completion is what
        // shows the quiz, as the first test checks.
        shadowOf(player).invokePreparedListener();
        shadowOf(player).invokeCompletionListener();
        // Runs whatever the completion listener posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown quiz option with this text. */
    static void choose(Activity screen, String option) throws Exception {
        Stub.waitFor(() -> Screens.find(screen.getWindow().getDecorView(), option) != null);
        // The option text sits in a row of a ListView, so the row is the TextView's parent and the
        // list is its grandparent.
        View row = (View) Screens.find(screen.getWindow().getDecorView(), option).getParent();
        android.widget.ListView options = (android.widget.ListView) row.getParent();
        // performItemClick needs the row's adapter position, which is passed as both position and
        // id.
        int position = options.getPositionForView(row);
        options.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }


    private static Intent next(Activity activity) throws Exception {
        // Started Intents are only recorded; waiting on peek lets a server reply start the next
        // screen before it is taken.
        Stub.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void watchAVideoAnswerRightAndCollectTheCash() throws Exception {
        Activity video = watch("a1", "v1", "1");
        assertTrue(Screens.text(video).contains("火锅节开幕"));
        assertEquals(View.GONE, video.findViewById(R.id.lin_question).getVisibility());
        playToTheEnd(video);
        assertEquals(View.VISIBLE, video.findViewById(R.id.lin_question).getVisibility());
        choose(video, "五折起");
        choose(video, "全城");
        Intent reward = next(video);
        assertEquals(FragmentGainPoints.class.getName(), reward.getStringExtra("className"));
        // The right answers pay 2, and the account's credit on the server rises from 50 to 52.
        assertEquals("2", reward.getStringExtra("value"));
        assertEquals("52", Peek.credit(Stub.server, "1"));
        // The video screen closes itself once the reward screen has started.
        assertTrue(video.isFinishing());

        // NoTitleAct hosts the fragment named by the reward Intent's className extra.
        Activity gain = Robolectric.buildActivity(NoTitleAct.class, reward).setup().get();
        assertTrue(Screens.text(gain).contains("恭喜你获得2元现金奖励"));
        gain.findViewById(R.id.btn_continue).performClick();
        assertTrue(gain.isFinishing());
    }

    @Test
    public void aWrongAnswerAsksToWatchAgainAndGivesNothing() throws Exception {
        Activity video = watch("a1", "v1", "1");
        playToTheEnd(video);
        choose(video, "八折");
        Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("回答错误"));
        // A wrong answer leaves the credit at its starting 50.
        assertEquals("50", Peek.credit(Stub.server, "1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog hides the quiz again, ready for another viewing.
        assertEquals(View.GONE, video.findViewById(R.id.lin_question).getVisibility());
    }

    @Test
    public void theRewardIsGivenOnceAWeek() throws Exception {
        Activity first = watch("a5", "v5", "1");
        playToTheEnd(first);
        choose(first, "奶茶");
        next(first);
        // Ad a5 pays 3, so the credit goes from 50 to 53.
        assertEquals("53", Peek.credit(Stub.server, "1"));

        Activity again = watch("a5", "v5", "1");
        playToTheEnd(again);
        // The second viewing of the same ad is refused after playback with the "近一周内已获得过奖励"
        // message, no quiz and the credit unchanged at 53.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("近一周内已获得过奖励"));
        assertEquals(View.GONE, again.findViewById(R.id.lin_question).getVisibility());
        assertEquals("53", Peek.credit(Stub.server, "1"));
    }

    @Test
    public void aPurchaseRightOpensItsGoods() throws Exception {
        Activity video = watch("a3", "v3", "3");
        playToTheEnd(video);
        choose(video, "6寸");
        // With category 3, the right answer opens the ad's goods page with its id in the mid
        // extra, not a cash reward.
        Intent goods = next(video);
        assertEquals(FragmentGoodsDetails.class.getName(), goods.getStringExtra("className"));
        assertEquals("a3", goods.getStringExtra("mid"));
    }

    @Test
    public void withoutWifiTheVideoDownloadsOnlyWhenAsked() throws Exception {
        // With no wifi and storage mounted, the screen asks before downloading, and its positive
        // button starts the download.
        wifi(false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        F.mId = "a1";
        Intent intent = new Intent(Stub.app(), FragmentVideo.class).putExtra("filename", "v1").putExtra("catecode", "1");
        Robolectric.buildActivity(FragmentVideo.class, intent).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("没有连接WIFI"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.waitFor(() -> "视频已缓存".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** An ad that is gone, and a video the server cannot send, are reported. */
    @Test
    public void anOfflineAdSaysSo() throws Exception {
        // The server answers for id "gone" with the offline message, and the issrt control is then
        // disabled or not clickable.
        F.mId = "gone";
        Intent intent = new Intent(Stub.app(), FragmentVideo.class);
        Activity video = Robolectric.buildActivity(FragmentVideo.class, intent).setup().get();
        Stub.waitFor(() -> "该广告已下线".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!video.findViewById(R.id.issrt).isEnabled() || !video.findViewById(R.id.issrt).isClickable());
        // Clears toasts so the next wait sees only the image screen's own message.
        ShadowToast.reset();
        Stub.open(FragmentImage.class, NoTitleAct.class);
        Stub.waitFor(() -> "该广告已下线".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped the video request fails; the screen must report it and hide
        // iv_load.
        Stub.stop();
        Activity unreachable = Robolectric.buildActivity(FragmentVideo.class, intent.putExtra("filename", "v1")).setup().get();
        Stub.waitFor(() -> "视频缓存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unreachable.findViewById(R.id.iv_load).isShown());
    }

    @Test
    public void viewAnImageAdAndWinACoupon() throws Exception {
        // Clears the static FragmentVideo.instance, which an earlier test in the same run can
        // leave set.
        FragmentVideo.instance = null;
        F.mId = "a2";
        Activity image = Stub.open(FragmentImage.class, NoTitleAct.class);
        Stub.waitFor(() -> Screens.text(image).contains("满200减20"));
        ImageGallery gallery = (ImageGallery) image.findViewById(R.id.gallery);
        // The gallery holds three pictures, and selecting the last one, index 2, brings up the
        // quiz.
        assertEquals(3, gallery.getAdapter().getCount());
        gallery.setSelection(2);
        Stub.waitFor(() -> image.findViewById(R.id.lin_question).getVisibility() == View.VISIBLE);
        choose(image, "200");
        Intent reward = next(image);
        assertEquals(FragmentGetCoupon.class.getName(), reward.getStringExtra("className"));
        assertEquals("20", reward.getStringExtra("value"));
        assertTrue(reward.getStringExtra("coupon").startsWith("ZM"));
        // Besides a coupon code starting with "ZM", the account's ticket count on the server
        // becomes 3.
        assertEquals(3, Peek.tickets(Stub.server, "1"));

        Activity coupon = Robolectric.buildActivity(NoTitleAct.class, reward).setup().get();
        assertTrue(Screens.text(coupon).contains("恭喜你获得20元优惠券"));
        Stub.waitFor(() -> "25".equals(F.mage));
        coupon.findViewById(R.id.lin_use).performClick();
        Intent use = next(coupon);
        assertEquals(FragmentDetails.class.getName(), use.getStringExtra("className"));
        // The use link opens the server's ticket page inside FragmentDetails.
        assertEquals("/page/ticket.html", use.getStringExtra("uri"));
        coupon.findViewById(R.id.btn_continue).performClick();
        assertTrue(coupon.isFinishing());
    }

    /** When its surface comes back, as on returning to the screen, the video goes on from where it was. */
    @Test
    public void playbackGoesOnWhereItLeftOff() throws Exception {
        Activity video = watch("a1", "v1", "1");
        MediaPlayer player = player(video);
        Stub.waitFor(player::isPlaying);
        // Lets 300 ms of fake time pass while playing, so there is a position to come back to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface);
        // Each surface callback the screen registered is destroyed and then created, as on leaving
        // and returning, and playback must pause in between.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            assertFalse(player.isPlaying());
            callback.surfaceCreated(surface.getHolder());
        }
        Stub.waitFor(player::isPlaying);
        // Restarting from 0 would fail here: the position must be at least the 300 ms already
        // played.
        assertTrue(player.getCurrentPosition() >= 300);
    }

    @Test
    public void theStandaloneQuizPageGivesTheReward() throws Exception {
        F.mId = "a4";
        Activity quiz = Stub.open(FragmentAnswerQuestion.class, NoTitleAct.class);
        choose(quiz, "十二点");
        choose(quiz, "十点");
        // Answering both questions is what shows the submit button.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.btn_submit).getVisibility());
        quiz.findViewById(R.id.btn_submit).performClick();
        Intent reward = next(quiz);
        assertEquals(FragmentGainPoints.class.getName(), reward.getStringExtra("className"));
        // Ad a4 pays 1, so the credit goes from 50 to 51.
        assertEquals("51", Peek.credit(Stub.server, "1"));
    }

    @Test
    public void anOffersPageOpensOnTheServer() {
        Intent intent = new Intent(Stub.app(), NoTitleAct.class)
                .putExtra("className", FragmentDetails.class.getName()).putExtra("uri", "/page/a1.html");
        Activity page = Robolectric.buildActivity(NoTitleAct.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_detail);
        // The page's relative uri is loaded against the configured server base from
        // BaseConfig.getUri().
        assertEquals(BaseConfig.getUri() + "/page/a1.html", shadowOf(web).getLastLoadedUrl());
    }
}
