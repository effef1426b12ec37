package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.util.HashMap;

/**
 * QueryStatusTask is responsible for querying information and status
 * about a specific piece of content.
 */
public final class QueryStatusTask extends Task
{
	private String	assetPath;	///< the path being queried
	private long	systemId;	///< the current system id for the asset
	private long	assetId;
	private long	keyId;

	/**
	 * Constructor.
	 *@param session_ the session for which to query information
	 *@param assetPath_ the asset path to query
	 */
	public QueryStatusTask(Session session_, String assetPath_)
	{
		super( session_);
	   assetPath = assetPath_;
	}

	/**
	 * Constructor.
	 *@param session_ the session for which to query information
	 */
	public QueryStatusTask(Session session_, long systemId_, long assetId_, long keyId_)
	{
		super( session_);
		systemId = systemId_;
		assetId = assetId_;
		keyId = keyId_;
		// An empty path, not null, is passed to the native query when querying by ids.
		assetPath = "";
	}

	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus status_)
	{
	   // Every command maps to QueryStatus, whatever the status.
	   return  WVEvent.QueryStatus;
	}


	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
	   TaskRegistry.getInstance().addTask(this);

	   int rlt	 = JNI.getInstance().queryStatus(getSessionId(), hashCode(), assetPath, systemId, assetId, keyId);

	   WVStatus st  = WVStatus.fromCode((rlt));
	   // Only a failed query sends an event from run, carrying the asset path. On OK nothing is
	   // sent here.
	   if (st != WVStatus.OK)
	   {
		  HashMap<String, Object> params =  new HashMap<String, Object>();

		  params.put("WVAssetPathKey", assetPath);

		  sendEvent(WVEvent.QueryStatus,st,null,params);
	   }

	   TaskRegistry.getInstance().removeTask(this);
	   return;
	}
}
