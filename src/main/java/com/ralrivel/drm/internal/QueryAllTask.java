package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

/**
 * QueryAllTask is responsible for querying information and status
 * about all content in the store.
 */
public final class QueryAllTask extends Task
{
   /**
    * Constructor.
    * @param session_ the session for which to query all the information
    */
	public QueryAllTask(Session session_)
	{
	   super( session_);
	}

	@Override
	protected final WVEvent mapEvent(Command cmd_, WVStatus status_)
	{
		// QueryAllEndOfList closes the listing. Every other command is reported as a per-item
		// QueryStatus.
		if (cmd_ == Command.QueryAllEndOfList)
			return WVEvent.EndOfList;
		else
			return WVEvent.QueryStatus;
	}

	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
		TaskRegistry.getInstance().addTask(this);

		int rlt      = JNI.getInstance().queryAll(getSessionId(), hashCode());
		WVStatus st  = WVStatus.fromCode(rlt);

		// Only a failed start sends EndOfList from here. On OK nothing is sent from run.
		if (st != WVStatus.OK)
		{
			sendEvent(WVEvent.EndOfList, st, null, null);
		}

		TaskRegistry.getInstance().removeTask(this);
		return;
	}
}
