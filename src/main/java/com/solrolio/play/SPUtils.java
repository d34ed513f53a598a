/*
 * Static helpers over SharedPreferences: two boolean flag stores keyed by the caller's key, where
 * an unset key reads as true, and a uid lookup from a separate preferences file. The save methods
 * use commit, which writes synchronously before returning. Each call opens its file through the
 * given context, so any context of the app gives the same values.
 */
package com.solrolio.play;

import android.content.Context;

public class SPUtils {
	
	private static final String EXAMPOPUP_FILE = "exampopup_file";
	private static final String EXAMTOAST_FILE = "examtoast_file";
	
	private static final String  GXB_UID = "gxb-hybrid";
	
	private static final String PLAYSPEED_FILE = "speed_file";
	private static final String SPEED_KEY = "speed_key";
	
	public static void saveIsExamPopup(String key,boolean value,Context context) {
		context.getSharedPreferences(EXAMPOPUP_FILE, Context.MODE_APPEND)
			   .edit()
			   .putBoolean(key, value)
			   .commit();
	}
	
	public static boolean isExamPopup(String key,Context context) {
		return context.getSharedPreferences(EXAMPOPUP_FILE, Context.MODE_APPEND)
				   .getBoolean(key, true);
	}
	
	public static void saveIsExaminationToast(String key,boolean value,Context context) {
		context.getSharedPreferences(EXAMTOAST_FILE, Context.MODE_PRIVATE)
			   .edit()
			   .putBoolean(key, value)
			   .commit();
	}
	
	public static boolean isExaminationToast(String key,Context context) {
		return context.getSharedPreferences(EXAMTOAST_FILE, Context.MODE_PRIVATE)
				   .getBoolean(key, true);
	}
	
	
	
	/**
	 * 获取用户uid
	 * @param context
	 * @return 用户uid，没有时为空字符串
	 */
	public static String getUid(Context context) {
		// Reads "uid" from the gxb-hybrid file and returns an empty string when it is missing.
		return context.getSharedPreferences(GXB_UID, Context.MODE_PRIVATE)
				   .getString("uid", "");
	}

}
