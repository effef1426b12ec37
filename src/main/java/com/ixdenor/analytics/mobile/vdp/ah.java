package com.ixdenor.analytics.mobile.vdp;

import android.media.MediaPlayer;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Map;

class ah
    implements bb<NativeVideoTracker>
{

    ah()
    {
    }

    @Override
    public Class<NativeVideoTracker> a()
    {
        return NativeVideoTracker.class;
    }

    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> c;
    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> d;
    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> e;
    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> a_4;
    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> b;

    /**
     * All five methods are looked up before any holder is replaced. If any lookup throws
     * NoSuchMethodException, every field keeps the value from a.a() with no argument.
     */
    static 
    {
        com.ixdenor.analytics.mobile.vdp.base.functional.a setDebug = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        com.ixdenor.analytics.mobile.vdp.base.functional.a trackVideoAd = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        com.ixdenor.analytics.mobile.vdp.base.functional.a changeTargetView = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        com.ixdenor.analytics.mobile.vdp.base.functional.a dispatchEvent = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        com.ixdenor.analytics.mobile.vdp.base.functional.a secondDispatchEvent = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        try
        {
            Method setDebugMethod = NativeVideoTracker.class.getMethod("setDebug", new Class[] {
                Boolean.TYPE
            });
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
            setDebug = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(setDebugMethod);
            trackVideoAd = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(trackVideoAdMethod);
            changeTargetView = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(changeTargetViewMethod);
            dispatchEvent = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(dispatchEventMethod);
            secondDispatchEvent = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(secondDispatchEventMethod);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            com.ixdenor.analytics.mobile.vdp.base.exception.a.a(nosuchmethodexception);
        }
        a_4 = setDebug;
        b = trackVideoAd;
        c = changeTargetView;
        d = dispatchEvent;
        e = secondDispatchEvent;
    }
}
