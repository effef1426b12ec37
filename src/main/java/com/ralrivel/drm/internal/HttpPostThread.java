/*
 * Sends a request's post data to its server URL as an HTTP/1.0 POST, over TLS when the scheme is
 * https and over a plain socket otherwise, and reports the outcome to the native layer by session
 * ID. Connection and I/O failures and non-2xx status lines go to reportError. Otherwise the last
 * line read from the response goes to checkHandle, or an empty-response error is reported when no
 * line was read.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * Posts the request data to the DRM server and hands the last response line
 * to the native layer.
 */
final class HttpPostThread extends Thread
{
    /**
     * Supplies the URL, post data and session ID, all read on this thread after the requester
     * starts it.
     */
    private HttpRequester requester;

    HttpPostThread(HttpRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void run() {
        int port = requester.serverUrl.getPort();
        // A URL without an explicit port uses its scheme's default, 443 for https and 80 for http.
        if (port == -1) {
            port = requester.serverUrl.getDefaultPort();
        }

        SSLSocketFactory socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
        Socket s = new Socket();
        String header;
        try {
            if (requester.serverUrl.getProtocol().equalsIgnoreCase("https")) {
                // The TLS socket connects inside createSocket, without the 5000 ms timeout that
                // the plain path applies.
                s = socketFactory.createSocket(requester.serverUrl.getHost(), port);
            } else {
                s.connect(new InetSocketAddress(requester.serverUrl.getHost(), port), 5000);
            }
        } catch (IOException e) {
            header = requester.serverUrl.getProtocol().equalsIgnoreCase("https") ?
                "HTTPS setup failed: " + e.toString() : "HTTP setup failed: " + e.toString();
            header += " (hr:r)";
            JNI.getInstance().reportError(WVStatus.CantConnectToDrmServer.ordinal(),
                    requester.sessionId, header);
            return;
        }

        String line = null;
        String response = null;
        try {
            BufferedWriter os = new BufferedWriter(
                    new OutputStreamWriter(s.getOutputStream(), "UTF8"), 2048);
            // Under HTTP/1.0 the server closes the connection after responding, and that close is
            // what ends the read loop below.
            header = "POST " + requester.serverUrl.getFile() +
                " HTTP/1.0\r\nContent-Length: " + requester.postData.length() +
                "\r\nContent-Type: application/x-www-form-urlencoded" +
                "\r\nHost: " + requester.serverUrl.getHost() +
                "\r\n\r\n";

            os.write(header);
            os.flush();
            os.write(requester.postData);
            os.flush();

            String str1 = "HTTPRequester (HTTP header):\n" + header;
            str1 = "HTTPRequester (HTTP postdata): " + requester.postData;

            BufferedReader is = new BufferedReader(
                    new InputStreamReader(s.getInputStream()), 2048);
            if ((line = is.readLine()) != null) {
                if (line.matches("HTTP/1.[0-9][ \t]*20[0-9].*")) {
                    // Keep the last line of the response
                    response = line;
                    while ((line = is.readLine()) != null) {
                        response = line;
                    }
                } else {
                    String err = "HTTP Error response from DRM server: " + line + " (hr:r)";
                    JNI.getInstance().reportError(WVStatus.LicenseDenied.ordinal(),
                            requester.sessionId, err);
                    is.close();
                    os.close();
                    return;
                }
            }
            is.close();
            os.close();
        } catch (IOException e) {
            String err = "HTTPS server request/response failed: " + "(" + e.getMessage() + "), (hr:r)";
            JNI.getInstance().reportError(WVStatus.CantConnectToDrmServer.ordinal(),
                    requester.sessionId, err);
            return;
        }

        String str = "HTTPRequester: resp: " + response;
        try {
            s.close();
        } catch (IOException e) {
            /* ignore */
        }

        // If the stream closed before any status line arrived, the response stays null and is
        // reported as an empty response.
        if (response == null || response.compareTo("") == 0) {
            JNI.getInstance().reportError(WVStatus.LicenseDenied.ordinal(), requester.sessionId,
                    "Empty response from DRM server (hr:r)");
        } else {
            JNI.getInstance().checkHandle(requester.sessionId, response);
        }
    }
}
