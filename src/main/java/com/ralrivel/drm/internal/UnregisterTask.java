package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.util.HashMap;

/**
 * UnregisterTask is responsible for handling an unregister for a given asset
 */
public final class UnregisterTask extends Task
{
   private String assetPath;

   /**
    * Constructor.
    * @param session_ the session that requested the unregister
    * @param assetPath_ the asset that is being unregistered
    */
   public UnregisterTask(Session session_, String assetPath_)
   {
      super(session_);
      assetPath = assetPath_;
   }

	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus status_)
	{
	   return  WVEvent.Unregistered;
	}


	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
	   // The task is registered for the duration of the native call and removed on every path out.
	   TaskRegistry.getInstance().addTask(this);

	   WVStatus st  = WVStatus.fromCode(JNI.getInstance().unregisterAsset(getSessionId(), hashCode(), assetPath));

	   // Only a failure sends Unregistered from here. The asset path is attached so the listener
	   // can tell which asset failed.
	   if (st != WVStatus.OK)
	   {
		HashMap<String, Object> params =  new HashMap<String, Object>();

		params.put("WVAssetPathKey", assetPath);

		sendEvent(WVEvent.Unregistered, st, null, params);
	   }

	   TaskRegistry.getInstance().removeTask(this);
	   return;
	}
}
