/*
 * Exercises the content provider behind DBTable.AUTHORITY only through the application's
 * ContentResolver, so the provider must be registered for the app. One test inserts into the
 * download, downloading and city history tables, then updates and deletes rows by exact column
 * match. The other test checks how calls on an unknown path fail.
 */
package com.daltetia.zm.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZMDBProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds a one-column ContentValues, which is the shape every insert and update here uses.
     */
    private static ContentValues row(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    /**
     * Counts the rows whose column equals value exactly, passing value as a bound argument;
     * try-with-resources closes the cursor.
     */
    private int count(Uri uri, String column, String value) {
        try (Cursor c = resolver.query(uri, null, column + " = ?", new String[] { value }, null)) {
            return c.getCount();
        }
    }

    @Test
    public void keepsTheListsThroughTheRegisteredProvider() {
        // A whole record is one comma-joined string held in a single column, so every match uses
        // the full string.
        String record = "7,img.png,1,5,Title,30,f1";
        assertNotNull(resolver.insert(AssociateDB.DownloadTB.CONTENT_URI,
                row(AssociateDB.DownloadTB.LINE_KEYWORD, record)));
        assertNotNull(resolver.insert(AssociateDB.DownloadingTB.CONTENT_URI,
                row(AssociateDB.DownloadingTB.STATION_KEYWORD, record)));
        assertNotNull(resolver.insert(AssociateDB.CityHistoryTB.CONTENT_URI,
                row(AssociateDB.CityHistoryTB.CITY_KEYWORD, "北京,110100")));

        assertEquals(1, count(AssociateDB.DownloadTB.CONTENT_URI, AssociateDB.DownloadTB.LINE_KEYWORD, record));
        assertEquals(1, count(AssociateDB.DownloadingTB.CONTENT_URI, AssociateDB.DownloadingTB.STATION_KEYWORD, record));

        assertEquals(1, resolver.update(AssociateDB.CityHistoryTB.CONTENT_URI,
                row(AssociateDB.CityHistoryTB.CITY_KEYWORD, "上海,310100"),
                AssociateDB.CityHistoryTB.CITY_KEYWORD + " = ?", new String[] { "北京,110100" }));
        assertEquals(1, count(AssociateDB.CityHistoryTB.CONTENT_URI, AssociateDB.CityHistoryTB.CITY_KEYWORD, "上海,310100"));

        // Deleting from the downloading table must leave the download table untouched, even though
        // it holds the same string.
        assertEquals(1, resolver.delete(AssociateDB.DownloadingTB.CONTENT_URI,
                AssociateDB.DownloadingTB.STATION_KEYWORD + " = ?", new String[] { record }));
        assertEquals(0, count(AssociateDB.DownloadingTB.CONTENT_URI, AssociateDB.DownloadingTB.STATION_KEYWORD, record));
        assertEquals(1, count(AssociateDB.DownloadTB.CONTENT_URI, AssociateDB.DownloadTB.LINE_KEYWORD, record));
    }

    @Test
    public void anUnknownUriRaises() {
        // An unknown path fails differently per call: query throws IllegalArgumentException, while
        // insert throws Android's SQLException.
        Uri unknown = Uri.parse("content://" + DBTable.AUTHORITY + "/nothing");
        try {
            resolver.query(unknown, null, null, null, null);
            fail("query");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.insert(unknown, row("a", "b"));
            fail("insert");
        } catch (android.database.SQLException expected) {
        }
    }
}
