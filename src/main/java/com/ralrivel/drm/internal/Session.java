/*
 * Holds one DRM session: the event listener, the application info, a connectivity check, a connect
 * timeout and a native handle created in the constructor. The handle becomes the session id only
 * when open is called. Until then, and after close, getSessionId returns 0 and isInitialized
 * returns false. close passes the current session id to the native layer and drops the listener.
 */
package com.ralrivel.drm.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrivel.drmapi.android.WVEventListener;

public final class Session
{
   private WVEventListener          listener;

   private boolean                  initialized;

   private ApplicationInfo  	 applicationInfo;
	
   private int                      sessionId;
    
   private static int               instanceCount;

   private int                      connectTimeout;
   
   private int						nativeHandle;

   private ConnectivityManager      connectivityManager;

   /**
    * Runs once, when the class is first initialized, before the constructor makes its first native
    * call.
    */
   static
   {
       try
       {
           System.loadLibrary("WVphoneAPI");
       }
       catch (Exception e)
       {
    	   DrmLogger.logError("Load library:" + e.getMessage() );
       }
   }
   
   /**
    * Constructor.
    */
   public Session(WVEventListener listener_, Context context)
   {
      initialized = false;
      listener = listener_;
      // -1 marks a timeout that was never set.
      connectTimeout = -1;
      nativeHandle = JNI.getInstance().createSessionHandle();
      connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      applicationInfo = context.getApplicationInfo();
   }

   public static void incrementInstanceCount()
   {
      instanceCount++;
   }

   public final synchronized void close()
   {
     JNI.getInstance().closeSession(sessionId);
      initialized = false;
      // After this reset, a second close passes 0 to closeSession unless open runs in between.
      sessionId = 0;
      listener = null;
   }

   /**
    * Negative values are ignored. The timeout keeps its previous value, which is -1 if it was never
    * set.
    */
   public final void setConnectTimeout(int timeout)
   {
      if (timeout >=0)
      {
         connectTimeout = timeout;
      }
   }

   public final synchronized boolean isInitialized()
   {
      return initialized;
   }

   public final synchronized void open()
   {
      // Reuses the handle made in the constructor, so reopening after close restores the same id.
      sessionId = nativeHandle;
      initialized = true;
   }

   public final synchronized WVEventListener getListener()
   {
      return listener;
   }

   public final synchronized ApplicationInfo getApplicationInfo()
   {
      return applicationInfo;
   }

   public final synchronized int getSessionId()
   {
      return sessionId;
   }

   public final synchronized int getNativeHandle()
   {
      return nativeHandle;
   }

   /**
    * Unlike most accessors here, this getter and setConnectTimeout are not synchronized.
    */
   public final int getConnectTimeout()
   {
     return connectTimeout;
   }

   public final boolean isNetworkConnected()
   {
    // getActiveNetworkInfo returns null when no network is active, and that case counts as not
    // connected.
    NetworkInfo active = connectivityManager.getActiveNetworkInfo();
    return active != null && active.isConnected();
   }

    @Override
    public final String toString()
    {
        // The session id prints in hex; for example 255 shows as 0xff.
        return  "\n" +
                "===== Session =====\n" +
                "Session::isInitialized = " + initialized + "\n" +
                "Session::mId = 0x" + Integer.toHexString(sessionId) + "\n" +
                "===================";
    }
}
