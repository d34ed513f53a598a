/*
 * Installs a default OkHttp client in RxHttp, with debug switched on.
 */
package com.telvivo.solrolio

import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins

object RxHttpManager {
    fun init() {
        RxHttpPlugins.init(OkHttpClient.Builder().build())
            .setDebug(true, true)
    }
}
