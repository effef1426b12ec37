/*
 * Starts one background POST for each request constructed with arguments, and offers a helper that
 * builds random alphanumeric strings.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.net.URL;

/**
 * Processes HTTP and HTTPS requests.
 * 
 */
public final class HttpRequester {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns len characters, each mapped from a SecureRandom draw in 0 to 61: 0 to 25 give 'a' to
     * 'z', 26 to 51 give 'A' to 'Z', and 52 to 61 give '0' to '9'. A len of 0 gives an empty
     * string.
     */
    public static String randomString(int len) {
        byte[] rand = new byte[len];
        for (int i = 0; i < rand.length; i++) {
            byte val = (byte) RANDOM.nextInt(62);
            if (val < 26) {
                rand[i] = (byte) (val + 0x61);
            } else if (val < 52) {
                rand[i] = (byte) (val - 26 + 0x41);
            } else {
                rand[i] = (byte) (val - 52 + 0x30);
            }
        }
        return new String(rand);
    }
    private Thread t;
    int sessionId;
    URL serverUrl;
    String postData;

    public HttpRequester() {
    }

    public HttpRequester(int sessionId, String url, String postData) {
        this.sessionId = sessionId;
        this.postData = postData;
        // All fields are set before the thread starts, so the worker sees them. A malformed URL is
        // reported and no thread is started.
        try {
            serverUrl = new URL(url);
            t = new HttpPostThread(this);
            t.start();
        } catch (MalformedURLException e) {
            JNI.getInstance().reportError(WVStatus.CantConnectToDrmServer.ordinal(), sessionId,
                    "Malformed URL (hr:hr)");
        }
    }
}
