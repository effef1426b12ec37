/*
 * Describes the NativeVideoTracker type to a tracker proxy: getTrackerClass names the interface,
 * and a static initializer resolves five reflective Method holders once, when the class loads. The
 * lookups cover setDebug, trackVideoAd, changeTargetView and dispatchEvent, matched by exact
 * parameter types.
 */
package com.ixdenor.analytics.mobile.vdp;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Map;

import com.ixdenor.analytics.mobile.vdp.base.exception.ExceptionHandler;
import com.ixdenor.analytics.mobile.vdp.base.functional.Optional;

class NativeVideoTrackerSpec
    implements TrackerSpec<NativeVideoTracker>
{

    NativeVideoTrackerSpec()
    {
    }

    @Override
    public Class<NativeVideoTracker> getTrackerClass()
    {
        // TrackerProxyHandler.newProxy uses this class as the proxy's only interface, and the
        // proxy answers getClass with it.
        return NativeVideoTracker.class;
    }

    private static final Optional<Method> CHANGE_TARGET_VIEW;
    private static final Optional<Method> DISPATCH_EVENT;
    private static final Optional<Method> SECOND_DISPATCH_EVENT;
    private static final Optional<Method> SET_DEBUG;
    private static final Optional<Method> TRACK_VIDEO_AD;

    /**
     * All five methods are looked up before any holder is replaced. If any lookup throws
     * NoSuchMethodException, every field keeps the value from Optional.empty().
     */
    static 
    {
        Optional setDebug = Optional.empty();
        Optional trackVideoAd = Optional.empty();
        Optional changeTargetView = Optional.empty();
        Optional dispatchEvent = Optional.empty();
        Optional secondDispatchEvent = Optional.empty();
        try
        {
            // setDebug takes a primitive boolean, so Boolean.TYPE is required; Boolean.class would
            // not match, the lookup would throw NoSuchMethodException and every holder would stay
            // empty.
            Method setDebugMethod = NativeVideoTracker.class.getMethod("setDebug", new Class[] {
                Boolean.TYPE
            });
            // getMethod matches parameter types exactly and in order, so trackVideoAd must take
            // Map, MediaPlayer and View in that sequence.
            Method trackVideoAdMethod = NativeVideoTracker.class.getMethod("trackVideoAd", new Class[] {
                Map.class, MediaPlayer.class, View.class
            });
            Method changeTargetViewMethod = NativeVideoTracker.class.getMethod("changeTargetView", new Class[] {
                View.class
            });
            Method dispatchEventMethod = NativeVideoTracker.class.getMethod("dispatchEvent", new Class[] {
                Map.class
            });
            Method secondDispatchEventMethod = NativeVideoTracker.class.getMethod("dispatchEvent", new Class[] {
                Map.class
            });
            setDebug = Optional.of(setDebugMethod);
            trackVideoAd = Optional.of(trackVideoAdMethod);
            changeTargetView = Optional.of(changeTargetViewMethod);
            dispatchEvent = Optional.of(dispatchEventMethod);
            secondDispatchEvent = Optional.of(secondDispatchEventMethod);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // The failure goes to the handler instead of propagating, so a missing method never
            // stops the class from loading; callers then find all five holders empty.
            ExceptionHandler.handle(nosuchmethodexception);
        }
        SET_DEBUG = setDebug;
        TRACK_VIDEO_AD = trackVideoAd;
        CHANGE_TARGET_VIEW = changeTargetView;
        DISPATCH_EVENT = dispatchEvent;
        SECOND_DISPATCH_EVENT = secondDispatchEvent;
    }
}
