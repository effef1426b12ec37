package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.util.HashMap;

/**
 * NowOnlineTask is responsible for retrieving all of the Now Online downloads
 * for a given session.
 */
public final class NowOnlineTask extends RemoteDataLoader
{
	private String	assetPath;	///< the currently loading asset's path
	private long	systemId;	///< the current system id for the asset
	private long	assetId;	
	private long	keyId;
	private String	defaultPath;
	private volatile boolean	done;

	/**
	 * Constructor.
	 *@param session_ the session for which to retrieve Now Online downloads
	 */
	public NowOnlineTask(Session session_)
	{
		super			(session_);
		defaultPath	=	"";
		done		=	false;

	}
	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus  status_)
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

		// An empty or null path gives no params at all, not an empty map.
		if (assetPath == null || assetPath.length() <= 0)
			return null;

		params.put("WVAssetPathKey", assetPath);
		// The asset type is 2 for paths starting with "http" and 1 otherwise.
		int atype = (assetPath.startsWith("http")) ? 2 : 1;
		params.put("WVAssetTypeKey", atype);

		// The ids are added only when at least one is nonzero.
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
		WVEvent ev;
		WVStatus st;
		String ed;

		String[] results	= JNI.getInstance().nowOnlineAll(getSessionId(), hashCode());

		// A null or too-short result means the native call produced nothing usable. It is reported
		// as EndOfList with OutOfMemoryError, and the task is removed before returning.
		if (results == null || results.length < 2)
		{
			ev			= WVEvent.EndOfList;
			st			= WVStatus.OutOfMemoryError;
			ed			= "JNI call failed( rlt:r)";

			sendEvent(ev, st, ed, null);
			TaskRegistry.getInstance().removeTask(this);
			return;
		}

		DrmLogger.debug("NowOnlineTask: results = " + results.length);

		// With fewer than five values there is no complete entry. results[0] is then read as a
		// status code and results[1] as the error text; a non-numeric code throws.
		if (results.length < 5)
		{
			ev			= WVEvent.EndOfList;
			st			= WVStatus.fromCode(Integer.parseInt(results[0]));
			ed			= results[1];

			sendEvent(ev, st, ed, null);
			TaskRegistry.getInstance().removeTask(this);
			return;

		}

		// each entry takes five values: path, has-ids flag, system id, asset id, key id
		for (int i=0; i < results.length; i+=5)
		{
			// A trailing group of fewer than five values is skipped rather than read past the end.
			if (results.length - i < 5)
				continue;

			// The flag is cleared before each request. The wait below then ends only on this
			// entry's onFinished, not an earlier one.
			done = false;
			boolean hasSystemId	= false;
			assetPath			= results[i+0];
			hasSystemId			= (Integer.parseInt(results[i+1]) != 0) ? true : false;

			if (hasSystemId)
			{
				systemId = Long.parseLong(results[i+2]);
				assetId = Long.parseLong(results[i+3]);
				keyId = Long.parseLong(results[i+4]);

				refreshLicense(assetPath, systemId, assetId, keyId);
			}
			else
			{
				// The ids are zeroed so buildEventParams leaves them out for a path-only entry
				// instead of carrying over the previous entry's ids.
				systemId	= 0;
				assetId		= 0;
				keyId		= 0;
				loadAndDecrypt(assetPath, defaultPath);
			}

			// wait up to 120 seconds for the request to finish
			for (int count = 0; count < 1200; ++count)
			{
				// Each poll sleeps 100 ms, so 1200 polls give the 120 seconds. An interrupt cuts
				// one sleep short but does not end the wait.
				if (done) break;
				try {
					sleep(100);
				} catch (InterruptedException e) { }
			}

			// Still pending after the wait means a timeout is reported, and the loop moves on to
			// the next entry.
			if (!done && isLicenseRequested())
			{
				reportTimeout(assetPath, Command.RequestLicense);
			}
		}

		ev			= WVEvent.EndOfList;
		st			= WVStatus.OK;
		ed			= null;

		sendEvent(ev, st,ed,null);
		TaskRegistry.getInstance().removeTask(this);

	  return;
	}
}
