/*
 * Bridges Cordova calls to third-party login and sharing. execute parses the first argument: a
 * "login" action creates a LoginApi that clears any stored authorization and asks ShareSDK for the
 * user's profile, while a "share" action hands the raw JSON string to ShareActivity. Login results
 * come back through a main-Looper Handler and are reduced to a small map of user id, nickname,
 * gender code, icon and type. That map reaches the page by evaluating window.loginQqData or
 * window.loginWechatData in the web view, not through the CallbackContext.
 */
package com.solrolio.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrolio.share.login.OnLoginListener;
import com.solrolio.share.share.ShareActivity;
import com.google.gson.Gson;
import com.telvivo.solrolio.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSharePlugin extends CordovaPlugin {
	private Context context;
	/**
	 * Set to this in the constructor; the login handler reaches the web view through it.
	 */
	public MSharePlugin instance;
	public MSharePlugin() {
		instance = this;
	}
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		// ShareSDK is initialised here before any login or share; LoginApi.login initialises it
		// again with its own context.
		ShareSDK.initSDK(cordova.getActivity());
		// The application context outlives the activity, so starting ShareActivity from it needs
		// FLAG_ACTIVITY_NEW_TASK below.
		context = cordova.getActivity().getApplication();
		super.initialize(cordova, webView);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			final CallbackContext callbackContext) throws JSONException {
		if (action.equals("login")) {
			Log.e("sharedebug", "loginargs:" + args.toString());
			// The first argument is itself a JSON string, e.g. "{\"type\":\"qq\"}"; a missing
			// "type" key throws JSONException out of execute, and any other type value starts no
			// login.
			JSONObject loginobject = new JSONObject(args.getString(0));
			if (loginobject.getString("type").equals("wechat")) {
				login(Wechat.NAME);
			} else if(loginobject.getString("type").equals("qq")){
				login(QQ.NAME);
			}

        } else if (action.equals("share")) {
            Log.e("sharedebug","shareargs:"+args.getString(0));
            Intent intent = new Intent(context, ShareActivity.class);
            // Required because the activity is started from an application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sharecontent", args.getString(0));
            context.startActivity(intent);
        }
		// Both known actions report handled even when no login was started; any other action goes
		// to CordovaPlugin's default handling.
		return action.equals("login") || action.equals("share") || super.execute(action, args, callbackContext);
	}

	private void login(String platform) {
		// A new LoginApi, with its own Handler, is built for each login request.
		LoginApi api = new LoginApi();
		api.setPlatform(platform);
		api.login(cordova.getActivity());
	}

	/**
	 * Receives ShareSDK's profile callbacks and relays them as Messages to a Handler on the main
	 * Looper, so handleMessage, which shows toasts and calls the web view, runs on the main
	 * thread. The code in msg.what is 1 for cancel, 2 for error and 3 for complete.
	 */
	private class LoginApi implements Handler.Callback {
		private static final int MSG_AUTH_CANCEL = 1;
		private static final int MSG_AUTH_ERROR = 2;
		private static final int MSG_AUTH_COMPLETE = 3;

		private Context context;
		private String platform;
		private Handler handler;

		private OnLoginListener loginListener;

		public LoginApi() {
			// This object is the Handler's callback, so posted messages reach handleMessage below.
			handler = new Handler(Looper.getMainLooper(), this);
		}

		/**
		 * 设置要登录的第三方平台
		 *
		 * @param platform
		 *            平台名称，填写 {@link cn.sharesdk.framework.Platform#getName}
		 *            的返回值
		 */
		public void setPlatform(String platform) {
			this.platform = platform;
		}

		/** 设置登录的监听器 */
		public void setOnLoginListener(OnLoginListener l) {
			this.loginListener = l;
		}

		/** 启动授权要求的配置 */
		public void login(Context context) {
			// Kept for handleMessage, which uses it for toasts and string lookup.
			this.context = context.getApplicationContext();
			// A null platform, or a name ShareSDK does not know, ends quietly with no toast and no
			// JavaScript call.
			if (platform == null) {
				return;
			}

			ShareSDK.initSDK(context);
			Platform plat = ShareSDK.getPlatform(this.platform);
			if (plat == null) {
				return;
			}

			// 如果授权就删除授权资料
			if (plat.isAuthValid()) {
				// Dropping the stored account forces a fresh authorization instead of reusing a
				// saved token.
				plat.removeAccount(true);
			}

			// true不使用SSO授权，false使用SSO授权
			plat.SSOSetting(false);
			plat.setPlatformActionListener(new PlatformActionListener() {
				
				@Override
				public void onError(Platform platform, int action,
						Throwable throwable) {
					// 获取用户资料
					if (action == Platform.ACTION_USER_INFOR) {
						// Only profile-fetch errors reach the handler, while every error's stack
						// trace is printed.
						Message msg = new Message();
						msg.what = MSG_AUTH_ERROR;
						msg.arg2 = action;
						msg.obj = throwable;
						handler.sendMessage(msg);
					}
					throwable.printStackTrace();
				}
				
				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> res) {
					// Only ACTION_USER_INFOR is forwarded; results for any other action are dropped.
					if (action == Platform.ACTION_USER_INFOR) {
						Message msg = new Message();
						msg.what = MSG_AUTH_COMPLETE;
						msg.arg2 = action;
						// Two-element array, platform name then response map, unpacked by index in
						// MSG_AUTH_COMPLETE.
						msg.obj = new Object[] {
								platform.getName(),
								res
								};
						handler.sendMessage(msg);
					}
				}
				
				@Override
				public void onCancel(Platform platform, int action) {
					if (action == Platform.ACTION_USER_INFOR) {
						Message msg = new Message();
						msg.what = MSG_AUTH_CANCEL;
						msg.arg2 = action;
						msg.obj = platform;
						handler.sendMessage(msg);
					}
				}
			});
			// 授权，要得到个人资料
			plat.showUser(null);
		}

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Cancellation is ignored; the page gets no callback.
			case MSG_AUTH_CANCEL: {
				// 取消授权
			}
				break;
			case MSG_AUTH_ERROR: {
				// 授权失败
				Throwable t = (Throwable) msg.obj;
				String text = "caught error: " + t.getMessage();
				// Matched by simple class name, so a WechatClientNotExistException shows the
				// ssdk_wechat_client_inavailable string, while any other error shows "caught
				// error: " followed by its message.
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException"
								.equals(expName)) {
					text = context
							.getString(R.string.ssdk_wechat_client_inavailable);
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					t.printStackTrace();
				}
			}
				break;
			case MSG_AUTH_COMPLETE: {
				// 授权成功
				Object[] objs = (Object[]) msg.obj;
				Log.e("sharedebug", "第三方登录获取信息："+objs.toString());

				// Looked up again by name to read the user id ShareSDK stored for it.
				Platform platform = ShareSDK.getPlatform(objs[0].toString());
				if (objs[0].equals("QQ")) {
					try {
						// Any key missing below makes getString throw; the exception is caught and
						// nothing is sent to the page.
						JSONObject jsonObject = new JSONObject((Map) objs[1]);
						Map map = new HashMap();
						map.put("userId", platform.getDb().getUserId());//STRING	具体第三方的唯一id
						map.put("nickName", jsonObject.getString("nickname"));//STRING	昵称
						// The gender text is matched exactly against two literals, giving "0" or
						// "1"; any other value gives "2".
						if (jsonObject.getString("gender").equals("男")) {
							map.put("gender", String.valueOf(0));
						} else if (jsonObject.getString("gender").equals("女")) {
							map.put("gender",String.valueOf( 1));
						} else {
							map.put("gender", String.valueOf(2));
						}
						map.put("icon", jsonObject.getString("figureurl_2"));// STRING	头像URL
						map.put("type", "QQ");


						// The page must define window.loginQqData; it receives the map as a JSON
						// object literal such as {"type":"QQ",...}.
						instance.webView.sendJavascript("window.loginQqData(" + new Gson().toJson(map) + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (objs[0].equals("Wechat")) {
					try {

						JSONObject jsonObject = new JSONObject((Map) objs[1]);
						Log.e("sharedebug", "weichatjiofeifih:"+jsonObject.toString());
						Map map = new HashMap();
						map.put("userId", platform.getDb().getUserId());//STRING	具体第三方的唯一id
						// The Wechat response must carry unionid, otherwise the JSONException path
						// skips the callback.
						map.put("unionId", jsonObject.getString("unionid"));//STRING	具体第三方的唯一id
						map.put("nickName", jsonObject.getString("nickname"));//STRING	昵称
						// Same 0/1/2 coding as the QQ branch: sex "1" gives "0", "2" gives "1",
						// and "0" or any other value gives "2".
						if (jsonObject.getString("sex").equals("1")) {
							map.put("gender", String.valueOf(0));
						} else if (jsonObject.getString("sex").equals("2")) {
							map.put("gender",String.valueOf( 1));
						} else {
							map.put("gender", String.valueOf(2));
						}
						map.put("icon", jsonObject.getString("headimgurl"));// STRING	头像URL
						map.put("type", "WECHAT");


						instance.webView.sendJavascript("window.loginWechatData(" + new Gson().toJson(map) + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
				break;
			}
			// Returning false lets Handler fall through to its own handleMessage, which does
			// nothing by default.
			return false;
		}

	}
}
