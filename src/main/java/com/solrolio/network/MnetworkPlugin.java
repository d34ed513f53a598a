/*
 * Cordova plugin that serves the web layer's "network" action as a GET request to a fixed host,
 * with a file cache in front of it. initialize sets up xUtils, a SharedPreferences map from url
 * plus params to a cache file path, and the cache folder on external storage, so it must run
 * before execute. netWork first replays the recorded file, if there is one, then fires the
 * request. On success it writes the body to a new file named by the current time, records that
 * file under the same key, and passes the body back.
 */
package com.solrolio.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.telvivo.solrolio.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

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

public class MnetworkPlugin extends CordovaPlugin {

    /**
     * One shared editor, reused by every success callback to record the newest cache file for its
     * key.
     */
    private SharedPreferences.Editor edit;
    /**
     * Cache folder ending in "/"; it is set only when external storage is mounted, and a
     * millisecond timestamp is appended directly to name each file.
     */
    private String path;
    private SharedPreferences sp;

    /**
     * Base of every request; the url argument is appended with no separator, so a url of "/x"
     * yields this host followed by "/x".
     */
    private String host = "https://api.example";
    private Context context;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // xUtils needs the Application before HttpXUtils3Manager can send any request.
        x.Ext.init(cordova.getActivity().getApplication());

        context = cordova.getActivity().getApplicationContext();

        // Keys are url+params strings and values are absolute cache file paths; MODE_PRIVATE keeps
        // them to this app.
        sp = context.getSharedPreferences("gxb_cache",Context.MODE_PRIVATE);

        edit = sp.edit();

        //创建保存路径
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getPath() + "/" + Constants.FOLDER_NAME + "/cache/data/";
            File file = new File(path);
            // mkdirs also creates any missing parent folders; a toast is the only report when it
            // fails.
            if (!file.exists()&&!file.mkdirs()) {
                    Toast.makeText(context, "创建文件夹失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // args[0] is the url path and args[1] a JSON object string; getString throws JSONException
        // if either is missing.
        if (action.equals("network")) {

            final String url = args.getString(0);
            String params = args.getString(1);

            // Returning true tells Cordova the action was taken; the results arrive later through
            // callbackContext.
            netWork(url,params,callbackContext);
            return true;
        }

        // Any other action gets the base class result.
        return super.execute(action, args, callbackContext);
    }

    /**
     * The callback may get success twice: first with the cached copy, then with the fresh
     * response. params is a JSON object whose entries go into the query string; the cache is kept
     * per url and params.
     */
    public void netWork(final String url, final String params, final CallbackContext callbackContext) throws JSONException {

        // An empty default means no cached file is recorded for this url and params.
        String filePath = sp.getString(url + params,"");
        if(!"".equals(filePath)){
            File file = new File(filePath);
            if(file.exists()) {
                try {
                    // readLine drops line endings, so a multi-line body is replayed joined on a
                    // single line.
                    BufferedReader reader = new BufferedReader( new FileReader(file));
                    String line = "";

                    StringBuffer sb = new StringBuffer();
                    while ((line = reader.readLine())!=null) {
                        sb.append(line);
                    }
                    reader.close();
                    // Kept open, so that the fresh response below reaches the callback too.
                    PluginResult cached = new PluginResult(PluginResult.Status.OK, sb.toString());
                    cached.setKeepCallback(true);
                    callbackContext.sendPluginResult(cached);
                } catch (IOException e) {
                    // A read failure only skips the cached result; the request below still runs.
                    e.printStackTrace();
                }
            }
        }


        RequestParams requestParams = new RequestParams(host+url);
        // A params string that is not a JSON object throws JSONException here, after any cached
        // copy has already been sent. For example, {"page":"1"} adds page=1 to the query.
        JSONObject query = new JSONObject(params);
        for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
            String key = keys.next();
            requestParams.addQueryStringParameter(key, query.getString(key));
        }

        HttpXUtils3Manager.getHttpRequest(context, requestParams, new XUtils3Callback() {
            @Override
            public void onSuccess(String result) {

                // Every response gets a new file named by the current time in milliseconds, so
                // each success writes a separate file.
                String cacheFilePath = path + (new Date().getTime());

                File file = new File(cacheFilePath);

                try {
                    FileWriter wr = new FileWriter(file);
                    wr.write(result);
                    wr.flush();
                    wr.close();

                    //存储数据 (only a written file replaces the copy recorded before)
                    edit.putString(url + params,cacheFilePath);
                    // commit writes synchronously, so the new mapping is on disk before success is
                    // reported.
                    edit.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                    // The body is returned whether or not the cache write succeeded.
                    callbackContext.success(result);
            }

            @Override
            public void onError(Throwable ex, String msg) {
                // Only the message is passed back and the Throwable is dropped; if a cached copy
                // was already sent, this error follows it on the same callback.
                callbackContext.error(msg);
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
