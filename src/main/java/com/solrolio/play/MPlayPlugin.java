/*
 * Handles JavaScript calls from a Cordova web view and opens native screens in response. execute
 * dispatches on the action name: "play" and "playWeClass" build a PlaySectionModel and open
 * VideoPlayActivity for a result, "unity3d" opens or downloads an external app described in the
 * arguments, and "flash" opens FlashActivity with a file path. The two play actions share one
 * timestamp, so they are throttled together. When the video screen returns, onActivityResult runs
 * JavaScript refresh functions in the web view. Setup starts the xutils library and runs the Utils
 * upload helpers for pending logs and offline learning time.
 */
package com.solrolio.play;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.solrolio.play.model.PlaySectionModel;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;

import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MPlayPlugin extends CordovaPlugin {

	private Context context;
	private Activity activity;
	/**
	 * Set only by the "play" action; the result sent on it keeps the JavaScript callback
	 * registered.
	 */
	private CallbackContext mCallbackContext;
	/**
	 * Time in milliseconds of the last accepted play call, where zero means none yet. Both play
	 * actions share it, so a "playWeClass" call within 500 ms of a "play" call is also dropped.
	 */
	private long time = 0;
	public static final String APP_PACKAGE_NAME = "com.telvivo.huixiaoke";
	public static final String UNITY3D_PACKAGE_NAME = "com.IdealWorkShops.HistoryMuseum_VR";

	/**
	 * Constructor.
	 */
	public MPlayPlugin() {
		// Field initializers run before this body, so instance already refers to this object here.
		Log.e("WANG", "" + instance);
	}

	/**
	 * Alias of this, used to reach the web view in onActivityResult.
	 */
	public MPlayPlugin instance = this;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		// xutils is set up with the application here, before commitWPlayState sends any request
		// through it.
		x.Ext.init(cordova.getActivity().getApplication());
	}

	@Override
	protected void pluginInitialize() {
		super.pluginInitialize();
		// context later becomes the application context when play runs.
		context = cordova.getActivity();
		activity = cordova.getActivity();

		Log.e("wangli", "播放器初始化上传log");

		// Both Utils upload helpers run once each time the plugin initializes.
		Utils.noCommitVideoLog(context, 0);

		Utils.uploadOfflineLearnTime(activity);

	}

	/**
	 * Executes the request.
	 *
	 * @param action the action to execute.
	 * @param args the exec() arguments.
	 * @param callbackContext the callback context used when calling back into
	 * JavaScript.
	 * @return whether the action was valid.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
						   CallbackContext callbackContext) throws JSONException {
		Log.e("wangli","play:"+args);
		if (action.equals("play")) {
			// Play calls that come within 500 ms of the previous one are dropped, with no result.
			if (time == 0 || new Date().getTime() - time > 500) {
				// An OK result with keepCallback set is sent before the video screen opens, so the
				// JavaScript side can receive later results on the same callback.
				mCallbackContext = callbackContext;
				PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "js call init ok");
				pluginResult.setKeepCallback(true);
				mCallbackContext.sendPluginResult(pluginResult);
				time = new Date().getTime();

				play(args, 1);

				// Throttled "play" calls skip this return but still reach the final return, which
				// reports true because the action name matches.
				return true;
			}
		} else if (action.equals("unity3d")) {

			launchapp(cordova.getActivity(), args);

		} else if (action.equals("flash")) {

			Intent intent = new Intent(context, FlashActivity.class);

			// Argument 5 must be a JSON string holding filePath; otherwise the JSONException
			// leaves execute and no screen opens.
			JSONObject object = new JSONObject(args.getString(5));

			String url = object.get("filePath").toString();

			intent.putExtra("url", url);
			// NEW_TASK is set because the start goes through the stored context rather than
			// through Cordova.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

		if (action.equals("playWeClass")) {
			Log.e("wangli","weclass:"+args);
			// Unlike "play", this path keeps no callback and records the time only after play
			// returns.
			if (time == 0 || new Date().getTime() - time > 500) {

				play(args, 2);
				time = new Date().getTime();

			}
		}

		// The four known actions return true whatever their outcome; any other action is passed to
		// the base class.
		return action.equals("play") || action.equals("unity3d") || action.equals("flash")
				|| action.equals("playWeClass") || super.execute(action, args, callbackContext);
	}

	/**
	 * Type 1 reads ten positional values from indexes 0 to 9, and type 2 reads a keyed object at
	 * index 0. A JSONException stops filling the model partway, but the video screen is still
	 * opened with whatever was set.
	 */
	private void play(JSONArray array, int type) {
		// Replaced with the application context, which commitWPlayState and onActivityResult then
		// use.
		context = cordova.getActivity().getApplicationContext();
		PlaySectionModel section = new PlaySectionModel();

		if (type == 1) {
			try {
				section.setClassId(array.get(0).toString());
				section.setChapterId(array.get(1).toString());
				section.setSchoolId(array.get(2).toString());
				section.setTenantId(array.get(3).toString());
				section.setToken(array.get(4).toString());
				section.setData(array.get(5).toString());
				section.setType(array.get(6).toString());
				section.setTitle(array.get(7).toString());
				section.setUid(array.get(8).toString());
				section.setLearnStatus(array.get(9).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (type == 2) {

			try {
				JSONObject json = array.getJSONObject(0);

				// A missing uid or token becomes an empty string, while classId, className and the
				// subtitle key are left unset when absent.
				if (json.has("uid")) {
					section.setUid(json.getString("uid"));
				} else {
					section.setUid("");
				}

				if (json.has("access_token")) {
					section.setToken(json.getString("access_token"));
				} else {
					section.setToken("");
				}

				if (json.has("classId")) {
					section.setClassId(json.getString("classId"));
				}

				if (json.has("className")) {
					section.setTitle(json.getString("className"));
				}

				if (json.has("promotionalVideo")) {
					section.setMediaUrl(json.getString("promotionalVideo"));
				} else {
					section.setMediaUrl("");
				}

				if (json.has("promotionalVideoSrt")) {
					section.setVideoSrt(json.getString("promotionalVideoSrt"));
				}

				// Type "3" is set for every section built from a playWeClass call.
				section.setType("3");

				// The play record is posted only when a non-empty token was supplied.
				if (!section.getToken().equals("")) {
					commitWPlayState(section);
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		Intent intent = new Intent(context, VideoPlayActivity.class);
		intent.putExtra("section", section);
		// Request code 1 sends the result back to this plugin's onActivityResult, which does not
		// check the code.
		cordova.startActivityForResult(this, intent, 1);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.e("wangli", "resultCode:" + resultCode);
		Log.e("wangli", "onActivityResult");
		// changeStatus runs on every return; changeOfflineStatus runs only when the download
		// package's stored page marker equals "downloadChapter".
		instance.webView.sendJavascript("window.changeStatus()");

		if(com.solrolio.download.SPUtils.getRefreshDownloadBypage(context).equals("downloadChapter")){
			instance.webView.sendJavascript("window.changeOfflineStatus()");
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the token and class id as query parameters; success and failure are only logged, and
	 * nothing is retried.
	 */
	private void commitWPlayState(PlaySectionModel section) {
		RequestParams params = new RequestParams("https://api.example/discovery/playVideo/api");
		params.addQueryStringParameter("access_token", section.getToken());
		params.addQueryStringParameter("class_id", section.getClassId());

		HttpXUtils3Manager.postHttpRequest(context, params, new XUtils3Callback() {

			@Override
			public void onSuccess(String result) {
				Log.i("wangli", "上传wplay记录成功");
			}

			@Override
			public void onError(Throwable ex, String content) {
				Log.i("wangli", "上传wplay记录失败");
			}

			@Override
			public void onFinished() {


			}

		});

	}

	/**
	 * 打开第三方应用
	 *
	 * @param context
	 *            Android程序上下文
	 * @param args
	 *            应用数据
	 */
	public static void launchapp(Context context, JSONArray args) {
		try {
			// Argument 5 must be a JSON string with androidDownloadUrl and androidPackageName; a
			// missing key is caught below and nothing is opened.
			String data = args.get(5).toString();
			JSONObject json = new JSONObject(data);
			String downloadUrl = json.get("androidDownloadUrl").toString();
			String packageName = json.get("androidPackageName").toString();

			Log.e("wangli", "downloadUrl:" + downloadUrl + "," + "/n packageName:" + packageName);

			if (isAppInstalled(context, packageName)) {
				// 要启动的应用的Activity
				String activityName = "com.unity3d.player.UnityPlayerActivity";

				Intent intent = new Intent();
				// If the package is installed, the fixed activity class name inside it is opened;
				// otherwise the download URL is opened.
				ComponentName cn = new ComponentName(packageName, activityName);
				intent.setComponent(cn);
				// The data URI is parsed from the activity name string.
				intent.setData(Uri.parse(activityName));
				context.startActivity(intent);

			} else {
				goToMarket(context, downloadUrl);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 判断第三方应用是否已经安装
	 *
	 * @param context
	 *            ：Android 程序上下文
	 * @param pkgName
	 *            ：App的包名
	 * @return true 已经安装，false 没有安装
	 */
	public static boolean isAppInstalled(Context context, String pkgName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which this method turns into false.
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 用浏览器打开下载网址
	 *
	 * @param context
	 *            Android程序上下文
	 * @param downloadUrl
	 *            下载网址，无效时提示用户
	 */
	static public void goToMarket(Context context, String downloadUrl) {
		try {
			// The URL object is built only to check the URL; a malformed URL, or no app able to
			// open it, ends up in the catch and shows a toast.
			new URL(downloadUrl);
			Uri uri = Uri.parse(downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "跳转下载网址无效", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 启动一个App
	 * @param context Android应用程序上下文
	 * @param packageName 要启动的应用的包名
	 * @return true 已启动，false 未找到该应用
	 */
	public static boolean startApp(Context context, String packageName) {
		String activityName = null;
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Finds the first launcher activity whose package matches and returns false when none
		// does.
		List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
		Iterator<ResolveInfo> iterator = apps.iterator();
		while (iterator.hasNext()) {
			ResolveInfo ri = iterator.next();
			String packageStr = ri.activityInfo.packageName;
			if (packageStr.equals(packageName)) {
				activityName = ri.activityInfo.name;
				break;
			}
		}
		// 设置ComponentName参数1:packagename参数2:MainActivity路径
		if (activityName != null && activityName.length() > 0) {
			ComponentName cn = new ComponentName(packageName, activityName);
			resolveIntent.setComponent(cn);
			// NEW_TASK allows starting from any context, and RESET_TASK_IF_NEEDED brings the
			// target app's existing task to the front in its launch state.
			resolveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// cmp=packagename/activityName
			context.startActivity(resolveIntent);
			return true;
		} else {
			// 手机上没有该APP包名
			return false;
		}

	}

}
