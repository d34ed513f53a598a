/*
 * Holds NetworkStatus, the connection kinds none, Wi-Fi and mobile, each carrying a fixed int code
 * from 0 to 2 that value() returns.
 */
package com.solrolio.network;

/**
 * 网络定义文件
 */
public class NetworkDefine {
    public enum NetworkStatus {
        MC_NETWORK_STATUS_NONE(0), /* No NetWork */
        MC_NETWORK_STATUS_WIFI(1), //Wifi
        MC_NETWORK_STATUS_WWAN(2); //Mobile NetWork

        int _value;

        NetworkStatus(int value) {
            _value = value;
        }

        public int value() {
            return _value;
        }
    }

}
