/*
 * Stand-in for the bokecc VOD SDK's DRM decryption server (not served by any registry): a small
 * local server on a real loopback port that accepts connections; it decrypts nothing.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DRMServer {
    private ServerSocket serverSocket;
    /** The real server retries its requests to the vendor; this one makes none. */
    public void setRequestRetryCount(int count) {
    }

    public void start() throws IOException {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        serverSocket = socket;
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "DRMServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket == null ? 0 : serverSocket.getLocalPort();
    }

    /** Clears the state of the previous video; this stand-in keeps none. */
    public void reset() {
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
