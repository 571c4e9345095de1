/*
 * Covers the more tab of FrameFragment: feedback, the about and disclaimer web pages, the update
 * check and clearing the video cache. setUp idles the main looper after selecting the tab so its
 * rows exist. Robolectric only records started intents, so follow clicks a row, checks which
 * fragment the intent names, and builds that NoTitleAct itself. Whatever the server received is
 * read back with Peek.
 */
package com.daltetia.zm.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Stub;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.fragement.FragmentAboutUs;
import com.daltetia.zm.fragement.FragmentDisclaimerInformation;
import com.daltetia.zm.fragement.FragmentFeedback;
import com.daltetia.zm.fragement.FrameFragment;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import stubserver.Peek;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Activity frame;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
        frame = Stub.open(FrameFragment.class, IndexAct.class);
        frame.findViewById(R.id.rb_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /**
     * Fails the test if the row starts a screen for any other fragment; otherwise returns the
     * fully set-up activity.
     */
    private Activity follow(int row, Class<?> fragment) {
        frame.findViewById(row).performClick();
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(fragment.getName(), next.getStringExtra("className"));
        return Robolectric.buildActivity(NoTitleAct.class, next).setup().get();
    }

    @Test
    public void sendFeedback() throws Exception {
        Activity feedback = follow(R.id.rel_feedback, FragmentFeedback.class);
        // Submitting an empty form is refused with a toast. The text typed next must reach the
        // server, stored with the prefix "1:", and the screen must confirm with a 提交成功 dialog.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("答题页的字太小了");
        feedback.findViewById(R.id.btn_submit).performClick();
        Stub.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("提交成功"));
        assertEquals("1:答题页的字太小了", Peek.feedback(Stub.server).get(0));
    }

    @Test
    public void aboutUsAndTheDisclaimerShowTheServersPages() throws Exception {
        Activity about = follow(R.id.rel_about_us, FragmentAboutUs.class);
        WebView web = (WebView) about.findViewById(R.id.wv_detail);
        // The about page loads a fixed path on the configured server. For the disclaimer only the
        // server prefix is checked, then the URL is actually fetched and must answer HTTP 200.
        assertEquals(BaseConfig.getUri() + "/singlePage/show.do?code=about", shadowOf(web).getLastLoadedUrl());
        Activity disclaimer = follow(R.id.rel_disclaimer_information, FragmentDisclaimerInformation.class);
        String url = shadowOf((WebView) disclaimer.findViewById(R.id.wv_information)).getLastLoadedUrl();
        assertTrue(url.startsWith(BaseConfig.getUri() + "/"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void checkForAnUpdate() throws Exception {
        frame.findViewById(R.id.rel_update).performClick();
        // The check passes once the 已是最新版本 toast appears; nothing else is verified.
        Stub.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearTheVideoCacheOnlyWhenConfirmed() throws Exception {
        // Writes 2 * 1024 * 1024 zero bytes into F.VIDEO_PATH so the cache size row has a known
        // value.
        File video = new File(F.VIDEO_PATH, "cached");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        // The frame is reopened after the file exists, under a German default locale that writes
        // decimals with a comma. Expecting "2.0MB" shows that the size text ignores the default
        // locale. finally restores the previous locale for later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            frame = Stub.open(FrameFragment.class, IndexAct.class);
            frame.findViewById(R.id.rb_more).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("2.0MB", ((TextView) frame.findViewById(R.id.tv_size)).getText().toString());
        AssociateDBManager.getIntance(frame).addDownload("a1,/img/a1.png,1,2,火锅节开幕,30,v1");

        // Declining must keep both the file and the download row. Confirming must delete the file,
        // empty the download list and show 0MB.
        frame.findViewById(R.id.rel_clear).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.exists());
        assertEquals(1, AssociateDBManager.getIntance(frame).getDownloadList().size());

        frame.findViewById(R.id.rel_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.waitFor(() -> !video.exists());
        assertEquals("0MB", ((TextView) frame.findViewById(R.id.tv_size)).getText().toString());
        assertTrue(AssociateDBManager.getIntance(frame).getDownloadList().isEmpty());
        assertFalse(video.exists());
    }
}
