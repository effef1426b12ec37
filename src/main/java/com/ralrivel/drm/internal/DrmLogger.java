/*
 * Writes library log lines to the Android log under the tag "WVDRM:" and drops any whose level
 * comes after the static threshold. Each public method builds its line through format, which puts
 * the caller's simple class name, method and line number in front of the message.
 */
package com.ralrivel.drm.internal;

import android.util.Log;

public final class DrmLogger {

    /**
     * The threshold is WARN unless changed, so only ERROR and WARN lines are written.
     */
    private static LogLevel level = LogLevel.WARN;

    /**
     * Prefixes the message with the caller's class, method and line, or returns null when the level is filtered out.
     */
    private static String format( LogLevel logLevel, String message ) {

        String logMessage = null;
        
        // A lower ordinal is more severe. With WARN (ordinal 2), ERROR (1) and WARN (2) pass, but
        // DEBUG (3) gets null and is not written.
        if ( logLevel.ordinal() <= level.ordinal() ) {
            // Frame 0 is getStackTrace, 1 is format and 2 is the public log method, so frame 3 is
            // its caller. format must therefore be called directly from one of those methods.
            String className = Thread.currentThread().getStackTrace()[ 3 ].getClassName();
            className = className.substring( className.lastIndexOf( "." ) + 1 );
            String methodName = Thread.currentThread().getStackTrace()[ 3 ].getMethodName() + "():";
            int lineNumber = Thread.currentThread().getStackTrace()[ 3 ].getLineNumber();
            logMessage = className + "." + methodName + lineNumber + ", " + message;
        }
        
        return logMessage;
    }
    
    public static void logError( String message ) {

        String msg = format( LogLevel.ERROR, message );

        if ( msg != null ) {
            
            Log.e( "WVDRM:", msg );
        }
    }
    
    public static void debug( String message ) {

        String msg = format( LogLevel.DEBUG, message );

        if ( msg != null ) {
            
            Log.d( "WVDRM:", msg );
        }
    }

    public static void logWarning( String message ) {

        String msg = format( LogLevel.WARN, message );

        if ( msg != null ) {
            
            Log.e( "WVDRM:", msg );
        }
    }
}
