/*
 * Exercises the home ad list that FrameFragment shows inside IndexAct, against the stub server. It
 * covers the category and points tabs, tiles that open video or image screens, changing the city,
 * queuing videos in download mode, and the prompt shown when a saved city differs from the located
 * one. setUp resets the static F fields these screens read, so earlier tests leave nothing behind.
 * It then waits for a known ad, so each test starts on a loaded list. Views are located by their
 * shown text through Screens and the private helpers below.
 */
package com.daltetia.zm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.Screens;
import com.daltetia.zm.Stub;
import com.daltetia.zm.database.AssociateDBManager;
import com.daltetia.zm.fragement.FragmentChangeCity;
import com.daltetia.zm.fragement.FragmentDownloading;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.fragement.FrameFragment;
import com.daltetia.zm.item.HomeItem;
import com.mdx.framework.activity.IndexAct;
import com.mdx.framework.activity.NoTitleAct;
import com.mdx.framework.widget.MImageView;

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

/**
 * The tall screen lets more list rows exist as child views at once, and tapTile searches only
 * those children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomeTest {
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Stub.start();
        Stub.login();
        // Every test starts from the located city 北京 (code 110100) with download mode off. The
        // download test relies on F.download starting at 0 before the search button sets it to 1.
        F.param2 = F.param3 = F.param4 = F.param5 = 1;
        F.cityCode = "0";
        F.MYLOCAL = "北京";
        F.locationcitycode = "110100";
        F.catecode = "0";
        F.download = 0;
        home = Stub.open(FrameFragment.class, IndexAct.class);
        // 春季新款上市 is in the first list, so its appearance marks the end of the initial load.
        Stub.waitFor(() -> shows("春季新款上市"));
    }

    @After
    public void tearDown() {
        Stub.stop();
    }

    private boolean shows(String text) {
        return Screens.text(home).contains(text);
    }

    /** The TextView showing exactly this text, or null. */

    private static MImageView image(View view) {
        // Searches depth-first for the first MImageView, checking view itself before its children
        // in index order; returns null when there is none.
        if (view instanceof MImageView) {
            return (MImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MImageView found = image(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the picture of the ad list's tile titled so. */
    private void tapTile(String title) {
        // Only rows that are HomeItem views are searched. The click goes to the image inside the
        // matched title's parent, and a title missing from the current children fails the test.
        ViewGroup list = (ViewGroup) home.findViewById(R.id.mlistview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i) instanceof HomeItem ? Screens.find(list.getChildAt(i), title) : null;
            if (name != null) {
                image((View) name.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * Clicks the parent of whichever view in the whole home window shows the given text.
     */
    private void tap(String text) {
        ((View) Screens.find(home.getWindow().getDecorView(), text).getParent()).performClick();
    }

    @Test
    public void browseTheAdsAndOpenATile() throws Exception {
        // The ad tab lists these two titles but not 火锅节开幕, which only the points tab shows.
        assertTrue(shows("新款手机特卖"));
        assertTrue(shows("1元购买权"));
        assertFalse(shows("火锅节开幕"));

        // The video ad opens FragmentVideo with its file id and category, and the image ad starts
        // a screen whose className extra is FragmentImage. Each tap stores its ad id in F.mId.
        tapTile("新款手机特卖");
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentVideo.class.getName(), video.getComponent().getClassName());
        assertEquals("v3", video.getStringExtra("filename"));
        assertEquals("3", video.getStringExtra("catecode"));
        assertEquals("a3", F.mId);

        tapTile("春季新款上市");
        Intent image = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentImage.class.getName(), image.getStringExtra("className"));
        assertEquals("a2", F.mId);
    }

    @Test
    public void aCategoryFiltersTheList() throws Exception {
        // A category tap stores its code in F.catecode (服饰 gives "2") and reloads the list without
        // the other ads; 全部 brings them back.
        tap("服饰");
        Stub.waitFor(() -> !shows("新款手机特卖"));
        assertEquals("2", F.catecode);
        assertTrue(shows("春季新款上市"));
        tap("全部");
        Stub.waitFor(() -> shows("新款手机特卖"));
    }

    @Test
    public void thePointsTabListsTheCashAds() throws Exception {
        // The right-hand tab sets F.type to 1 and lists the cash ads, including 火锅节开幕, which the
        // ad tab hides.
        home.findViewById(R.id.rbtn_right).performClick();
        Stub.waitFor(() -> shows("火锅节开幕") && shows("夏日饮品节"));
        assertEquals(1, F.type);
        assertTrue(shows("3元现金"));
    }

    @Test
    public void changeTheCityAndTheListsReload() throws Exception {
        home.findViewById(R.id.tv_city).performClick();
        // Robolectric only records the started intent, so the city screen is built from that
        // intent by hand. The letter bar is touched between start and resume.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NoTitleAct.class.getName(), next.getComponent().getClassName());
        assertEquals(FragmentChangeCity.class.getName(), next.getStringExtra("className"));
        ActivityController<NoTitleAct> opening = Robolectric.buildActivity(NoTitleAct.class, next).create().start();
        Screens.touchTheLetterBar(opening.get());
        Activity city = opening.resume().visible().get();
        Stub.waitFor(() -> Screens.find(city.getWindow().getDecorView(), "上海") != null);
        assertTrue(Screens.text(city).contains("北京"));

        ((View) Screens.find(city.getWindow().getDecorView(), "上海").getParent()).performClick();
        // Picking 上海 must close the city screen, set F.cityCode to 310100 and reload a list
        // without 新款手机特卖. The choice is also stored in the changecity preferences and in the city
        // table as "上海,310100".
        Stub.waitFor(city::isFinishing);
        Stub.waitFor(() -> "310100".equals(F.cityCode) && !shows("新款手机特卖"));
        assertEquals("上海", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("上海", home.getSharedPreferences("changecity", Context.MODE_PRIVATE).getString("city", ""));
        assertTrue(AssociateDBManager.getIntance(home).getCityList().contains("上海,310100"));
    }

    @Test
    public void downloadModeQueuesAVideoOnce() throws Exception {
        // In download mode, tapping a tile queues its video instead of opening it, and an image ad
        // is refused with a toast.
        home.findViewById(R.id.btn_search).performClick();
        assertEquals(1, F.download);
        tapTile("春季新款上市");
        assertEquals("该广告不是视频", ShadowToast.getTextOfLatestToast());
        tapTile("新款手机特卖");
        assertEquals("已添加到下载列表", ShadowToast.getTextOfLatestToast());
        // Neither the repeated tap nor re-adding the adapter's first url may create a second row:
        // the adapter and the downloading table must each hold one a3 row.
        tapTile("新款手机特卖");
        AssociateDBManager.getIntance(home).addDownloading(FragmentDownloading.adapter.get(0).url);
        assertEquals(1, FragmentDownloading.adapter.getCount());
        assertEquals(1, AssociateDBManager.getIntance(home).getDownloadingList().size());
        assertTrue(AssociateDBManager.getIntance(home).getDownloadingList().get(0).url.startsWith("a3,"));
    }

    /** 否 keeps the saved city for later lists; 是 switches them to the located one. */
    @Test
    public void aSavedCityOtherThanTheLocatedOneOffersTheLocatedOne() throws Exception {
        // A saved 上海 that differs from the located 北京 makes the home screen ask. Answering no
        // keeps 上海, so its lists lack 新款手机特卖 even after a category round trip.
        home.getSharedPreferences("changecity", Context.MODE_PRIVATE).edit()
                .putString("city", "上海").putString("citycode", "310100").commit();
        Stub.open(FrameFragment.class, IndexAct.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        tap("数码");
        Stub.waitFor(() -> !shows("春季新款上市"));
        tap("全部");
        Stub.waitFor(() -> shows("春季新款上市"));
        assertFalse(shows("新款手机特卖"));

        // Opening the screen again asks once more and names the located city. Answering yes
        // switches the label to 北京 and stores the saved city as an empty string rather than
        // removing it. The list then includes the ad again.
        Activity again = Stub.open(FrameFragment.class, IndexAct.class);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(prompt).getMessage().toString().contains("北京"));
        assertEquals("上海", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper so the label reflects the choice before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", ((TextView) again.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("", again.getSharedPreferences("changecity", Context.MODE_PRIVATE).getString("city", null));
        Stub.waitFor(() -> Screens.text(again).contains("新款手机特卖"));
    }
}
