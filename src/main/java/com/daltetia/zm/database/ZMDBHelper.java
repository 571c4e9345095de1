/*
 * Creates and upgrades the SQLite file named DBTable.DATABASE_NAME that ZMDBProvider reads and
 * writes. onCreate runs when the file does not exist yet and builds three tables of the same
 * shape. onUpgrade runs when the version passed to the constructor is higher than the stored one;
 * it drops those tables and builds them again.
 */
package com.daltetia.zm.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ZMDBHelper extends SQLiteOpenHelper {

	private final static String TAG = ZMDBHelper.class.getSimpleName();
	private Context mContext;

	/**
	 * Lets the caller choose the file name, the cursor factory and the version, instead of using
	 * the DBTable defaults.
	 */
	public ZMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	/**
	 * ZMDBProvider uses this with DBTable.DATABASE_VERSION, so raising that constant runs
	 * onUpgrade on an existing file.
	 */
	public ZMDBHelper(Context context, int dataBaseVersion) {
		super(context, DBTable.DATABASE_NAME, null, dataBaseVersion);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table is created by its own execSQL call, and an exception in any of them stops the
		// ones after it.
		createDownloadTB(db);
		createDownloadingTB(db);
		createCityTB(db);
	}

	/**
	 * Produces " create table download ( _id INTEGER PRIMARY KEY AUTOINCREMENT, line_keyword text,
	 * exp1 text, ... exp6 text );". The other two builders differ only in the table and keyword
	 * names. All names come from AssociateDB, so renaming a constant there changes both this
	 * schema and the columns that AssociateDBManager reads.
	 */
	private void createDownloadTB(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append(" create table ");
		sb.append(AssociateDB.DownloadTB.TABLE_NAME);
		sb.append(" ( ");
		sb.append(AssociateDB.DownloadTB._ID);
		// AUTOINCREMENT stops SQLite from reusing deleted ids. The manager's delete-then-insert
		// relies on this, because a re-added keyword must get the highest _id to sort first.
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(AssociateDB.DownloadTB.LINE_KEYWORD);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP1);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP2);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP3);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP4);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP5);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadTB.EXP6);
		sb.append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
		Log.i(TAG, " db execSQL createDownload");
	}

	private void createDownloadingTB(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append(" create table ");
		sb.append(AssociateDB.DownloadingTB.TABLE_NAME);
		sb.append(" ( ");
		sb.append(AssociateDB.DownloadingTB._ID);
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(AssociateDB.DownloadingTB.STATION_KEYWORD);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP1);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP2);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP3);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP4);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP5);
		sb.append(" text, ");
		sb.append(AssociateDB.DownloadingTB.EXP6);
		sb.append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
		Log.i(TAG, " db execSQL createDownloadingTB");
	}

	private void createCityTB(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		sb.append(" create table ");
		sb.append(AssociateDB.CityHistoryTB.TABLE_NAME);
		sb.append(" ( ");
		sb.append(AssociateDB.CityHistoryTB._ID);
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		sb.append(AssociateDB.CityHistoryTB.CITY_KEYWORD);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP1);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP2);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP3);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP4);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP5);
		sb.append(" text, ");
		sb.append(AssociateDB.CityHistoryTB.EXP6);
		sb.append(" text ");
		sb.append(");");
		db.execSQL(sb.toString());
		Log.i(TAG, " db execSQL createCityHistoryTB");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every stored row is lost. Going from version 1 to 2 empties all three tables, and
		// onCreate then rebuilds them with the current schema. No table references another, so the
		// drop order does not matter.
		db.execSQL("DROP TABLE IF EXISTS " + AssociateDB.DownloadTB.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + AssociateDB.DownloadingTB.TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS "
				+ AssociateDB.CityHistoryTB.TABLE_NAME);
		onCreate(db);
	}
}
