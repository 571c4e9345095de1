/*
 * Declares the content URIs, table names and column names for the three tables that ZMDBHelper
 * creates and ZMDBProvider serves. Each table class inherits _ID from BaseColumns and adds one
 * keyword column plus six spare text columns.
 */
package com.daltetia.zm.database;

import android.net.Uri;
import android.provider.BaseColumns;

public interface AssociateDB {

	public interface AssociateColumns extends BaseColumns {
		public static final String CONTENT_URI_BASE = "content://"
				+ DBTable.AUTHORITY + "/";
	}

	public final class DownloadTB implements AssociateColumns {

		public static final String TABLE_NAME = "download";

		public static final String LINE_KEYWORD = "line_keyword";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_BASE
				+ TABLE_NAME);

		/**
		 * ZMDBHelper creates these six names as extra text columns in this table.
		 */
		public static String EXP1 = "exp1";
		public static String EXP2 = "exp2";
		public static String EXP3 = "exp3";
		public static String EXP4 = "exp4";
		public static String EXP5 = "exp5";
		public static String EXP6 = "exp6";
	}

	public final class DownloadingTB implements AssociateColumns {
		public static final String TABLE_NAME = "downloading";

		public static final String STATION_KEYWORD = "station_keyword";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_BASE
				+ TABLE_NAME);

		public static String EXP1 = "exp1";
		public static String EXP2 = "exp2";
		public static String EXP3 = "exp3";
		public static String EXP4 = "exp4";
		public static String EXP5 = "exp5";
		public static String EXP6 = "exp6";
	}

	public final class CityHistoryTB implements AssociateColumns {

		public static final String TABLE_NAME = "cityhistory";

		public static final String CITY_KEYWORD = "city_keyword";

		public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_BASE
				+ TABLE_NAME);

		public static String EXP1 = "exp1";
		public static String EXP2 = "exp2";
		public static String EXP3 = "exp3";
		public static String EXP4 = "exp4";
		public static String EXP5 = "exp5";
		public static String EXP6 = "exp6";
	}
}
