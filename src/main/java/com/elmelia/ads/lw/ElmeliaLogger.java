/*
 * Static wrapper over android.util.Log that stays silent until enable reads the
 * enable_elmelia_logs boolean resource from a context. Each level method checks the shared enabled
 * flag and, if it is on, prefixes the tag with TAG; info and logChunked log under the tag as
 * given.
 */
package com.elmelia.ads.lw;

import android.content.Context;
import android.util.Log;

public class ElmeliaLogger {
    private ElmeliaLogger (){}
    /**
     * Three states: null until enable succeeds, then the resource's true or false. Null and false
     * both mute every method.
     */
    private static Boolean enabled;
    public static final String TAG = "ElmeliaSDK:";
    public static void enable(Context context) {
        // Once a value is stored, later calls never reread the resource. A null context or a
        // failure leaves enabled null, so a later call can still try.
        if(enabled!=null) {
            return;
        }
        try {
            if (context == null || context.getResources() == null) {
                return;
            }
            enabled = context.getResources().getBoolean(R.bool.enable_elmelia_logs);
        } catch (Exception e) {
            ElmeliaLogger.e(TAG, "Could not enable logger: " + e);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled != null && enabled) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (enabled != null && enabled) {
            Log.d(TAG + tag, msg, t);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled !=null && enabled) {
            Log.v(TAG + tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable t) {
        if(enabled !=null && enabled) {
            Log.v(TAG + tag, msg, t);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled !=null && enabled) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (enabled !=null && enabled) {
            Log.i(TAG + tag, msg, t);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled !=null && enabled) {
            Log.w(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable t) {
        if(enabled !=null && enabled) {
            Log.w(TAG + tag, msg, t);
        }
    }
    public static void e(String tag, String msg) {
        if (enabled !=null && enabled) {
            Log.e(TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled != null && enabled) {
            Log.e(TAG + tag, msg, t);
        }
    }

    /**
     * Logs the throwable at error level with an empty message, despite the name, and without the
     * TAG prefix.
     */
    public static void info(String tag, Throwable e) {
        if(enabled !=null && enabled) {
            Log.e(tag, "", e);
        }
    }

    /**
     * Splits s into chunkSize pieces, each logged at debug level. For length 10 and chunkSize 4 it
     * logs [0,4) and [4,8), then the remaining [8,10) once chunkSize exceeds the 2 left; an empty
     * string logs nothing. chunkSize is expected to be positive.
     */
    static void logChunked(String tag, String s, int chunkSize) {
        if(enabled != null && enabled) {
            int len = s.length();
            int i = 0;
            while (len > 0) {
                if (chunkSize > len) {
                    Log.d(tag, s.substring(i));
                    break;
                } else {
                    int j = i + chunkSize;
                    Log.d(tag, s.substring(i, j));
                    i = j;
                }
                len -= chunkSize;
            }
        }
    }

}
