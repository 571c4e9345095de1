/*
 * Checks the video download queue against the stub server. A row added with
 * AssociateDBManager.addDownloading is fetched, saved under F.VIDEO_PATH and moved from the
 * downloading table to the download table, after which the video list shows it and can play it.
 * The failure test stops the stub itself and later restarts it into Stub.server.
 */
package com.daltetia.zm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.fragement.FragmentDownloading;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.fragement.FragmentVideoList;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.commons.verify.Md5;
import com.mdx.framework.config.BaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Rows are comma separated. The tests rely on three fields: the first becomes F.mId, the fifth
     * is the title shown in lists, and the last names the video file.
     */
    private static final String A3 = "a3,/img/a3.png,3,1,新款手机特卖,45,v3";
    private static final String A1 = "a1,/img/a1.png,1,3,火锅节开幕,30,v1";

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    /**
     * A download is stored under the MD5 of its download URL, so id v3 maps to the hash of
     * BaseConfig.getUri() + "/v/download.do?id=v3".
     */
    private static File video(String fileIds) {
        return new File(F.VIDEO_PATH + Md5.mD5(BaseConfig.getUri() + "/v/download.do?id=" + fileIds));
    }

    @Test
    public void aQueuedVideoDownloadsAndCanBeReplayed() throws Exception {
        Activity videos = Stub.open(FragmentVideoList.class, NoTitleAct.class);
        AssociateDBManager.getIntance(videos).addDownloading(A3);
        videos.findViewById(R.id.rbtn_right).performClick();
        // A row counts as done once it reaches the download list. At that point the file must
        // exist, the downloading table must be empty and the FragmentDownloading adapter must be
        // empty too.
        Stub.waitFor(() -> AssociateDBManager.getIntance(videos).getDownloadList().contains(A3));
        assertTrue(video("v3").exists());
        assertTrue(AssociateDBManager.getIntance(videos).getDownloadingList().isEmpty());
        assertEquals(0, FragmentDownloading.adapter.getCount());

        videos.findViewById(R.id.rbtn_left).performClick();
        Stub.waitFor(() -> Screens.text(videos).contains("新款手机特卖"));
        ListView list = (ListView) videos.findViewById(R.id.lv_video);
        // Tapping the first listed row plays the file named by that row's last field and records
        // the row's first field in F.mId.
        list.getChildAt(0).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(FragmentVideo.class.getName(), play.getComponent().getClassName());
        assertEquals("v3", play.getStringExtra("filename"));
        assertEquals("a3", F.mId);
    }

    /** A download the server does not answer is reported, and the queue goes on with the next change. */
    @Test
    public void aFailedDownloadIsToldAndTheQueueGoesOn() throws Exception {
        // With the stub stopped, the first download gets no answer and must raise the 下载失败 toast.
        Stub.stop();
        AssociateDBManager.getIntance(Stub.app()).addDownloading(A3);
        Stub.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        Stub.server = StubServer.start(StubServer.DEFAULT_PORT);
        AssociateDBManager.getIntance(Stub.app()).addDownloading(A1);
        // Both rows must finish. This shows that A3 stays queued after failing, and that A1,
        // queued once the server is back, is fetched as well.
        Stub.waitFor(() -> AssociateDBManager.getIntance(Stub.app()).getDownloadList().contains(A3)
                && AssociateDBManager.getIntance(Stub.app()).getDownloadList().contains(A1));
    }
}
