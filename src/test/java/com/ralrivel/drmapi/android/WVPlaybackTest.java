/*
 * Tests each DRM playback operation through WVPlayback, checking both its returned status and the
 * events its listener receives. One HTTP server on a free local port serves the licence and media
 * paths for the whole class, plus a /drm/moved/ path that answers with a redirect to https. Before
 * each test a new WVPlayback is initialized with credentials pointing at that server and a
 * 4096-byte local asset file, and the Initialized event is consumed; after each test it is
 * terminated. Events queue up and expect() takes them in arrival order, so each test must consume
 * events in the order the library sends them.
 */
package com.ralrivel.drmapi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.DrmServer;

/**
 * The library's jobs through WVPlayback, with the native engine stand-in loaded and the licence/media server
 * stand-in on 127.0.0.1. All tests share one sandbox configuration: the native library binds to one class loader.
 * The plain Application keeps the app's own application class out of the library's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WVPlaybackTest {
    private static HttpServer server;
    private static String base;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every listener call is queued as an {event, message} pair, and expect() takes them one at a
     * time; a LinkedBlockingQueue lets the listener add from whatever thread calls it.
     */
    private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<>();
    private final WVEventListener listener = (event, message) -> {
        events.add(new Object[] {event, message});
        return WVStatus.OK;
    };
    private WVPlayback playback;
    private String asset;

    @BeforeClass
    public static void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        DrmServer.register(server);
        // A media server that has moved its assets to a secure address.
        server.createContext("/drm/moved/", ex -> {
            ex.getResponseHeaders().set("Location", "https://127.0.0.1:" + server.getAddress().getPort() + ex.getRequestURI());
            ex.sendResponseHeaders(301, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void initialize() throws Exception {
        // The file is 4096 bytes: a 16-byte header copied from the string, then zeros.
        File file = tmp.newFile("movie.mp4");
        byte[] data = new byte[4096];
        System.arraycopy("SENC000000000007".getBytes(), 0, data, 0, 16);
        Files.write(file.toPath(), data);
        asset = file.getPath();
        playback = new WVPlayback();
        assertEquals(WVStatus.OK, playback.initializeSynchronous(RuntimeEnvironment.getApplication(), credentials(), listener));
        // The Initialized message reports the engine version; consuming that event here keeps it
        // out of each test's own expect() calls.
        assertEquals("5.0.0.12188", expect(WVEvent.Initialized, WVStatus.OK).get("WVVersionKey"));
    }

    @After
    public void terminate() {
        playback.terminateSynchronous();
    }

    private HashMap<String, Object> credentials() {
        HashMap<String, Object> c = new HashMap<>();
        c.put("WVDRMServer", base + "/drm/license");
        c.put("WVPortalKey", "portal");
        // The asset database lives in the rule's temporary folder, so each test starts with no
        // registered assets and the folder is removed afterwards.
        c.put("WVAssetDBPathKey", tmp.getRoot().getPath());
        c.put("WVAssetRootKey", "");
        return c;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> expect(WVEvent event, WVStatus status) throws InterruptedException {
        // poll returns null after ten seconds without an event, which assertNotNull turns into a
        // failure naming the expected event.
        Object[] e = events.poll(10, TimeUnit.SECONDS);
        assertNotNull("no event, expected " + event, e);
        HashMap<String, Object> message = (HashMap<String, Object>) e[1];
        // The message map's text serves as the assertion message, so a mismatch shows the whole
        // event payload; the status is read from WVStatusKey.
        assertEquals(message.toString(), event, e[0]);
        assertEquals(message.toString(), status, message.get("WVStatusKey"));
        return message;
    }

    @Test
    public void initializeAsyncAndOnlyOnce() throws Exception {
        // A second initialize on the same object returns AlreadyInitialized, while a new
        // WVPlayback initializes asynchronously: initialize returns OK at once and the Initialized
        // event follows.
        assertEquals(WVStatus.AlreadyInitialized, playback.initialize(RuntimeEnvironment.getApplication(), credentials(), listener));
        WVPlayback other = new WVPlayback();
        assertEquals(WVStatus.OK, other.initialize(RuntimeEnvironment.getApplication(), credentials(), listener));
        expect(WVEvent.Initialized, WVStatus.OK);
        other.terminateSynchronous();
    }

    @Test
    public void initializeWithoutLicenceServerFails() throws Exception {
        HashMap<String, Object> c = credentials();
        // Without WVDRMServer the failure is reported as an InitializeFailed event rather than
        // checked from the return value, and the object stays uninitialized, so registerAsset
        // returns NotInitialized.
        c.remove("WVDRMServer");
        WVPlayback other = new WVPlayback();
        other.initializeSynchronous(RuntimeEnvironment.getApplication(), c, listener);
        expect(WVEvent.InitializeFailed, WVStatus.MandatorySettingAbsent);
        assertEquals(WVStatus.NotInitialized, other.registerAssetSynchronous(asset));
    }

    @Test
    public void setCredentialsChangesLicenceServer() throws Exception {
        HashMap<String, Object> c = credentials();
        // The licence server is moved to port 1 on the local host; the request after the change
        // failing with CantConnectToDrmServer shows the new address is used.
        c.put("WVDRMServer", "http://127.0.0.1:1/license");
        assertEquals(WVStatus.OK, playback.setCredentials(c));
        playback.requestLicenseSynchronous(asset);
        expect(WVEvent.LicenseRequestFailed, WVStatus.CantConnectToDrmServer);
        // With the portal key missing, setCredentials itself returns MandatorySettingAbsent
        // instead of reporting it through an event.
        c.remove("WVPortalKey");
        assertEquals(WVStatus.MandatorySettingAbsent, playback.setCredentials(c));
    }

    @Test
    public void registerAsset() throws Exception {
        assertEquals(WVStatus.OK, playback.registerAssetSynchronous(asset));
        assertEquals(asset, expect(WVEvent.Registered, WVStatus.OK).get("WVAssetPathKey"));
    }

    @Test
    public void unregisterAsset() throws Exception {
        playback.registerAssetSynchronous(asset);
        expect(WVEvent.Registered, WVStatus.OK);
        playback.unregisterAssetSynchronous(asset);
        expect(WVEvent.Unregistered, WVStatus.OK);
        // The second unregister finds no such asset and reports FileNotPresent through the
        // Unregistered event.
        playback.unregisterAssetSynchronous(asset);
        expect(WVEvent.Unregistered, WVStatus.FileNotPresent);
    }

    @Test
    public void queryAssetStatusWithoutLicence() throws Exception {
        playback.registerAssetSynchronous(asset);
        expect(WVEvent.Registered, WVStatus.OK);
        // queryAssetStatus by path returns OK and reports NotLicensed in its event; the overload
        // taking three numbers returns NotLicensed directly.
        assertEquals(WVStatus.OK, playback.queryAssetStatus(asset));
        assertEquals(asset, expect(WVEvent.QueryStatus, WVStatus.NotLicensed).get("WVAssetPathKey"));
        assertEquals(WVStatus.NotLicensed, playback.queryAssetStatus(1, -1, 1));
    }

    @Test
    public void queryAssetsStatusListsEveryAsset() throws Exception {
        playback.registerAssetSynchronous(asset);
        // The second asset is a media server URL; both Registered events are taken before the
        // listing starts.
        playback.registerAssetSynchronous(base + "/drm/media/8");
        expect(WVEvent.Registered, WVStatus.OK);
        expect(WVEvent.Registered, WVStatus.OK);
        playback.queryAssetsStatusSynchronous();
        // The listing reports the local file first, then the URL asset with 2 in WVAssetTypeKey,
        // and ends with EndOfList.
        assertEquals(asset, expect(WVEvent.QueryStatus, WVStatus.NotLicensed).get("WVAssetPathKey"));
        assertEquals(2, expect(WVEvent.QueryStatus, WVStatus.NotLicensed).get("WVAssetTypeKey"));
        expect(WVEvent.EndOfList, WVStatus.OK);
    }

    @Test
    public void requestLicenseIsRefused() throws Exception {
        String url = base + "/drm/media/9";
        assertEquals(WVStatus.OK, playback.requestLicense(url));
        // The refused request's message carries the URL and the asset id as a Long 9, the same
        // number as the media path's last segment.
        HashMap<String, Object> m = expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied);
        assertEquals(url, m.get("WVAssetPathKey"));
        assertEquals(9L, m.get("WVAssetIDKey"));
    }

    /** The media is fetched by the URL as given: an escaped query reaches the media server intact. */
    @Test
    public void requestLicenseForUrlWithEscapedQuery() throws Exception {
        String url = base + "/drm/media/9?title=%E2%82%AC%201";
        playback.requestLicense(url);
        // The path reported back must equal the URL exactly, escapes included.
        assertEquals(url, expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied).get("WVAssetPathKey"));
    }

    /** A redirect to https, which this loader doesn't fetch, fails the request instead of looping. */
    @Test
    public void requestLicenseRedirectedToHttpsFails() throws Exception {
        // The /drm/moved/ handler answers 301 with a Location on the same port under https.
        playback.requestLicense(base + "/drm/moved/9");
        expect(WVEvent.LicenseRequestFailed, WVStatus.CantConnectToMediaServer);
    }

    /** Each request's answer reaches its own task, and an answered request frees its native slot. */
    @Test
    public void manyLicenceRequestsInOneSessionAreEachRefused() throws Exception {
        // The two files differ only in their 16-byte header, and their licence requests come back
        // with asset ids 7 and 8; a set is compared because the two refusals may arrive in either
        // order.
        File other = tmp.newFile("other.mp4");
        Files.write(other.toPath(), "SENC000000000008".getBytes());
        playback.requestLicense(asset);
        playback.requestLicense(other.getPath());
        HashSet<Object> ids = new HashSet<>();
        ids.add(expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied).get("WVAssetIDKey"));
        ids.add(expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied).get("WVAssetIDKey"));
        assertEquals(new HashSet<>(Arrays.asList(7L, 8L)), ids);
        // With the two above this makes twenty requests in one session, each awaited before the
        // next; play afterwards still gets its own PlayFailed event with NotLicensed.
        for (int i = 0; i < 18; i++) {
            playback.requestLicenseSynchronous(asset);
            expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied);
        }
        playback.play(asset);
        expect(WVEvent.PlayFailed, WVStatus.NotLicensed);
    }

    @Test
    public void requestLicenseByIdsIsRefusedWithTheIdsGiven() throws Exception {
        // The ids given come back unchanged as Longs in the system, key and asset id fields; with
        // a negative system id requestLicense returns NotLicensed directly.
        playback.requestLicenseSynchronous(1, 2, 3);
        HashMap<String, Object> m = expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied);
        assertEquals(1L, m.get("WVSystemIDKey"));
        assertEquals(2L, m.get("WVKeyIDKey"));
        assertEquals(3L, m.get("WVAssetIDKey"));
        assertEquals(WVStatus.NotLicensed, playback.requestLicense(-1, 2, 3));
    }

    @Test
    public void nowOnlineRequestsEveryPendingLicence() throws Exception {
        // nowOnline requests a licence for each registered asset, the local file first, and closes
        // the run with EndOfList.
        playback.registerAssetSynchronous(asset);
        playback.registerAssetSynchronous(base + "/drm/media/8");
        expect(WVEvent.Registered, WVStatus.OK);
        expect(WVEvent.Registered, WVStatus.OK);
        playback.nowOnlineSynchronous();
        assertEquals(asset, expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied).get("WVAssetPathKey"));
        expect(WVEvent.LicenseRequestFailed, WVStatus.LicenseDenied);
        expect(WVEvent.EndOfList, WVStatus.OK);
    }

    /** The native verdict at play start refuses the stream, which ends it and frees its port. */
    @Test
    public void playLocalFileIsRefused() throws Exception {
        // play returns a local URL at once, and the refusal follows as PlayFailed then Stopped;
        // connecting to that URL's port must then fail, and a second play of the same asset must
        // again return a URL.
        String url = playback.play(asset);
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        assertEquals(asset, expect(WVEvent.PlayFailed, WVStatus.NotLicensed).get("WVAssetPathKey"));
        expect(WVEvent.Stopped, WVStatus.NotLicensed);
        try (Socket s = new Socket("127.0.0.1", URI.create(url).getPort())) {
            fail("proxy still accepting");
        } catch (IOException expected) {
        }
        assertNotNull(playback.play(asset));
    }

    @Test
    public void playChunkedFileIsRefused() throws Exception {
        // An anonymous WVChunkedRandomAccessFile with zero length, whose read returns -1, is an
        // empty source; play still returns a URL and is refused the same way.
        assertNotNull(playback.play(new WVChunkedRandomAccessFile() {
            public int read(byte[] buf) { return -1; }
            public void seek(long pos) { }
            public long length() { return 0; }
        }));
        expect(WVEvent.PlayFailed, WVStatus.NotLicensed);
        expect(WVEvent.Stopped, WVStatus.NotLicensed);
    }

    @Test
    public void playHttpIsRefused() throws Exception {
        assertNotNull(playback.play(base + "/drm/media/7"));
        expect(WVEvent.PlayFailed, WVStatus.NotLicensed);
        expect(WVEvent.Stopped, WVStatus.NotLicensed);
    }

    @Test
    public void stop() throws Exception {
        // stop returns NotPlaying both before any play and after a stop that succeeded.
        assertEquals(WVStatus.NotPlaying, playback.stop());
        playback.play(asset);
        assertEquals(WVStatus.OK, playback.stop());
        assertEquals(WVStatus.NotPlaying, playback.stop());
    }

    @Test
    public void terminateEndsTheSession() throws Exception {
        assertEquals(WVStatus.OK, playback.terminateSynchronous());
        expect(WVEvent.Terminated, WVStatus.OK);
        // After terminate, registerAsset returns NotInitialized straight from the call.
        assertEquals(WVStatus.NotInitialized, playback.registerAsset(asset));
    }

    @Test
    public void secureStoreAndRetrieve() {
        // A stored string comes back unchanged from secureRetrieve on the same object.
        assertEquals(WVStatus.OK, playback.secureStore("token-1"));
        assertEquals("token-1", playback.secureRetrieve());
    }

    @Test
    public void isRootedOnTheHost() {
        // Run on a host machine under Robolectric, isRooted is expected to report false.
        assertFalse(playback.isRooted());
    }

    @Test
    public void deleteAssetDBForgetsAssets() throws Exception {
        playback.registerAssetSynchronous(asset);
        expect(WVEvent.Registered, WVStatus.OK);
        // Deleting the database at the folder in use returns OK and drops the registered asset, so
        // the listing that follows ends at once with EndOfList.
        assertEquals(WVStatus.OK, WVPlayback.deleteAssetDB(tmp.getRoot().getPath()));
        assertEquals(WVStatus.FileSystemError, WVPlayback.deleteAssetDB(""));
        playback.queryAssetsStatusSynchronous();
        expect(WVEvent.EndOfList, WVStatus.OK);
    }
}
