/*
 * Puts one DRM Session in front of an app. initialize creates the Session and runs a
 * DrmInitializer with the caller's credentials plus device identifiers. License requests, status
 * queries, registration, going online and teardown each build a Task against that session. Most
 * operations come in pairs: one starts the task through start, the synchronous one calls run on
 * the caller's thread. Both return only whether the task could be dispatched. play builds a local
 * proxy, either an HTTP proxy or a local media source, and returns its URL, and only one proxy is
 * tracked at a time. terminate ends playback, dispatches teardown and clears the session so
 * initialize can run again.
 */
package com.ralrivel.drmapi.android;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.ralrivel.drm.internal.DrmInitializer;
import com.ralrivel.drm.internal.HttpProxyDataSource;
import com.ralrivel.drm.internal.JNI;
import com.ralrivel.drm.internal.LocalHostProxy;
import com.ralrivel.drm.internal.LocalMediaSource;
import com.ralrivel.drm.internal.NowOnlineTask;
import com.ralrivel.drm.internal.QueryAllTask;
import com.ralrivel.drm.internal.QueryStatusTask;
import com.ralrivel.drm.internal.RegisterTask;
import com.ralrivel.drm.internal.RequestLicenseTask;
import com.ralrivel.drm.internal.Session;
import com.ralrivel.drm.internal.StatusException;
import com.ralrivel.drm.internal.Task;
import com.ralrivel.drm.internal.TerminateTask;
import com.ralrivel.drm.internal.UnregisterTask;

import java.util.HashMap;

public class WVPlayback {
	/**
	 * Current playback proxy. Each successful play replaces it, and stop and terminate clear it.
	 * canPlayAsset refuses a new play while this proxy can still continue.
	 */
	private LocalHostProxy playback;
	/**
	 * Null until initialize and reset to null by terminate, which is what lets initialize run
	 * again. Nearly every call needs it non-null and initialized.
	 */
	private Session drmEngine;
	
	/**
	 * Gathered once at initialize with non-alphanumerics stripped, then added to every request
	 * parameter map.
	 */
	private String androidId;
	private String wifiMacAddress;
	/**
	 * Base for relative asset names, set by applyAssetRootPath from credentials or a default.
	 */
	private String assetRootPath;
	/**
	 * App files directory, used as WVAssetDBPathKey when the credentials do not supply one.
	 */
	private String assetDbPath;
	
