/*
 * Runs the DRM playback calls in order once against an HTTP server started on a free local port,
 * printing each returned status and each event the listener receives. The listener counts down a
 * latch on the Stopped event, so after play the run waits up to ten seconds for playback to end
 * before terminating and shutting the server down.
 */
package com.ralrivel.drmapi.android;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.DrmServer;

/**
 * Example: drives WVPlayback under Robolectric against the licence and media server stand-in (started here on
 * 127.0.0.1) and the native engine stand-in, and prints each event. The licence is refused, and so is play.
 * Run with: mvn -B test -Dtest=WVPlaybackExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WVPlaybackExample {
    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port; the port actually bound is read back from
        // getAddress() to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        DrmServer.register(server);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String asset = base + "/drm/media/42";

        HashMap<String, Object> credentials = new HashMap<>();
        credentials.put("WVDRMServer", base + "/drm/license");
        credentials.put("WVPortalKey", "example");
        // The asset database goes into a new temporary directory, so each run starts without
        // assets from earlier runs.
        credentials.put("WVAssetDBPathKey", Files.createTempDirectory("drm-example").toString());
        CountDownLatch stopped = new CountDownLatch(1);
        WVEventListener listener = (event, message) -> {
            System.out.println("  event " + event + " " + message);
            // play returns before the refusal events arrive, so counting down on Stopped is what
            // lets the main thread know playback has ended.
            if (event == WVEvent.Stopped) {
                stopped.countDown();
            }
            return WVStatus.OK;
        };

        WVPlayback playback = new WVPlayback();
        System.out.println("initialize: " + playback.initializeSynchronous(RuntimeEnvironment.getApplication(), credentials, listener));
        System.out.println("registerAsset " + asset + ": " + playback.registerAssetSynchronous(asset));
        System.out.println("queryAssetStatus: " + playback.queryAssetStatusSynchronous(asset));
        System.out.println("requestLicense: " + playback.requestLicenseSynchronous(asset));
        System.out.println("play: " + playback.play(asset));
        // The await result is ignored: after ten seconds without Stopped the example terminates
        // anyway.
        stopped.await(10, TimeUnit.SECONDS);
        System.out.println("terminate: " + playback.terminateSynchronous());
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }
}
