/*
 * Application subclass that registers the default pull-to-refresh header and footer when
 * constructed, stores itself as the shared instance in onCreate, and runs initSdk only when the
 * stored isFirst flag is 1. initSdk sets up logging first. It then sets up player storage backed
 * by SharedPreferences, starts the DRM server whose port is kept in the companion, and initializes
 * the player SDK and the HTTP layer. onTerminate stops that server.
 */
package com.telvivo.solrolio

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

import com.bokecc.sdk.mobile.drm.DRMServer
import com.bokecc.sdk.mobile.play.InitializeManager
import com.bokecc.sdk.mobile.util.DWSdkStorage
import com.bokecc.sdk.mobile.util.DWStorageUtil
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AppHolder:Application() {

    /**
     * Runs during construction, before onCreate, so every SmartRefreshLayout created later gets
     * these creators.
     */
    init {
        //设置全局的Header构建器
        ClassicsHeader.REFRESH_HEADER_UPDATE = "上次更新 MM-dd HH:mm"
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            ClassicsHeader(context)
                .setTextSizeTime(10f)
                .setTextSizeTitle(10f)
                .setDrawableSize(15f)
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context)
                .setTextSizeTitle(10f)
                .setDrawableSize(15f)
        }
    }
    companion object{
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppHolder
        //DRM解密服务端口
        var drmServerPort = 0
        var drmServer: DRMServer? = null
    }
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Until consent is stored, SplashActivity sets the SDKs up on confirm.
        if (Preferences.getValue("isFirst", 0) == 1) initSdk()
    }

    /**
     * 启动DRM解密服务
     */
    private fun startDRMServer() {
        // Reuses an existing server, so a repeated initSdk call starts the same instance again
        // instead of creating a second one.
        if (null == drmServer) {
            drmServer = DRMServer()
            drmServer?.setRequestRetryCount(20)  // 设置请求重试次数
        }
        try {
            drmServer?.start()
            // A null port throws here and is reported through the same toast as a failed start.
            drmServerPort = drmServer?.getPort()!!
        } catch (e: Exception) {
            Toast.makeText(applicationContext, "启动解密服务失败，请检查网络限制情况:" + e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun initDWStorage() {
        DWStorageUtil.setDWSdkStorage(object : DWSdkStorage {
            private val sp: SharedPreferences = applicationContext.getSharedPreferences("mystorage", Context.MODE_PRIVATE)
            override fun put(key: String, value: String) {
                val editor = sp.edit()
                editor.putString(key, value)
                // commit writes to disk before returning.
                editor.commit()
            }
            override fun get(key: String): String {
                // A missing key yields the empty default, so the !! does not throw for absent
                // keys.
                return sp.getString(key, "")!!
            }
        })
    }

    override fun onTerminate() {
        if (drmServer != null) {
            drmServer!!.stop()
        }
        super.onTerminate()
    }

    fun initSdk(){
        //初始化日志
        XLog.init(LogLevel.ALL)
        //初始化点播存储
        initDWStorage()
        //启动drm解码服务
        startDRMServer()
        InitializeManager.getInstance(this).initialize()
        //网络请求初始化
        RxHttpManager.init()
    }


}
