/*
 * Single Java entry point to a native library. Private native methods with short names sit behind
 * public final wrappers that forward their arguments unchanged in count. Three public callback
 * methods take a session id and task hash code and look up the matching Task in TaskRegistry.
 * keyReceivedCallback and reportEventCallback then hand the event to that task, and each drops the
 * event with a warning when no task matches. The instance is created lazily by getInstance.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

import java.nio.ByteBuffer;
import java.util.HashMap;

public class JNI {
    /**
     * Set on the first getInstance call; the private constructor leaves getInstance as the only
     * way to obtain an instance.
     */
    private static JNI instance = null;

    private JNI() {
    }

    public static JNI getInstance(){
       if(JNI.instance == null )
    	 JNI.instance = new JNI();
       return JNI.instance;
    }

    /**
     * JNI binds each native method by package, class and method name, so renaming any of them or
     * the class makes the first call throw UnsatisfiedLinkError.
     */
    private native String[] cs( int sessionId, int taskHashCode, String assetPath, int command );
    private native String[] d( int taskHashCode, int sessionId, ByteBuffer buffer, int streamId );
    private native void da( String path );
    private native void gms( int sessionId, int taskHashCode, int[] lengthWords );
    private native int gn( int taskHashCode, int key );
    private native int gsid();
    private native void hhe( int taskHasCode, int status, String messgae );
    private native int hhr( int taskHashCode, String checkStr );
    private native boolean ir();
    private native String[] os( int taskHashCode, int loggingLevel, String path, int priority, boolean bInternalLS );
    private native int qa( int taskHashCode, int keyId, String path, long systemId, long assetId, long keyIdLong );
    private native int qas( int taskHashCode, int sessionId );
    private native String[] qra( int taskHashCode, int keyId, String path );
    private native String[] qras( int taskHashCode, int keyId );
    private native int ra( int sessionId, int taskHashCode, String path );
    private native int rl( int taskHashCode, int keyId, long systemId, long assetId, long keyIdLong );
    private native void rsid( int id );
    private native int sr( int sessionId, int taskHashCode, int range[] );
    /**
     * Overloads the three-argument sr; getSessionRange and secureRetrieve are told apart only by
     * their parameter lists.
     */
    private native String sr();
    private native int ss( String value );
    private native int ua( int sessionId, int taskHashCode, String path );
    private native String[] uc( int taskHashCode, String serverUrl, String serverAuthDataAttribute, String serverAuthDataValue, String portalName, String assetName, String assetData, int urlFlag, String uri, String beacon, String userAgent, String requestHeader, String requestEvent, String elaboration );
    
    public final int getStatus( final int hashCode, final int keyId ) 
    {
        return gn( hashCode, keyId );
    }

    public final int recordLicense( final int hashCode, final int keyId, final long systemId, final long assetId, final long keyIdLong ) 
    {
        return rl( hashCode, keyId, systemId, assetId, keyIdLong );
    }

    public final int registerAsset( final int sessionId, final int taskHashCode, final String path ) 
    {
        return ra( sessionId, taskHashCode, path );
    }

    public final int queryStatus( final int hashCode, final int keyId, final String path, final long systemId, final long assetId, final long keyIdLong )     
    {
        return qa( hashCode, keyId, path, systemId, assetId, keyIdLong );
    }

    /**
     * The native side receives range directly, so the caller must pass an array of the size
     * it expects.
     */
    public final int getSessionRange( final int sessionId, final int taskHashCode, final int[] range ) 
    {
        return sr( sessionId, taskHashCode, range );
    }

    public final int checkHandle( final int hashCode, final String path ) 
    {
        return hhr( hashCode, path );
    }

    public final int secureStore( final String value ) 
    {
        return ss( value );
    }

    public final void closeSession( final int sessionId ) 
    {
        rsid( sessionId );
    }

    public final String[] releaseCommand( final int sessionId, final int taskHashCode, final String assetPath, final int command )
    {
        return cs( sessionId, taskHashCode, assetPath, command );
    }

    public final String[] openSession( final int hashCode, final int loggingLevel, final String line, final int priority, final boolean bInternalLS )
    {
        return os( hashCode, loggingLevel, line, priority, bInternalLS );
    }

    public final String[] decryptBuffer( final int hashCode, final int sessionId, final ByteBuffer buffer, final int streamId )
    {
        // hashCode goes to the native parameter named taskHashCode and sessionId to sessionId,
        // which reverses the order used by releaseCommand.
        return d( hashCode, sessionId, buffer, streamId );
    }

    public final String[] generateRequest( final int hashCode, final String serverUrl, final String serverAuthDataAttribute, final String serverAuthDataValue, final String portalName, final String assetName, final String assetData, final int urlFlag, final String uri, final String beacon, final String userAgent, final String requestHeader, final String requestEvent, final String elaboration )
    {
        // All fourteen arguments are forwarded in the same order, and the native string array is
        // returned as is.
        return uc( hashCode, serverUrl, serverAuthDataAttribute, serverAuthDataValue, portalName, assetName, assetData, urlFlag, uri, beacon, userAgent, requestHeader, requestEvent, elaboration );
    }

    public final int createSessionHandle() 
    {
        return gsid();
    }

    public final int queryAll( final int hashCode, final int sessionId ) 
    {
        return qas( hashCode, sessionId );
    }

    public final int unregisterAsset( final int sessionId, final int taskHashCode, final String path ) 
    {
        return ua( sessionId, taskHashCode, path );
    }

    public final void getContentLength( final int sessionId, final int taskHashCode, final int[] lengthWords )
    {
        // There is no return value; the caller's lengthWords array is handed to the native side as
        // is.
        gms( sessionId, taskHashCode, lengthWords );
    }

    public final void deleteAssetDB( final String path )
    {
        da( path );
    }

    public final String secureRetrieve() 
    {
        return sr();
    }

    public final String[] nowOnlineAll( final int keyId, final int optionId ) 
    {
        // The wrapper's keyId lands in the native parameter named taskHashCode and optionId in the
        // one named keyId.
        return qras( keyId, optionId );
    }

    public final String[] requestLicense( final int hashCode, final int keyId, final String path )
    {
        return qra( hashCode, keyId, path );
    }

    public final void reportError( final int hashCode, final int sessionId, final String messgeTokens )
    {
        // sessionId is passed in the native parameter named status.
        hhe( hashCode, sessionId, messgeTokens );
    }

    public final boolean isRooted() 
    {
        return ir();
    }

    public void httpRequestCallback( final int sessionId, final String url, final String requestContent )
    {
        // The reference is not kept, so whatever HttpRequester does must be started from its
        // constructor.
        new HttpRequester( sessionId, url, requestContent );
    }

    public void keyReceivedCallback( final int sessionId, final int taskHashCode )
    {
        Task task = TaskRegistry.getInstance().findTask( sessionId, taskHashCode );
        if ( task == null) 
        {
            // The event is dropped after this warning; the "hd:krc" tag identifies this callback
            // in logs.
            DrmLogger.logWarning( "No task associated with event " + sessionId + "-" + taskHashCode + " (hd:krc)" );
        }
        else
          task.onKeyReceived();
    } // keyReceivedCallback

    /**
     * Builds a result map in stages, each guarded by a flag or value. It sets the task's encrypted
     * flag and maps the command and status to an event, which is dispatched through the task.
     * Primitive arguments are stored boxed as Long, Boolean or Integer.
     */
    public void reportEventCallback( final int sessionId, final int taskHashCode, final int commandType, final int statusCode, final String assetInfo, final boolean bAvailable, final int licenseType, final boolean bInternalLS, final long systemId, final long assetId, final long keyId, final boolean bTimingInfoAvailable, final long absoluteExpiry, final long relativeExpiry, final long lastPlaytime, final long playTime, final String messages )
    {
        Task task = TaskRegistry.getInstance().findTask( sessionId, taskHashCode );
        if ( task == null)
        {
            DrmLogger.logWarning( "No task associated with event " + commandType + "-" + statusCode + "-" + sessionId + "-" + taskHashCode + ", " + messages + " (hd:rec)" );
            return;
        }
        Command command = Command.fromCode( commandType );
        HashMap<String, Object> eventResultMap = new HashMap<String, Object>();
        if ( bTimingInfoAvailable ) 
        {
            // The license-duration key takes lastPlaytime and the purchase-duration key takes
            // relativeExpiry; these three keys are added only when timing info is flagged.
            eventResultMap.put( "WVLicenseDurationRemainingKey", lastPlaytime  );
            eventResultMap.put( "WVPurchaseDurationRemainingKey", relativeExpiry );
            eventResultMap.put( "WVPlaybackElapsedTimeKey", playTime );
        }
        if ( bInternalLS )
        {
            eventResultMap.put( "WVSystemIDKey", systemId );
            eventResultMap.put( "WVAssetIDKey", assetId );
            eventResultMap.put( "WVKeyIDKey", keyId );
            eventResultMap.put( "WVIsEncryptedKey", bAvailable );
        }
        if ( assetInfo.length() > 0 )
        {
            // assetInfo must not be null here. Paths starting with "http", which includes "https",
            // get type 2, and all other non-empty paths get type 1.
            eventResultMap.put( "WVAssetPathKey", assetInfo );
            int assetType = (assetInfo.startsWith("http")) ? 2 : 1;
            eventResultMap.put( "WVAssetTypeKey", assetType );
        }
        // Only types 1 to 3 are stored; 0, negative or larger values leave the key out.
        if ( 0 < licenseType && licenseType <= 3)
          eventResultMap.put( "WVLicenseTypeKey", licenseType );
        // Set before dispatch so that handlers of this event already see the updated encrypted
        // state.
        task.setEncrypted( bAvailable );
        WVStatus status = WVStatus.a( statusCode );

        task.dispatchEvent( task.mapEvent( command, status ), status, messages, eventResultMap );
    } // reportEventCallback
}
