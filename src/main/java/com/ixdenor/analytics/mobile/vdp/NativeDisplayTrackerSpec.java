/*
 * Describes the NativeDisplayTracker type to a tracker proxy: getTrackerClass names the interface,
 * and a static initializer resolves its track(Map) and stopTracking() methods by reflection once,
 * when the class loads.
 */
package com.ixdenor.analytics.mobile.vdp;

import java.lang.reflect.Method;
import java.util.Map;

import com.ixdenor.analytics.mobile.vdp.base.exception.ExceptionHandler;
import com.ixdenor.analytics.mobile.vdp.base.functional.Optional;

class NativeDisplayTrackerSpec
    implements TrackerSpec<NativeDisplayTracker>
{

    NativeDisplayTrackerSpec()
    {
    }

    @Override
    public Class<NativeDisplayTracker> getTrackerClass()
    {
        // TrackerProxyHandler.newProxy uses this class as the proxy's only interface and as the
        // source of its class loader.
        return NativeDisplayTracker.class;
    }

    private static final Optional<Method> TRACK;
    private static final Optional<Method> STOP_TRACKING;

    /**
     * Both methods are looked up before either holder is replaced. If one lookup fails, TRACK and
     * STOP_TRACKING both keep the values from Optional.empty().
     */
    static 
    {
        Optional track = Optional.empty();
        Optional stopTracking = Optional.empty();
        try
        {
            Method trackMethod = NativeDisplayTracker.class.getMethod("track", new Class[] {
                Map.class
            });
            Method stopTrackingMethod = NativeDisplayTracker.class.getMethod("stopTracking", new Class[0]);
            track = Optional.of(trackMethod);
            stopTracking = Optional.of(stopTrackingMethod);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // The missing method is passed to the handler instead of thrown, so loading the class
            // still succeeds with both holders empty.
            ExceptionHandler.handle(nosuchmethodexception);
        }
        TRACK = track;
        STOP_TRACKING = stopTracking;
    }
}
