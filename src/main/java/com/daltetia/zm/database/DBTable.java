/*
 * Holds the constants shared by the provider, the helper and the column classes. These are the URI
 * authority, the database file name and version, and the code the UriMatcher returns for each
 * table.
 */
package com.daltetia.zm.database;

public interface DBTable {
	public static final String AUTHORITY = "com.daltetia.zm.database";

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.provider.wirelessbusdb";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.provider.wirelessbusdb";

	public static final String DATABASE_NAME = "zm.db";

	public static final int DATABASE_VERSION = 1;

	/**
	 * Provider switches use these codes, so each one must stay distinct.
	 */
	public static final int DOWNLOAD = 1;
	
	public static final int DOWNLOAD_LOADING = 2;
	
	public static final int CITY = 3;
}
