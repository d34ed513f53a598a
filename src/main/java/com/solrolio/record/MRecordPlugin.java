/*
 * Records MP3 audio when a web page asks, uploads each recording to OSS object storage and reports
 * back to the page through JavaScript calls on window. startRecord reads a JSON settings string
 * into a RecordModel and starts a recorder that writes to a new, uniquely named file. stopRecord
 * stops it, tells the page the path and, after 300 ms, hands the recording's model, file and times
 * to a handler that uploads them on a new thread. After the upload, "bigbang" recordings report to
 * window.soundCallback, while others are posted to the server through commitAudio. playSound and
 * pauseSound share one MediaPlayer.
 */
package com.solrolio.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.czt.mp3recorder.MP3Recorder;
import com.telvivo.solrolio.Constants;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MRecordPlugin extends CordovaPlugin {

	/** 录音文件名 */
	private File file;
	/** 音频播放 */
	private MediaPlayer mediaPlayer;
	/** 上下文 */
	private Context context;
	/** MP3录音 */
	private MP3Recorder mRecorder;
	/** 开始时间 */
	private long starttime;
	/** 结束时间 */
	private long stoptime;
	
	/**
	 * Settings of the latest startRecord, replaced on each start; uploads use the copy carried in
	 * the handler message instead.
	 */
	private RecordModel record;
	
	private OSSCredentialProvider credentialProvider;
	
	/**
	 * Built once in initialize and shared by every upload.
	 */
	private OSS oss;
	
	private String random;
	
	private String endpoint = Constants.ALIYUN_ENDPOINT;
	
	/**
	 * Give the two-digit month and day used in object keys, such as 03 and 07.
	 */
	private SimpleDateFormat monthsdf = new SimpleDateFormat("MM");
	private SimpleDateFormat daysdf = new SimpleDateFormat("dd");
	
	/**
	 * Set by the constructor, so it points at the most recently built plugin; callbacks reach
	 * webView through it.
	 */
	private static MRecordPlugin instance;

	public MRecordPlugin() {
		instance = this;
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		this.context = cordova.getActivity().getApplicationContext();
		// Initialises xUtils with the application, which the RequestParams posts in submitRecord
		// and commitAudio rely on.
		x.Ext.init(cordova.getActivity().getApplication());
		initAliyun();
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		// The checks are independent ifs. A known action returns true; any other falls through to
		// super.execute.
		if (action.equals("startRecord")) {
			// args[0] must be a JSON string; if it is missing, getString throws a JSONException
			// that goes back to Cordova.
			startRecord(args.getString(0));
			return true;
		}

		if (action.equals("mStopRecord")) {
			stopRecord();
			return true;
		}

		if (action.equals("playSound")) {
			playSound(args.getString(0));
			return true;
		}

		if (action.equals("pauseSound")) {
			pauseSound();
			return true;
		}

		return super.execute(action, args, callbackContext);
	}

	/**
	 * 开始录音
	 */
	private void startRecord(String media) {
		record = new RecordModel();
		try {
			JSONObject jsonObj = new JSONObject(media);
			if(jsonObj.has("topicId")){
				record.setTopicId(jsonObj.getString("topicId"));
			}
			if(jsonObj.has("accessToken")){
				record.setToken(jsonObj.getString("accessToken"));
			}
			// A missing "from" defaults to "discuss" and a missing "lid" to "0"; topicId and
			// accessToken stay unset when absent.
			if(jsonObj.has("from")){
				record.setFrom(jsonObj.getString("from"));
			}else{
				record.setFrom("discuss");
			}
			if(jsonObj.has("lid")){
				record.setLid(jsonObj.getString("lid"));
			}else{
				record.setLid("0");
			}
			
			// from picks the local folder here, and later the key prefix and the reply path in
			// uploadAliyun.
			if(record.getFrom().equals("bigbang")){
				startRecordFrom(Constants.AUDIOSOUND_PATH);
			}else{
				startRecordFrom(Constants.AUDIORECORD_PATH);
			}
		} catch (Exception e) {
			// Bad JSON is only logged: no recorder starts and the page is not told.
			e.printStackTrace();
		}
	}

	private void startRecordFrom(String path) {
		file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		random = getRandomString(10);
		// Epoch milliseconds plus the 10-character suffix, for example <millis>-aB3xK9pQ2z.mp3,
		// make each name distinct.
		file = new File(path,System.currentTimeMillis() + "-" + random + ".mp3");

		try {
			// A recording started after the last stop is still running: it is stopped first, so it
			// lets go of the microphone.
			if (mRecorder != null && stoptime < starttime) {
				mRecorder.stop();
			}
			// Set before the new recorder starts, so stoptime < starttime marks a recording as
			// running until stopRecord sets stoptime.
			starttime = System.currentTimeMillis();
			mRecorder = new MP3Recorder(file);
			mRecorder.start();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	private void stopRecord() {
		// Needs an earlier startRecord, which sets file, record and mRecorder.
		String path = file.getAbsoluteFile().toString();
		// 告诉网页录音结束了
		instance.webView.sendJavascript("window.stopRecord('" + path + "')");
		mRecorder.stop();
		// Together with starttime this gives the length in milliseconds, which the upload turns
		// into whole seconds.
		stoptime = System.currentTimeMillis();
		//润一下 生成文件
		// The message carries this recording, so a new start does not change what is uploaded.
		handler.sendMessageDelayed(handler.obtainMessage(0, new Object[] { record, file, starttime, stoptime }), 300);
	}

	/**
	 * Bound to the looper of the thread that builds the plugin. Each message starts a new thread
	 * for the upload of the recording it carries.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			final Object[] stopped = (Object[]) msg.obj;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The casts follow the order in which stopRecord builds the array; the boxed
					// Long values unbox into the long parameters.
					uploadAliyun((RecordModel) stopped[0], (File) stopped[1], (Long) stopped[2], (Long) stopped[3]);
				}
			}).start();
		}
	};

	/**
	 * 提交上传录音请求
	 */
	@SuppressWarnings("unused")
	private void submitRecord(String topicId, long second, String accessToken,
			File file) {
		// Topic, seconds and token go in the query string, and the file goes as the body field
		// "file".
		String URL_UPLOADVOICE = "https://app-server.example/cdn/post/uploadVoice?topicId="
				+ topicId + "&seconds=" + second + "&access_token="
				+ accessToken;
		RequestParams params = new RequestParams(URL_UPLOADVOICE);
		params.addBodyParameter("file", file);
		HttpXUtils3Manager.postHttpRequest(context, params,
				new XUtils3Callback() {

					@Override
					public void onSuccess(String result) {
						Log.e("debugtag", "上传录音到服务器sucess********" + result);
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onError(Throwable ex, String errorCode) {
						Log.e("debugtag", "上传接口error********" + errorCode);
					}
				});
	}
	
	/**
	 * Builds a string of length characters, each drawn at random from 62 letters and digits; a
	 * length of 0 gives an empty string.
	 */
	public String getRandomString(int length) {
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			// 62 matches the length of chars, so every index is valid.
			int number = random.nextInt(62);
			sb.append(chars.charAt(number));
		}
		return sb.toString();
	}
	
	/**
	 * 阿里云OSS初始化
	 */
	private void initAliyun(){
		credentialProvider = new OSSPlainTextAKSKCredentialProvider(Constants.ALIYUN_ACCESS_KEY_ID,Constants.ALIYUN_SECRET_ACCESS_KEY);
		ClientConfiguration conf = new ClientConfiguration();
		// 15 s connect and socket timeouts, at most 5 requests at once and up to 2 retries after a
		// failed one.
		conf.setConnectionTimeout(15 * 1000);
		conf.setSocketTimeout(15 * 1000);
		conf.setMaxConcurrentRequest(5);
		conf.setMaxErrorRetry(2);
		oss = new OSSClient(context, endpoint, credentialProvider, conf);
	}

	/**
	 * 阿里云OSS上传
	 */
	private void uploadAliyun(final RecordModel record, final File file, final long starttime, final long stoptime){
		// Last two digits of the year, parsed to an int: a year ending in 24 gives 24, and one
		// ending in 05 gives 5 because the leading zero is dropped.
		int year = Integer.parseInt(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2));
		Date d=Calendar.getInstance().getTime();
		String month =monthsdf.format(d);
		String day= daysdf.format(d);
		String filePath;
		if(record.getFrom().equals("bigbang")){
			// Key example: sound/24/03/07/<millis>-aB3xK9pQ2z.mp3; other recordings use the audio/
			// prefix.
			filePath = "sound/" + year + "/" + month + "/" + day + "/" + file.getName();
		}else{
			filePath = "audio/" + year + "/" + month + "/" + day + "/" + file.getName();
		}
		PutObjectRequest put = new PutObjectRequest(Constants.ALIYUN_DEFAULT_BUCKET, filePath, file.getAbsolutePath());
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
				Log.d("debugtag", "currentSize: " + currentSize + " totalSize: " + totalSize);
			}
		});
		
		// Final copy of the key, so the anonymous callbacks below can capture it.
		final String urlPath = filePath;
		
		// Returns at once; one of the two callbacks runs later, when the upload ends.
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				Log.e("debugtag","UploadSuccess");
				if(record.getFrom().equals("bigbang")){
					// Reports status 200, the length in whole seconds and the key. The length is
					// truncated, so 4900 ms gives 4.
					instance.webView.sendJavascript("window.soundCallback('" + 200 + "','" + (stoptime - starttime) / 1000 + "','" + urlPath + "')");
				}else{
					// Posts the recording as type Audio with an empty message, the length in
					// seconds and the key with a leading slash as mediaId.
					commitAudio(
							record.getTopicId(), 
							"", 
							record.getToken(), 
							"Audio", 
							(stoptime - starttime) / 1000,
							"/" +urlPath
					);
				}
				
			}
			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
				Log.e("debugtag","onFailure:"+request.getUploadFilePath());
				// 请求异常
				if (clientExcepion != null) {
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				if (serviceException != null) {
					// 服务异常 (shown on the UI thread: this callback runs on a worker thread)
					cordova.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, serviceException.getRawMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
				// Only "bigbang" recordings report a failure to the page, with status 500; other
				// failures end at the log and the toast.
				if(record.getFrom().equals("bigbang")){
					instance.webView.sendJavascript("window.soundCallback('" + 500 + "','" + (stoptime - starttime) / 1000 + "','" + urlPath + "')");
				}
			}
		});
	}
	
	/**
	 * 提交音频
	 */
	private void commitAudio(String topicId,String message,String access_token,String type,long second,String mediaId){
		// The topic id goes in the path and the token in the query string; both come from the JSON
		// given to startRecord.
		String URL_SUBMITPOST = "https://app-server.example/post/"+topicId+"/submitPost/api?access_token="+access_token;
		RequestParams params = new RequestParams(URL_SUBMITPOST);
		// The body is sent as JSON, such as
		// {"type":"Audio","message":"","second":4,"mediaId":"/audio/24/03/07/x.mp3"}.
		params.setAsJsonContent(true);
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("message",message);
			json.put("second",second);
			json.put("mediaId",mediaId);
			params.setBodyContent(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpXUtils3Manager.postHttpRequest(context, params, new XUtils3Callback() {

			@Override
			public void onSuccess(String result) {
				Log.e("debugtag","sucess********"+result);

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, String errorCode) {
				Log.e("debugtag","error********"+errorCode);
			}
		});
	}

	/**
	 * 播放音频
	 */
	private void playSound(String path) {
		try {
			// A player is built and given path only when none exists; an existing player keeps the
			// source it already has.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(path);
			}
			// Set on each call. On completion it tells the page, frees the player and clears the
			// field, so the next play opens a new one.
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer player) {
							// 音频播放完毕 告知webview
							instance.webView.sendJavascript("window.soundEnd()");
							player.release();
							mediaPlayer = null;
						}
					});
			// prepare blocks the calling thread until the source is ready to play.
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A player that could not open or prepare the path is dropped, so the next call builds
			// a new one.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * 停止播放音频
	 */
	private void pauseSound() {
		// Does nothing when no player exists; otherwise it stops the player, frees it and clears
		// the field, so the next playSound starts over.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
