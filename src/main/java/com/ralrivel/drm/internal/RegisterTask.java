package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.util.HashMap;

/**
 * RegisterTask is responsible for registering a given asset
 */
public final class RegisterTask extends Task
{
   private String  assetPath; ///< the asset to register

   /**
    * Constructor.
    * @param session_ the session that owns the registered item
    * @param assetPath_ the asset path which is being registered
    */
	public RegisterTask(Session session_, String assetPath_)
	{
		super(session_);
		assetPath = assetPath_;
	}


	@Override
	protected final WVEvent mapEvent(Command command_, WVStatus status_)
	{
	   return WVEvent.Registered;
	}


	/**
	 * run is invoked as part of the thread creation.
	 */
	@Override
	public final void run()
	{
	   // The task is registered for the duration of the native call and removed on every path out.
	   TaskRegistry.getInstance().addTask(this);

	   WVStatus st  = WVStatus.fromCode(JNI.getInstance().registerAsset(getSessionId(), hashCode(), assetPath));

	   // Only a failure sends Registered from here. The asset path is attached so the listener can
	   // tell which asset failed.
	   if (st != WVStatus.OK)
	   {
		HashMap<String, Object> params =  new HashMap<String, Object>();

		params.put("WVAssetPathKey", assetPath);

		sendEvent(WVEvent.Registered, st, null, params);

	   }

	   TaskRegistry.getInstance().removeTask(this);

	   return;
	}
}