	private WVStatus dispatchQueryAssetStatus(long drmId, long keyId, long assetId, boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}
		// Any negative id gives NotLicensed without building a task; zero is accepted.
		if (0 <= drmId && 0 <= keyId && 0 <= assetId) {
			// The task constructor takes the asset id before the key id, the reverse of this
			// method's parameters.
			Task task = new QueryStatusTask(drmEngine, drmId, assetId, keyId);
			if (async) {
				task.start();
			} else {
				task.run();
			}
			return WVStatus.OK;
		} else {
			return WVStatus.NotLicensed;
		}
	}
	
	/**
	 * This checks for general DRM sanity, not that of a specific asset
	 */
	private boolean canPlayAsset(String asset) {
		// With no session there is nobody to notify, so it fails silently. The other failures are
		// reported to the listener as PlayFailed with the asset name.
		if (null == drmEngine) {
			return false;
		} else if (false == drmEngine.isInitialized()) {
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotInitialized);
			message.put("WVAssetPathKey", asset);
			message.put("WVErrorKey", "Unable to play. Not initialized (wp:p)");
			drmEngine.getListener().onEvent(WVEvent.PlayFailed, message);
			return false;
		} else if (null != playback && playback.canContinue()) {
			//a previous command is still being processed
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotPlaying);
			message.put("WVAssetPathKey", asset);
			message.put("WVErrorKey", "Unable to play. Previous command still being processed (wp:p)");
			drmEngine.getListener().onEvent(WVEvent.PlayFailed, message);
			return false;
		}
		return true;
	}
	
	private void applyAssetRootPath(HashMap<String,Object> credentials) {
		// Runs on every initialize and setCredentials, so leaving out WVAssetRootKey in a later
		// call resets the root to the default.
		if (credentials.containsKey("WVAssetRootKey")) {
			assetRootPath = (String) credentials.get("WVAssetRootKey");
		} else {
			assetRootPath = "/sdcard/media/"; //default
		}
	}
	
	private HashMap<String,Object> buildRequestParams(HashMap<String,Object> credentials) {
		// Copying means the added keys never change the caller's map. A WVAssetDBPathKey in the
		// credentials wins over the default, but the device keys below overwrite any credential
		// with the same name.
		HashMap<String,Object> params = new HashMap<String,Object>(credentials);
		params.put("WVAndroidIDKey", androidId);
		params.put("WVWifiMacKey", wifiMacAddress);
		params.put("WVHWDeviceKey", sanitizeId(Build.DEVICE));
		params.put("WVHWModelKey", sanitizeId(Build.MODEL));
		// Process uid as decimal text, for example "10123".
		params.put("WVUIDKey", Integer.toString(android.os.Process.myUid()));
		if (false == params.containsKey("WVAssetDBPathKey")) {
			params.put("WVAssetDBPathKey", assetDbPath);
		}
		return params;
	}
	
	private WVStatus dispatchRegisterAsset(String asset, boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}
		// Path-based tasks get the name exactly as given; resolveAssetPath is applied only by
		// play.
		Task task = new RegisterTask(drmEngine, asset);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}

	private String resolveAssetPath(String asset) {
		String result;
		if (asset.startsWith("http://") || asset.startsWith("file://")) {
			result = asset;
		} else if (0 != assetRootPath.length() && '/' == assetRootPath.charAt(assetRootPath.length()-1) || '/' == asset.charAt(0)) {
			result = assetRootPath + asset;
		} else {
			result = assetRootPath + '/' + asset;
		}
		return result;
	}
	
	private WVStatus dispatchRequestLicenseByPath(String asset, boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		Task task = new RequestLicenseTask(drmEngine,asset);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	private WVStatus dispatchRequestLicense(long drmId, long keyId, long assetId, boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}
		// Same id check as the status query: a negative id returns NotLicensed before any task is
		// built.
		if (0 > drmId || 0 > keyId || 0 > assetId) {
			return WVStatus.NotLicensed;
		}

		Task task = new RequestLicenseTask(drmEngine,drmId, assetId, keyId);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	private WVStatus dispatchUnregisterAsset(String asset,boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}
		Task task = new UnregisterTask(drmEngine,asset);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	private WVStatus dispatchQueryAssetStatusByPath(String asset, boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		Task task = new QueryStatusTask(drmEngine,asset);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}

	private static String sanitizeId(String s) {
		// Keeps only ASCII letters and digits, so "ab:cd:12" becomes "abcd12"; null becomes an
		// empty string.
		return ((null == s) ? "" : s.replaceAll("[^a-zA-Z0-9]", ""));
	}
	
	public static WVStatus deleteAssetDB(Context context) {
		// Uses the app files directory, the same location initialize stores as assetDbPath.
		return deleteAssetDB(context.getFilesDir().getAbsolutePath());
	}
	
	public static WVStatus deleteAssetDB(String assetDbPath) {
		// A null or empty path returns FileSystemError before any native code is touched. Once the
		// native call returns, OK is reported.
		if (assetDbPath == null || assetDbPath.length() == 0) {
			return WVStatus.FileSystemError;
		}
		Session.incrementInstanceCount(); // loads the native library
		JNI.getInstance().deleteAssetDB(assetDbPath);
		return WVStatus.OK;
	}

	public WVStatus initialize(Context context, HashMap<String,Object> credentials, WVEventListener listener) {
		// Returns OK as soon as the initializer task is started, not when it finishes.
		return initializeEngine(context, credentials, listener, true);
	}
	
	public WVStatus initializeSynchronous(Context context, HashMap<String,Object> credentials, WVEventListener listener) {
		return initializeEngine(context, credentials, listener, false);
	}
	
	private WVStatus initializeEngine(Context context, HashMap<String,Object> credentials, WVEventListener listener, boolean async) {
		if (null != drmEngine) {
			//already initialized
			return WVStatus.AlreadyInitialized;
		}
		
		// Device ids are read first because buildRequestParams adds them to the initializer's
		// parameters and to those of later setCredentials calls.
		androidId = sanitizeId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		wifiMacAddress = sanitizeId(wm.getConnectionInfo().getMacAddress());
		
		assetDbPath = context.getFilesDir().getAbsolutePath();
		
		applyAssetRootPath(credentials);
		// The session is assigned before its initializer runs. A second initialize therefore
		// returns AlreadyInitialized even while this one is still in progress or after it has
		// failed.
		drmEngine = new Session(listener, context);
		Task task = new DrmInitializer(drmEngine, buildRequestParams(credentials));
		int timeout = 0;
		if (credentials.containsKey("WVInitialMediaplayerConnectionTimeout")) {
			// The value is whole seconds stored as an Integer, so 5 becomes 5000 ms; any other
			// type throws ClassCastException. When the key is absent, setConnectTimeout is not
			// called.
			timeout = ((Integer)credentials.get("WVInitialMediaplayerConnectionTimeout")).intValue();
			timeout *= 1000; // seconds to ms
			drmEngine.setConnectTimeout(timeout);
		}
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	public boolean isRooted() {
		// Without an initialized session the instance count is raised so the native library is
		// loaded before the JNI check.
		if (null == drmEngine || false == drmEngine.isInitialized()) {
			Session.incrementInstanceCount();
		}
		return JNI.getInstance().isRooted();
	}
	
	public void logDebugInfo() {
		// Intentionally empty.
	}
	
	/*===============================================================
	 * LICENSE ACQUISITION
	 *===============================================================*/
	public WVStatus requestLicense(String asset) {
		return dispatchRequestLicenseByPath(asset, true);
	}
    public WVStatus requestLicense(long drmId, long keyId, long assetId) {
    	return dispatchRequestLicense(drmId, keyId, assetId, true);
    }
	public WVStatus requestLicenseSynchronous(String asset) {
		return dispatchRequestLicenseByPath(asset, false);
	}
    public WVStatus requestLicenseSynchronous(long drmId, long keyId, long assetId) {
    	return dispatchRequestLicense(drmId, keyId, assetId, false);
    }
	 
    
    
	/*===============================================================
	 * QUERY LICENSE STATUS
	 *===============================================================*/
	public WVStatus queryAssetsStatus() {
		return dispatchQueryAssetsStatus(true);
	}
	public WVStatus queryAssetsStatusSynchronous() {
		return dispatchQueryAssetsStatus(false);
	}
	
	private WVStatus dispatchQueryAssetsStatus(boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		// One task covers every asset instead of a single path or id triple.
		Task task = new QueryAllTask(drmEngine);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	 public WVStatus queryAssetStatus(long drmId, long keyId, long assetId) {
		 return dispatchQueryAssetStatus(drmId, keyId, assetId, true);
	 }
	 public WVStatus queryAssetStatusSynchronous(long drmId, long keyId, long assetId) {
		 return dispatchQueryAssetStatus(drmId, keyId, assetId, false);
	 }
	 
		public WVStatus queryAssetStatus(String asset) {
			return dispatchQueryAssetStatusByPath(asset, true);
		}
		public WVStatus queryAssetStatusSynchronous(String asset) {
			return dispatchQueryAssetStatusByPath(asset, false);
		}
	 
	/*===============================================================
	 * ASSET REGISTRATION
	 *===============================================================*/
	public WVStatus registerAsset(String asset) {
		return dispatchRegisterAsset(asset, true);
	}
	public WVStatus registerAssetSynchronous(String asset) {
		return dispatchRegisterAsset(asset, false);
	}
	/*===============================================================
	 * Unregistration Calls
	 *===============================================================*/
	public WVStatus unregisterAsset(String asset) {
		return dispatchUnregisterAsset(asset, true);
	}
	public WVStatus unregisterAssetSynchronous(String asset) {
		return dispatchUnregisterAsset(asset, false);
	}
	
	/*===============================================================
	 * PLAYBACK
	 *===============================================================*/
	public String play(WVChunkedRandomAccessFile chunkedFile) {
		// Used as the asset name in PlayFailed messages, because a chunked source has no path.
		String asset = "ChunkedRandomAccessFile";
		if (false == canPlayAsset(asset)) {
			return null;
		}
		// If the constructor throws, the assignment never happens, so the previous playback value
		// is kept and null is returned after PlayFailed.
		try {
			playback = new LocalMediaSource(drmEngine, chunkedFile);
		} catch(StatusException e) {
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotPlaying);
			message.put("WVAssetPathKey", asset);
			message.put("WVErrorKey", e.getMessage()+" (wp:p)");
			drmEngine.getListener().onEvent(WVEvent.PlayFailed, message);
			return null;
		}
		// The proxy stays in playback until stop or terminate, which blocks further play calls
		// while it can continue.
		return playback.getProxyUrl();
	}

	public String play(String asset) {
		if (false == canPlayAsset(asset)) {
			return null;
		}
		String path = resolveAssetPath(asset);
		try {
			if (path.startsWith("http://")) {
				playback = new HttpProxyDataSource(drmEngine, path);
			} else {
				playback = new LocalMediaSource(drmEngine, path, 0);
			}
		} catch(StatusException e) {
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotPlaying);
			message.put("WVAssetPathKey", path);
			message.put("WVErrorKey", e.getMessage()+" (wp:p)");
			drmEngine.getListener().onEvent(WVEvent.PlayFailed, message);
			return null;
		}
		return playback.getProxyUrl();
	}
	
	/**
	 * Same as play(String), except the timeout is passed only to the local media source; the HTTP
	 * proxy is built without it.
	 */
	public String play(String asset, long initialConnectionTimeout) {
		if (false == canPlayAsset(asset)) {
			return null;
		}
		String path = resolveAssetPath(asset);
		try {
			if (path.startsWith("http://")) {
				playback = new HttpProxyDataSource(drmEngine, path);
			} else {
				playback = new LocalMediaSource(drmEngine, path, initialConnectionTimeout);
			}
		} catch(StatusException e) {
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotPlaying);
			message.put("WVAssetPathKey", path);
			message.put("WVErrorKey", e.getMessage()+" (wp:p)");
			drmEngine.getListener().onEvent(WVEvent.PlayFailed, message);
			return null;
		}
		return playback.getProxyUrl();
	}
	
	public WVStatus stop() {
		if (null == playback) {
			return WVStatus.NotPlaying;		
		}
		// The proxy is told of the stop through setError with status OK. It is then dropped, so a
		// later play is not blocked by canContinue.
		playback.setError(WVStatus.OK, "Stop command received");
		playback = null;
		return WVStatus.OK;
	}
	
	/*===============================================================
	 * SECURE STORE
	 *===============================================================*/
	public WVStatus secureStore(String authObj) {
		if (null == drmEngine || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}
		// The native integer result is mapped back to a WVStatus.
		return WVStatus.fromCode(JNI.getInstance().secureStore(authObj));
	}
	public String secureRetrieve() {
		// Unlike secureStore, failures here return null. Only the not-initialized case is
		// reported, as a SecureStore event, and only when a listener is set.
		if (null == drmEngine) {
			return null;
		}
		if (false == drmEngine.isInitialized()) {
			HashMap<String,Object> message = new HashMap<String,Object>();
			message.put("WVStatusKey", WVStatus.NotInitialized);
			message.put("WVErrorKey", "Not initialized (wp:sr)");
			if (null != drmEngine.getListener()) {
				drmEngine.getListener().onEvent(WVEvent.SecureStore, message);
			}
			return null;
		}
		return JNI.getInstance().secureRetrieve();
	}
	
	public WVStatus terminateSynchronous() {
		return dispatchTerminate(false);
	}
	
	public WVStatus terminate() {
		return dispatchTerminate(true);
	}
	
	private WVStatus dispatchTerminate(boolean async) {
		// Playback is ended even when the session is missing or uninitialized, and in that case
		// NotInitialized is still returned.
		if (playback != null) {
			playback.setError(WVStatus.OK, "Terminate command received");
			playback = null;
		}
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		Task task = new TerminateTask(drmEngine);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		// Cleared right after dispatch, which may be before an asynchronous teardown has finished,
		// so initialize can start a fresh session at once.
		drmEngine = null;
		return WVStatus.OK;
	}
	public WVStatus nowOnlineSynchronous() {
		return dispatchNowOnline(false);
	}
	public WVStatus nowOnline() {
		return dispatchNowOnline(true);
	}
	private WVStatus dispatchNowOnline(boolean async) {
		if (drmEngine == null || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		Task task = new NowOnlineTask(drmEngine);
		if (async) {
			task.start();
		} else {
			task.run();
		}
		return WVStatus.OK;
	}
	
	public WVStatus setCredentials(HashMap<String,Object> credentials) {
		// Requires an initialized session, unlike initialize, which refuses any existing one.
		if (null == drmEngine || false == drmEngine.isInitialized()) {
			return WVStatus.NotInitialized;
		}

		// Asset root and timeout are applied before validation, so they stay changed even if
		// validation fails.
		applyAssetRootPath(credentials);
		int timeout = 0;
		if (credentials.containsKey("WVInitialMediaplayerConnectionTimeout")) {
			timeout = ((Integer)credentials.get("WVInitialMediaplayerConnectionTimeout")).intValue();
			timeout *= 1000; // seconds to ms, as in initialize
			drmEngine.setConnectTimeout(timeout);
		}
		// Only validateRandomToken is called on a new initializer; it is not run as a task. A
		// StatusException's own status is returned to the caller.
		DrmInitializer drmInit = new DrmInitializer(drmEngine, buildRequestParams(credentials));
		try {
			drmInit.validateRandomToken();
		} catch(StatusException e) {
			return e.getStatus();
		}
		return WVStatus.OK;
	}

}
