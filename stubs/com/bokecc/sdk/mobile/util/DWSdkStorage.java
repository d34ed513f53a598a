/*
 * Stand-in for the bokecc VOD SDK's storage interface (not served by any registry): the app hands
 * the SDK a key-value store through DWStorageUtil.
 */
package com.bokecc.sdk.mobile.util;

public interface DWSdkStorage {
    void put(String key, String value);

    String get(String key);
}
