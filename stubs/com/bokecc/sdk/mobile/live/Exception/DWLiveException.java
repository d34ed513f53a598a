/*
 * Stand-in for the bokecc live SDK's error (not served by any registry): carries the message.
 */
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
