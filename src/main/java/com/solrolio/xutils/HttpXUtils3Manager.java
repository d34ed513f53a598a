/*
 * Static helpers that send xUtils3 HTTP requests and report through the app's XUtils3Callback. The
 * get, post and delete methods all go through sendHttpRequest, which checks connectivity, turns
 * off caching and sets the connect timeout. It also wraps the caller's callback so that each
 * outcome calls the caller's onSuccess or onError, followed by onFinished. downLoadFile and
 * interrupt work directly on xUtils requests, and getSSLContext builds a TLS context that trusts
 * one certificate shipped in the app's assets.
 */
package com.solrolio.xutils;

import android.content.Context;
import android.util.Log;

import com.solrolio.network.NetworkUtils;
import com.telvivo.solrolio.Constants;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpXUtils3Manager {

    private static final String TAG = "HttpLog";
    private static SSLContext s_sSLContext;

    private HttpXUtils3Manager() {

    }

    public static Callback.Cancelable getHttpRequest(Context context, RequestParams params,
                                            XUtils3Callback mCallback) {

        return sendHttpRequest(context, HttpMethod.GET, params, mCallback);
    }

    public static Callback.Cancelable postHttpRequest(Context context, RequestParams params,
                                             XUtils3Callback mCallback) {
        return sendHttpRequest(context, HttpMethod.POST, params, mCallback);
    }

    public static Callback.Cancelable deleteHttpRequest(Context context, RequestParams params,
                                               XUtils3Callback mCallback) {

        return sendHttpRequest(context, HttpMethod.DELETE, params, mCallback);
    }

    /**
     * XUtils3 large file download. 文件下载，支持断点续传。
     *
     * @param url              remote url
     * @param saveFilePath     local save path
     * @param commonCallback 回调
     */
    public static <T> Callback.Cancelable downLoadFile(String url,
                                              String saveFilePath, Callback.CommonCallback<T> commonCallback) {

        // Skips the network check, cache and timeout settings of sendHttpRequest, and the callback
        // receives xUtils's own events unwrapped.
        RequestParams params = new RequestParams(url);
        // Auto-resume lets a restarted download continue from a partially saved file at the same
        // path.
        params.setAutoResume(true);
        params.setSaveFilePath(saveFilePath);

        return  x.http().get(params, commonCallback);


    }


    /**
     * send http request.
     *
     * @param context
     * @param httpMethod
     * @param params
     * @param mCallback
     */
    public static Callback.Cancelable sendHttpRequest(final Context context,
                                             HttpMethod httpMethod, RequestParams params,
                                             final XUtils3Callback mCallback) {

        // With no connection, the caller gets onFinished before onError, the reverse of the order
        // on the request paths below, and receives null instead of a handle to cancel.
        if (!NetworkUtils.checkedNetwork(context)) {
            mCallback.onFinished();
            mCallback.onError(new Throwable(), "网络连接失败，请重试");
            return null;
        }

        // A null params is replaced with an empty one, which carries no URL.
        if (params == null) {
            params = new RequestParams();
        }
        // 不使用缓存
        params.setCacheMaxAge(0);
        params.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
        return x.http().request(httpMethod, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String response) {

                // A null body skips onSuccess; the caller still gets onFinished.
                if (response == null) {
                    mCallback.onFinished();
                    return;
                }

                Log.e(TAG, "==> RequestCallBack.onSuccess()");

                mCallback.onSuccess(response);

                mCallback.onFinished();

            }

            // Left empty because each branch below already calls the caller's onFinished; calling
            // it here as well would report completion twice.
            @Override
            public void onFinished() {


            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {


                Log.e(TAG, "==> RequestCallBack.onError()");
                Log.e(TAG, "==> response：" + error.getMessage() + "\n==> error："
                        + isOnCallback);

                // Only the message is passed on; the Throwable the caller receives is new, so the
                // original exception and its stack trace are not available there.
                mCallback.onError(new Throwable(), error.getMessage());

                mCallback.onFinished();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                // Cancellation reaches the caller as an error carrying the cancel message.
                mCallback.onError(new Throwable(), cex.getMessage());
                mCallback.onFinished();

            }
        });


    }

    public static <T> void interrupt(Callback.Cancelable call)
    {


        // Null or already cancelled calls are ignored, so calling it twice is harmless.
        if(call != null&&!call.isCancelled()){
            call.cancel();
        }
    }


    /**
     * Rebuilds the context on each call and also stores it in s_sSLContext. Returns null if the
     * asset cannot be read or any key-store or TLS step fails.
     */
    public static SSLContext getSSLContext(Context context)
    {

        try{
            CertificateFactory cf=CertificateFactory.getInstance("X.509");
            InputStream in=context.getAssets().open("cmpjjj.com.crt");
            Certificate ca=null;
            try{
                ca=cf.generateCertificate(in);
                Log.i(TAG,ca.getPublicKey().toString());
            }finally{
                in.close();
            }
            String keyStoreType=KeyStore.getDefaultType();
            KeyStore keyStore;
            keyStore=KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty key store, which then holds only the
            // bundled certificate under the alias "trust".
            keyStore.load(null,null);
            keyStore.setCertificateEntry("trust",ca);
            String tmfAlgorithm=TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf;
            tmf=TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust managers from this factory accept only chains that lead to that one
            // certificate.
            tmf.init(keyStore);
            s_sSLContext =SSLContext.getInstance("TLS");
            s_sSLContext.init(null,tmf.getTrustManagers(),new SecureRandom());

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
        return s_sSLContext;
    }
    }
