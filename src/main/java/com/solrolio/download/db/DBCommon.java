/*
 * Defines the schema of the downloadinfo table in one place: column-name constants, the content
 * URI that clients pass to the provider, a projection listing every column, and the CREATE TABLE
 * statement that DBOpenHelper runs on first open. The URI and the SQL both read the table name
 * from GxbContentProvider, so the provider's matcher, the URI and the table all use one name.
 */
package com.solrolio.download.db;

import android.net.Uri;

public class DBCommon {
    private interface BaseColumns {
        String _ID = "_id";
        /**
         * Must equal the authority string GxbContentProvider registers in its UriMatcher;
         * otherwise URIs built from CONTENT_URI_DOWNLOADINFO match nothing and every provider call
         * throws "Unknown URL".
         */
        String AUTHORITY = "com.telvivo.solrolio";
    }

    public interface DownloadColumns extends BaseColumns {
        String UID = "uId";
        String TOKEN = "token";
        public static final String CLASSID = "classId";
        public static final String CLASSNAME = "className";
        public static final String UNITID = "unitId";
        public static final String UNITNAME = "unitName";
        public static final String ITEMID = "itemId";
        public static final String ITEMNAME = "itemName";
        public static final String CHAPTERID = "chapterId";
        public static final String CHAPTERNAME = "chapterName";
        public static final String FILENAME = "fileName";
        public static final String FILESIZE = "fileSize";
        public static final String DOWNLOADSIZE = "downloadSize";
        public static final String DOWNLOADURL = "downloadUrl";
        public static final String DOWNLOADPATH = "downloadPath";
        public static final String ISDOWNLOADOVER = "isDownloadOver";
        public static final String UNITINDEX = "unitIndex";
        public static final String	CHAPTERINDEX="chapterIndex";
        public static final String	FILETYPE="filetype";
        public static final String	VIDEOSRT="videosrt";
        public static final String	STATE="state";
        public static final String	PROGRESS="progress";
        public static final String	VIDEONAME="videoName";

        Uri CONTENT_URI_DOWNLOADINFO = Uri.parse("content://" + AUTHORITY + "/" + GxbContentProvider.DOWNLOADINFO_TABLE_NAME);
        /**
         * Lists all 24 columns in the order the CREATE statement declares them, so a cursor from
         * this projection has _id at index 0 and token at index 23.
         */
        public static final String[] projects = {_ID, UID, CLASSID, CLASSNAME, 
        		UNITID, UNITNAME, ITEMID, ITEMNAME,
        		CHAPTERID, CHAPTERNAME, FILENAME, FILESIZE,
        		DOWNLOADSIZE, DOWNLOADURL, DOWNLOADPATH, ISDOWNLOADOVER,
        		UNITINDEX, CHAPTERINDEX,FILETYPE,VIDEOSRT,STATE,
        		PROGRESS,VIDEONAME,TOKEN};
        /**
         * IF NOT EXISTS makes a repeated run leave an existing table and its rows alone. Under
         * SQLite's type-name rules VARCHAR gives text affinity, FLOAT gives real affinity and LONG
         * gives numeric affinity. chapterId is INTEGER while the other ids are VARCHAR. Only token
         * has a default, 0, which applies when an insert leaves it out.
         */
        String CREATE_TABLE_DOWNLOADINFO = "CREATE TABLE IF NOT EXISTS "+ GxbContentProvider.DOWNLOADINFO_TABLE_NAME
                + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT , " + UID
                + " INTEGER , " + CLASSID + " VARCHAR , " + CLASSNAME
                + " VARCHAR , " + UNITID + " VARCHAR , " + UNITNAME
                + " VARCHAR , " + ITEMID + " VARCHAR , " + ITEMNAME
                + " VARCHAR , " + CHAPTERID + " INTEGER , " + CHAPTERNAME
                + " VARCHAR , " + FILENAME + " VARCHAR , " + FILESIZE
                + " LONG , " + DOWNLOADSIZE + " LONG , " + DOWNLOADURL
                + " VARCHAR , " + DOWNLOADPATH + " VARCHAR , " + ISDOWNLOADOVER
                + " INTEGER , " + UNITINDEX + " INTEGER , " + CHAPTERINDEX
                + " INTEGER , " +FILETYPE + " VARCHAR , " +VIDEOSRT + " VARCHAR , " +STATE + " INTEGER , " +PROGRESS + " FLOAT , " + VIDEONAME +
					" VARCHAR , " + TOKEN + " VARCHAR default 0)";
    }

}
