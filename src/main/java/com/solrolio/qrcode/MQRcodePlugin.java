/*
 * Lets a web page start a QR code scan with the action "scan" and gets the decoded text back
 * through a call to window.scan in the page. On API 23 and up, execute checks the camera
 * permission. If it is held, or on older releases, the capture activity opens at once. Otherwise
 * onRequestPermissionResult opens it once access is granted, or shows a toast when access is
 * refused. onActivityResult passes only successful results on to the page.
 */
package com.solrolio.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MQRcodePlugin extends CordovaPlugin {

	public MQRcodePlugin instance;

	private static final String TAG = "MQRcodePlugin";

	private Context context;

	/**
	 * Tags the camera permission request; onRequestPermissionResult does not compare it.
	 */
	private static final int REQUEST_CAMERA_PERMISSION = 1002;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		instance = this;
		context = cordova.getActivity().getApplicationContext();
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		Log.e("debugtag", "result.args:" + args.toString());
		if (action.equals("scan")){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int permissionCheck = ActivityCompat.checkSelfPermission(this.context,
						Manifest.permission.CAMERA);
				if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
					scan();
				} else {
					cordova.requestPermissions(this, REQUEST_CAMERA_PERMISSION,
							new String[] { Manifest.permission.CAMERA });
				}
			} else {
				scan();
			}
			// Returns true for "scan" whether the scan starts now or waits on the permission
			// dialog, because the result reaches the page through window.scan.
			return true;
		}

		// Any other action goes to the base class, which reports it as not handled.
		return super.execute(action, args, callbackContext);
	}


	private void scan(){
		Intent intent = new Intent(context, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 routes the capture activity's reply to this plugin's onActivityResult.
		cordova.startActivityForResult(this, intent, 1);
	}


	/**
	 * 处理扫描结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The capture activity returns the text under the "result" extra.
		if (resultCode == Activity.RESULT_OK){
			Bundle bundle = intent.getExtras();
			String scanResult = bundle.getString("result");
			Log.e(TAG, "MQRcodePlugin onActivityResult: " + scanResult);
			// 扫描内容作为 JS 字符串字面量转义后传入
			instance.webView.sendJavascript("window.scan(" + JSONObject.quote(scanResult) + ")");
		}else{
			// 如果直接返回 需要做何种通知
			Log.e("debugtag", "resultCode=" + resultCode);
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 *  权限处理
	 */
	@Override
	public void onRequestPermissionResult(int requestCode,
			String[] permissions, int[] grantResults) throws JSONException {
		super.onRequestPermissionResult(requestCode, permissions, grantResults);
		// Only the first entry is checked because only the camera permission is requested; an
		// empty array, as when the dialog is interrupted, counts as refused.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			scan();
		} else {
			Toast.makeText(context, "请授权相机权限后 再操作", Toast.LENGTH_SHORT).show();
		}
	}

}
