/*
 * Static helpers over SharedPreferences, with each kind of value kept in its own private
 * preferences file and written through commit, which writes synchronously. When a key is absent
 * the readers fall back to defaults. The manual-pause flag defaults to true and the file sizes to
 * 0. Answers and the page value default to an empty string, and the H5 allow flag defaults to the
 * text "false". The last two readers only read the "page" and "isAllow" keys.
 */
package com.solrolio.download;

import android.content.Context;
import android.util.Log;

public class SPUtils {

    private final static String DOWNLOAD_PAUSESTATE_FILE = "download_pausestate_file";
    private final static String DOWNLOAD_CURFILESIZE_FILE = "download_curfilesize_file";
    private final static String DOWNLOAD_TOTALFILESIZE_FILE = "download_totalfilesize_file";
    private final static String DOWNLOAD_FINISHFILESIZE_FILE = "download_finishfilesize_file";
    private final static String QUESTIONDATA_FILE = "questiondata_file";
    /**
     * These two constants name the same file, so "page" and "isAllow" share one preferences file.
     */
    private final static String DOWNLOAD_REFRESH_BYPAGE = "gxb-hybrid";
    private final static String DOWNLOAD_ISALLOW_BYH5 = "gxb-hybrid";
    /**
     * The size keys are fixed, so only one current size and one total size are stored at a time,
     * and each save overwrites the last.
     */
    private final static String CURFILESIZE_KEY = "curfilesize_key";
    private final static String TOTALFILESIZE_KEY = "totalfilesize_key";


    /**
     * 存储用户是否暂停自动下载
     * @param key 主键
     * @param value 是否暂停下载
     * @param context
     */
    public static void saveIsManualPause(String key, boolean value, Context context) {
        // commit blocks until the write finishes, so calling this on the main thread waits for
        // disk.
        context.getSharedPreferences(DOWNLOAD_PAUSESTATE_FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * 获取当前用户是否暂停自动下载
     * @param key
     * @param context
     * @return 默认：true
     */
    public static boolean getIsManualPause(String key, Context context){
        // A key that was never saved counts as paused.
        return context.getSharedPreferences(DOWNLOAD_PAUSESTATE_FILE, Context.MODE_PRIVATE).getBoolean(key, true);
    }

    /**
     * 存储当前下载文件大小 key CURFILESIZE_KEY
     * @param currentFileSize
     * @param context
     */
    public static void saveCurrentDownloadingFileSize(long currentFileSize, Context context){
        context.getSharedPreferences(DOWNLOAD_CURFILESIZE_FILE, Context.MODE_PRIVATE).edit().putLong(CURFILESIZE_KEY, currentFileSize).commit();
    }

    public static long getCurrentDownloadingFileSize(Context context) {
        // Returns 0 before any size has been saved.
        return context.getSharedPreferences(DOWNLOAD_CURFILESIZE_FILE, Context.MODE_PRIVATE).getLong(CURFILESIZE_KEY, 0);
    }

    /**
     * 存储当前下载文件总大小 key TOTALFILESIZE_KEY
     * @param totalFileSize
     * @param context
     */
    public static void saveTotalDownloadingFileSize(long totalFileSize, Context context){
        context.getSharedPreferences(DOWNLOAD_TOTALFILESIZE_FILE, Context.MODE_PRIVATE).edit().putLong(TOTALFILESIZE_KEY, totalFileSize).commit();
    }

    public static long getTotalDownloadingFileSize(Context context) {
        return context.getSharedPreferences(DOWNLOAD_TOTALFILESIZE_FILE, Context.MODE_PRIVATE).getLong(TOTALFILESIZE_KEY, 0);
    }

    /**
     * 存储选择题答案
     * @param subjectId key
     * @param answer value
     * @param context
     */
    public static void saveQuestionData(String subjectId, String answer, Context context){
        // subjectId is the key, so saving again for the same subject replaces the earlier answer.
        context.getSharedPreferences(QUESTIONDATA_FILE,Context.MODE_PRIVATE).edit().putString(subjectId,answer).commit();
    }

    /**
     * 获取题目答案
     * @param key
     * @param context
     * @return
     */
    public static String getQuestionData(String key, Context context){
        // An empty string means no answer is stored for this key.
        return context.getSharedPreferences(QUESTIONDATA_FILE,Context.MODE_PRIVATE).getString(key,"");
    }

    /**
     * 删除保留过的答案
     * @param key
     * @param context
     */
    public static void removeQuestionData(String key, Context context){
        // Removing a key that isn't present leaves the file unchanged.
        context.getSharedPreferences(QUESTIONDATA_FILE,Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static String getRefreshDownloadBypage(Context context){
        // Returns an empty string when "page" has never been set.
        return context.getSharedPreferences(DOWNLOAD_REFRESH_BYPAGE, Context.MODE_PRIVATE).getString("page", "");
    }

    public static String getIsAllowByH5(Context context){
        // The flag is stored as text, not as a boolean; a missing key gives "false".
        String isAllow = context.getSharedPreferences(DOWNLOAD_ISALLOW_BYH5, Context.MODE_PRIVATE).getString("isAllow", "false");
        Log.e("appdebug", "isAllow:" + isAllow);
        return isAllow;
    }
}
