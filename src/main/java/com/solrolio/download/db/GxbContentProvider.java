/*
 * Routes content URIs to the downloadinfo table in the database held by the shared DBOpenHelper.
 * query, insert, delete and update each match the URI, open the database, run one SQLite call, and
 * print and then rethrow any failure. Only the bare table URI matches, so a URI with a row id
 * appended is unknown. insert returns the URI with the new row id appended, and delete and update
 * send a change notification only when rows changed.
 */
package com.solrolio.download.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import androidx.annotation.Nullable;

/**
 * Exposes the single downloadinfo table under authority com.telvivo.solrolio.
 */
public class GxbContentProvider extends ContentProvider {
	// Download Table
	public static String DOWNLOADINFO_TABLE_NAME = "downloadinfo";

	/**
	 * NO_MATCH makes match return -1 for any URI not added below, which lands in each method's
	 * default branch.
	 */
	private static final UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	// URI ID
	private static final int DOWNLOADINFO = 1;

	static {
		sURLMatcher.addURI("com.telvivo.solrolio", DOWNLOADINFO_TABLE_NAME, DOWNLOADINFO);
	}

	private DBOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// Uses the same singleton as other callers of DBOpenHelper.getInstance, so the provider
		// and direct database users share one helper and its cached database.
		mOpenHelper = DBOpenHelper.getInstance(getContext());
		return false;
	}

	@Override
	@Nullable
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any failure, including an unknown URI, is printed and thrown on to the caller.
		Cursor c = null;
		int match = sURLMatcher.match(uri);
		try {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			switch (match) {
			case DOWNLOADINFO:
				c = db.query(DOWNLOADINFO_TABLE_NAME, projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The catch can only rethrow unchecked exceptions here, which Java's precise rethrow
			// allows without a throws clause.
			throw e;
		}
		return c;
	}

	@Override
	@Nullable
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = 0;

		// Null values skip the insert and return the given URI unchanged; a failed insert throws.
		if (null != values) {
			try {
				SQLiteDatabase db = mOpenHelper.getWritableDatabase();
				int match = sURLMatcher.match(uri);

				switch (match) {
				case DOWNLOADINFO:
					// insertOrThrow raises SQLException on a failed insert instead of returning
					// -1, so an id is appended only for a row that was written.
					rowId = db.insertOrThrow(DOWNLOADINFO_TABLE_NAME, null, values);
					uri = Uri.withAppendedPath(uri, rowId + "");
					break;
				default:
					throw new IllegalArgumentException("Unknown URL " + uri);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		int match = sURLMatcher.match(uri);
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			switch (match) {
			case DOWNLOADINFO: {
				// A null selection deletes every row of the table.
				count = db.delete(DOWNLOADINFO_TABLE_NAME, selection,
						selectionArgs);
				break;
			}
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		if (0 < count) {
			// The notified URI carries the row count, not a row id: deleting 3 rows notifies
			// .../downloadinfo/3. Observers of the base URI receive it only if they registered for
			// descendants.
			getContext().getContentResolver().notifyChange(Uri.withAppendedPath(uri, count + ""), null);
		}

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		int match = sURLMatcher.match(uri);
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			switch (match) {
			case DOWNLOADINFO: {
				count = db.update(DOWNLOADINFO_TABLE_NAME, values, selection,
						selectionArgs);
				break;
			}
			default:
				throw new IllegalArgumentException("Unknown URL " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		if (0 < count) {
			getContext().getContentResolver().notifyChange(Uri.withAppendedPath(uri, count + ""), null);
		}

		return count;
	}

	@Override
	@Nullable
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}
}
