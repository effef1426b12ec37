package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

/**
 * The Terminate task responds to a request to Terminate a Session.
 */
public final class TerminateTask extends Task
{
	/**
	 * Constructor.
	 *@param session_ the session that is being terminated
	 */
	public TerminateTask(Session session_)
	{
		super(session_);
	}

	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus status_)
	{
		return WVEvent.Terminated;
	}

	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
		// The event is sent before close because close clears the listener. In the reverse order
		// Terminated would never be delivered.
		sendEvent(WVEvent.Terminated, WVStatus.OK, null, null);
		session.close();
		return;
	}

}
