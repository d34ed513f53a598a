/*
 * Lazily created single holder of a socket.io client Socket. init creates a socket for the URL
 * unless the current one is already connected.
 */
package com.solrolio.play;

import io.socket.client.IO;
import io.socket.client.Socket;

public class SocketUtils {

    private static SocketUtils socketUtils;
    public Socket mSocket;

    public static SocketUtils getInstance() {
        if (socketUtils == null) {
            socketUtils = new SocketUtils();
        }
        return socketUtils;
    }

    public void init(String url) {
        // A connected socket is kept even if a different URL is passed; if creation fails, the
        // error is printed and the previous socket stays.
        if (mSocket != null && mSocket.connected()) {
        } else{
            try {
                mSocket = IO.socket(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
