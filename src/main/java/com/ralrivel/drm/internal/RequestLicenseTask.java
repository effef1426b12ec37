/*
 * Requests a license for one asset, identified either by a path or by system, asset and key ids,
 * and reports the outcome as an event. Given a path, run first asks the native layer for the
 * asset's ids. It then calls loadAndDecrypt when all ids are zero, or refreshLicense otherwise,
 * and polls the done flag that onFinished sets. run adds the task to TaskRegistry at its start and
 * removes it on each exit.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.util.HashMap;

public final class RequestLicenseTask extends RemoteDataLoader
{
	private String	assetPath;
	private long	systemId;
	private long	assetId;
	private long	keyId;
	private String	customData;
	/**
	 * Volatile so that the polling loop in run sees the write made by onFinished.
	 */
	private volatile boolean	done;

   /**
    * Constructor.
    * @param session_ the session upon which to request a license
    * @param assetPath_ the asset which is being requested
    */
	public RequestLicenseTask(Session session_, String assetPath_)
	{
		super	(session_);
		assetPath			= assetPath_;
		customData			= "";
		done				= false;
	}

	/**
	 * Constructor.
	 *@param session_ the session for which to query information
	 */
	public RequestLicenseTask(Session session_, long systemId_, long assetId_, long keyId_)
	{
		super			(session_);
		systemId		= systemId_;
		assetId			= assetId_;
		keyId			= keyId_;
		assetPath		= "";
		customData		= "";
		done			= false;
	}

	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus status_)
	{
		if (status_ == WVStatus.OK)
			return  WVEvent.LicenseReceived;
		else
			return WVEvent.LicenseRequestFailed;
	}

	@Override
	protected final HashMap<String, Object> buildEventParams()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();

		if (assetPath != null && assetPath.length() > 0)
		{
			params.put("WVAssetPathKey", assetPath);
			// Paths starting with http, which includes https, get type 2; any other path gets 1.
			int atype = (assetPath.startsWith("http")) ? 2 : 1;	
			params.put("WVAssetTypeKey", atype);
		}

		// The ids are included only when at least one of them is nonzero.
		if (systemId != 0 || assetId != 0 || keyId != 0)
		{
			params.put("WVSystemIDKey", systemId);
			params.put("WVAssetIDKey", assetId);
			params.put("WVKeyIDKey", keyId);
		}
		return params;
	}

	@Override
	protected final void onFinished()
	{
		done = true;
	}


	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
		TaskRegistry.getInstance().addTask(this);
              
		// The id constructor sets the path to empty, which skips the native lookup and keeps the
		// ids it was given.
		if (assetPath.length() > 0)
		{
			String[] results = JNI.getInstance().requestLicense(getSessionId(), hashCode(), assetPath);

			if (results == null || results.length < 2)
			{
				WVStatus st     = WVStatus.OutOfMemoryError;
				WVEvent ev      = WVEvent.LicenseRequestFailed;
				String  ed      = "JNI call failed( rlt:r)";
				sendEvent(ev, st, ed, buildEventParams());
				TaskRegistry.getInstance().removeTask(this);
				return;
			}
         
			// Two to four entries carry an error: results[0] is the status code and results[1] the
			// message.
			if (results.length < 5)
			{
				WVStatus st     = WVStatus.fromCode(Integer.parseInt(results[0]));
				WVEvent ev      = WVEvent.LicenseRequestFailed;
				String  ed      = results[1];
				sendEvent(ev, st, ed, buildEventParams());
				TaskRegistry.getInstance().removeTask(this);
				return;
			}

			boolean hasSystemId	= false;
			// With five or more entries, a nonzero results[1] means results[2] to results[4] hold
			// the ids; for example {"0","1","7","42","9"} gives system 7, asset 42 and key 9.
			hasSystemId			= (Integer.parseInt(results[1]) != 0) ? true : false;
         
			if (hasSystemId)
			{
				systemId = Long.parseLong(results[2]);
				assetId = Long.parseLong(results[3]);
				keyId = Long.parseLong(results[4]);
			}
		}

		if (systemId == 0 && assetId == 0 && keyId == 0)
		{
			loadAndDecrypt(assetPath, customData);
		}
		else
		{
			refreshLicense(assetPath, systemId, assetId, keyId);
		}
         
		// wait up to 120 seconds for the request to finish
		for (int count = 0; count < 1200; ++count)
		{
			if (done) break;
			try {
				sleep(100);
			} catch (InterruptedException e) { }
		}

		// 1200 polls of 100 ms allow up to 120 seconds; a timeout is reported only if onFinished
		// never ran and a license was requested.
		if (!done && isLicenseRequested())
		{
			reportTimeout(assetPath, Command.RequestLicense);
		}

		TaskRegistry.getInstance().removeTask(this);

	}
}
