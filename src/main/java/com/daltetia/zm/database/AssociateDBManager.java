/*
 * Wraps the ContentResolver calls for three keyword tables: finished downloads, queued downloads
 * and cities. Each add method deletes any row with the same keyword and then inserts it again, so
 * the value moves to the newest _ID. Each get method reads back at most 20 keywords, newest first.
 * Every method catches its own exceptions, so a failure shows only as false, an empty list or no
 * effect. The queued-download table is also mirrored in FragmentDownloading.adapter, which
 * addDownloading updates before it writes.
 */
package com.daltetia.zm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.daltetia.zm.fragement.FragmentDownloading;

import java.util.ArrayList;
import java.util.List;

public class AssociateDBManager {

	private static final String TAG = AssociateDBManager.class.getSimpleName();
	/**
	 * The single shared instance, created by the first getIntance call.
	 */
	private static AssociateDBManager instance = null;

	private Context context;

	private AssociateDBManager(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two threads cannot each create an instance. The instance keeps the
	 * Context from the first call, and any context passed later is ignored.
	 */
	public static synchronized AssociateDBManager getIntance(Context context) {
		if (instance == null) {
			instance = new AssociateDBManager(context);
		}
		return instance;
	}

	public void addDownload(String lineId) {
		try {
			// Deleting before inserting keeps one row per keyword and gives it a new, higher _ID.
			// After adding "a", "b" and then "a" again, the rows are b(2) and a(3), and
			// getDownloadList returns [a, b].
			deleteDownload(lineId);
			ContentValues values = new ContentValues();
			values.put(AssociateDB.DownloadTB.LINE_KEYWORD, lineId);
			context.getContentResolver().insert(
					AssociateDB.DownloadTB.CONTENT_URI, values);
			Log.d(TAG, "AssociateDBManager addDownload--- > success ");
		} catch (Exception e) {

		}
	}

	public boolean deleteDownload(String lineId) {
		boolean isSuccess = false;
		try {
			// The ? placeholder binds lineId as an argument instead of placing it into the SQL
			// text.
			String where = AssociateDB.DownloadTB.LINE_KEYWORD + " = ?";
			int count = context.getContentResolver().delete(
					AssociateDB.DownloadTB.CONTENT_URI, where,
					new String[] { lineId });
			Log.i(TAG, "AssociateDBManager deleteDownload success count----->> "
					+ count);
			// True means only that the resolver call did not throw; it is still true when no row
			// matched.
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	public List<String> getDownloadList() {
		List<String> downloadList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					AssociateDB.DownloadTB.CONTENT_URI, null, null, null,
					AssociateDB.DownloadTB._ID + " desc limit 20");
			// A null or empty cursor leaves the list empty, so callers always get a list and never
			// null.
			if (cursor != null && cursor.getCount() > 0) {
				Log.i(TAG,
						"AssociateDBManager getDownload success count----->> "
								+ cursor.getCount());
				
				for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
					String keyword = cursor.getString(cursor
							.getColumnIndex(AssociateDB.DownloadTB.LINE_KEYWORD));
					downloadList.add(keyword);
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		} finally {
			// The cursor is closed on every path, including after a failure while reading.
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadList;
	}

	public boolean clearDownloadList() {
		boolean isSuccess = false;
		try {
			// A null selection deletes every row in the table.
			int count = context.getContentResolver().delete(
					AssociateDB.DownloadTB.CONTENT_URI, null, null);
			Log.i(TAG,
					"AssociateDBManager clearStation success count----->> "
							+ count);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	public void addDownloading(String downloadUrl) {
		try {
			// A video already in the queue is not queued again. The in-memory list changes first,
			// so it is updated even when the database write that follows fails.
			for (FragmentDownloading.DownloadUrl queued : FragmentDownloading.adapter.getList()) {
				// Matching uses exact string equality. The early return also skips the database
				// write, so a url already listed in memory is not inserted again.
				if (queued.url.equals(downloadUrl)) {
					return;
				}
			}
			FragmentDownloading.adapter.add(new FragmentDownloading.DownloadUrl(downloadUrl));
			
			// Same delete-then-insert as addDownload, so a url written again moves to the top of
			// getDownloadingList.
			deleteDownloading(downloadUrl);
			ContentValues values = new ContentValues();
			values.put(AssociateDB.DownloadingTB.STATION_KEYWORD, downloadUrl);
			context.getContentResolver().insert(
					AssociateDB.DownloadingTB.CONTENT_URI, values);
			Log.d(TAG, "AssociateDBManager addDownloading--- > success ");
		} catch (Exception e) {

		}
	}

	public boolean deleteDownloading(String downloadUrl) {
		boolean isSuccess = false;
		try {
			String where = AssociateDB.DownloadingTB.STATION_KEYWORD + " = ?";
			int count = context.getContentResolver().delete(
					AssociateDB.DownloadingTB.CONTENT_URI, where,
					new String[] { downloadUrl });
			Log.i(TAG, "AssociateDBManager deleteDownloading success count----->> "
					+ count);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Builds new DownloadUrl objects from the stored urls, newest first, up to 20. These are not
	 * the objects held by FragmentDownloading.adapter.
	 */
	public List<FragmentDownloading.DownloadUrl> getDownloadingList() {
		List<FragmentDownloading.DownloadUrl> downloadList = new ArrayList<FragmentDownloading.DownloadUrl>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					AssociateDB.DownloadingTB.CONTENT_URI, null, null, null,
					AssociateDB.DownloadingTB._ID + " desc limit 20");
			if (cursor != null && cursor.getCount() > 0) {
				Log.i(TAG,
						"AssociateDBManager getDownloading success count----->> "
								+ cursor.getCount());
				
				for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
					String url = cursor.getString(cursor
							.getColumnIndex(AssociateDB.DownloadingTB.STATION_KEYWORD));
					downloadList.add(new FragmentDownloading.DownloadUrl(url));
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadList;
	}

	public boolean clearDownloadingList() {
		boolean isSuccess = false;
		try {
			// Clears only the table; FragmentDownloading.adapter keeps its entries.
			int count = context.getContentResolver().delete(
					AssociateDB.DownloadingTB.CONTENT_URI, null, null);
			Log.i(TAG,
					"AssociateDBManager clearStation success count----->> "
							+ count);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	public void addCity(String des) {
		try {
			// Same delete-then-insert pattern, so a repeated city moves to the front of
			// getCityList.
			deleteCity(des);
			ContentValues values = new ContentValues();
			values.put(AssociateDB.CityHistoryTB.CITY_KEYWORD, des);
			context.getContentResolver()
					.insert(AssociateDB.CityHistoryTB.CONTENT_URI, values);
			Log.d(TAG, "AssociateDBManager addCityHistory--- > success ");
		} catch (Exception e) {

		}
	}

	public boolean deleteCity(String des) {
		boolean isSuccess = false;
		try {
			String where = AssociateDB.CityHistoryTB.CITY_KEYWORD + " = ?";
			int count = context.getContentResolver().delete(
					AssociateDB.CityHistoryTB.CONTENT_URI, where,
					new String[] { des });
			Log.i(TAG,
					"AssociateDBManager deleteCityHistory success count----->> "
							+ count);
			isSuccess = true;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	public List<String> getCityList() {
		List<String> cityList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					AssociateDB.CityHistoryTB.CONTENT_URI, null, null, null,
					AssociateDB.CityHistoryTB._ID + " desc limit 20");
			if (cursor != null && cursor.getCount() > 0) {
				Log.i(TAG,
						"AssociateDBManager getCityHistory success count----->> "
								+ cursor.getCount());
				
				for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){
					String keyword = cursor.getString(cursor
							.getColumnIndex(AssociateDB.CityHistoryTB.CITY_KEYWORD));
					cityList.add(keyword);
				}
			}
		} catch (Exception e) {
		} catch (Throwable e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return cityList;
	}
}
