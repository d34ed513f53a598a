/*
 * Opens gxb.db at version 1 and, when the file is first created, creates the downloadinfo table
 * from DBCommon. getInstance hands out one shared instance, and deleteDB closes it and removes the
 * database file. onUpgrade does nothing, so a version bump keeps the old schema.
 */
package com.solrolio.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "gxb.db";
	private static final int VERSION = 1;
	private static DBOpenHelper sInstatnce;
	private static Context mContext;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * The first call builds the helper on the application context. Every call, later ones too,
	 * replaces mContext with the context passed in, and deleteDB uses that context.
	 */
	public static DBOpenHelper getInstance(Context context) {
		mContext = context;
		if (sInstatnce == null) {
			sInstatnce = new DBOpenHelper(context.getApplicationContext());
		}
		return sInstatnce;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createDownloadInfoTable = DBCommon.DownloadColumns.CREATE_TABLE_DOWNLOADINFO;
		db.execSQL(createDownloadInfoTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void deleteDB() {
		// Closed first, so the next write opens a new file instead of the deleted one.
		close();
		mContext.deleteDatabase(DBNAME);
	}
}
