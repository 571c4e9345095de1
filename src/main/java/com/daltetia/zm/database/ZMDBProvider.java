/*
 * Serves ZMDBHelper's three tables through a ContentProvider under DBTable.AUTHORITY. The static
 * UriMatcher turns a table URI into a DBTable code, and insert, delete, update and query each
 * switch on that code to pick the table; any other URI throws. onCreate opens the writable
 * database once and keeps it in db, which delete, update, query and applyBatch use directly.
 * Writes call notifyChange, and query registers each cursor on its URI, so observers of a table
 * hear about changes to it.
 */
package com.daltetia.zm.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;

public class ZMDBProvider extends ContentProvider {
	public static final String TAG = "ZMDBProvider";
	private SQLiteDatabase db;

	private ZMDBHelper dbHelper;
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(DBTable.AUTHORITY, AssociateDB.DownloadTB.TABLE_NAME, DBTable.DOWNLOAD);
		uriMatcher.addURI(DBTable.AUTHORITY, AssociateDB.DownloadingTB.TABLE_NAME, DBTable.DOWNLOAD_LOADING);
		uriMatcher.addURI(DBTable.AUTHORITY, AssociateDB.CityHistoryTB.TABLE_NAME, DBTable.CITY);
	}

	@Override
	public synchronized boolean onCreate() {
		dbHelper = new ZMDBHelper(getContext(), DBTable.DATABASE_VERSION);
		// Opening the database here runs ZMDBHelper.onCreate or onUpgrade as needed, before any
		// request arrives.
		db = dbHelper.getWritableDatabase();
		return (db == null) ? false : true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteOpenHelper returns its cached open database, so this is the same connection as the
		// db field. Inserts made during applyBatch therefore join its transaction.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowID = 0;
		Uri _uri = null;
		switch (uriMatcher.match(uri)) {
		case DBTable.DOWNLOAD:
			rowID = db.insert(AssociateDB.DownloadTB.TABLE_NAME, null, values);
			// SQLiteDatabase.insert returns -1 on failure. In that case no URI is built, no
			// notification is sent and null is returned. For row 7 the result is .../download/7.
			if (rowID > 0) {
				_uri = ContentUris
						.withAppendedId(
								AssociateDB.DownloadTB.CONTENT_URI,
								rowID);
				getContext().getContentResolver()
						.notifyChange(_uri, null);
			}
			break;
		case DBTable.DOWNLOAD_LOADING:
			rowID = db.insert(AssociateDB.DownloadingTB.TABLE_NAME, null, values);
			if (rowID > 0) {
				_uri = ContentUris
						.withAppendedId(
								AssociateDB.DownloadingTB.CONTENT_URI,
								rowID);
				getContext().getContentResolver()
						.notifyChange(_uri, null);
			}
			break;
		case DBTable.CITY:
			rowID = db.insert(AssociateDB.CityHistoryTB.TABLE_NAME, null, values);
			if (rowID > 0) {
				_uri = ContentUris
						.withAppendedId(
								AssociateDB.CityHistoryTB.CONTENT_URI,
								rowID);
				getContext().getContentResolver()
						.notifyChange(_uri, null);
			}
			break;
		default:
			// Unlike delete, update and query, an unknown URI here raises SQLException.
			throw new SQLException("Failed to insert row into the " + uri);
		}
		return _uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case DBTable.DOWNLOAD:
			count = db.delete(AssociateDB.DownloadTB.TABLE_NAME,
					selection, selectionArgs);
			break;
		case DBTable.DOWNLOAD_LOADING:
			count = db.delete(AssociateDB.DownloadingTB.TABLE_NAME,
					selection, selectionArgs);
			break;
		case DBTable.CITY:
			count = db.delete(AssociateDB.CityHistoryTB.TABLE_NAME,
					selection, selectionArgs);
			break;
		default:
			Log.w(TAG, "delete count " + count);
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies on the request URI even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case DBTable.DOWNLOAD:
			count = db.update(AssociateDB.DownloadTB.TABLE_NAME, values,
					selection, selectionArgs);
			break;
		case DBTable.DOWNLOAD_LOADING:
			count = db.update(AssociateDB.DownloadingTB.TABLE_NAME, values,
					selection, selectionArgs);
			break;
		case DBTable.CITY:
			count = db.update(AssociateDB.CityHistoryTB.TABLE_NAME, values,
					selection, selectionArgs);
			break;
		default:
			Log.i(TAG, "ZMDBProvider update count" + count);
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		switch (uriMatcher.match(uri)) {
		case DBTable.DOWNLOAD:
			c = db.query(AssociateDB.DownloadTB.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case DBTable.DOWNLOAD_LOADING:
			c = db.query(AssociateDB.DownloadingTB.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case DBTable.CITY:
			c = db.query(AssociateDB.CityHistoryTB.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (uri != null) {
			// Cursor observers also cover descendant URIs, so the row-id URIs that insert notifies
			// on still reach cursors opened on the table URI.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// super.applyBatch runs each operation through this provider's insert, update or delete.
		// All of them share this transaction.
		db.beginTransaction();

		ContentProviderResult[] result = null;
		try {
			result = super.applyBatch(operations);
			// Reached only when every operation succeeded. If any operation throws, endTransaction
			// rolls back all the batch's writes and the exception reaches the caller.
			db.setTransactionSuccessful();
			Log.i(TAG, "ZMDBProvider applyBatch count ----->>" + result.length);
		} finally {
			db.endTransaction();
		}
		return result;
	}
}
