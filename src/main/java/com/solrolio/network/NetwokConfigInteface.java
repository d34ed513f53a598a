/*
 * Settings a network layer reads: the connect timeout, the base URL, and a token obtained from a
 * client id and secret.
 */
package com.solrolio.network;

import android.content.Context;

public interface NetwokConfigInteface {

    /**
     * 获取连接超时时长
     */
    int getHttpConnectTimeOut();

    /**
     * 获取token
     */
    String getToken(Context con, String clientId, String secret);

    /**
     * 获取url基地址
     */
    String getHttpServiceBaseUrl();
}
