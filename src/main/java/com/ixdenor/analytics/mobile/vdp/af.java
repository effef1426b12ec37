package com.ixdenor.analytics.mobile.vdp;

import java.lang.reflect.Method;
import java.util.Map;

class af
    implements bb<NativeDisplayTracker>
{

    af()
    {
    }

    @Override
    public Class<NativeDisplayTracker> a()
    {
        return NativeDisplayTracker.class;
    }

    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> a_4;
    private static final com.ixdenor.analytics.mobile.vdp.base.functional.a<Method> b;

    /**
     * Both methods are looked up before either holder is replaced. If one lookup fails, a_4 and b
     * both keep the values from a.a() with no argument.
     */
    static 
    {
        com.ixdenor.analytics.mobile.vdp.base.functional.a track = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        com.ixdenor.analytics.mobile.vdp.base.functional.a stopTracking = com.ixdenor.analytics.mobile.vdp.base.functional.a.a();
        try
        {
            Method trackMethod = NativeDisplayTracker.class.getMethod("track", new Class[] {
                Map.class
            });
            Method stopTrackingMethod = NativeDisplayTracker.class.getMethod("stopTracking", new Class[0]);
            track = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(trackMethod);
            stopTracking = com.ixdenor.analytics.mobile.vdp.base.functional.a.a(stopTrackingMethod);
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            com.ixdenor.analytics.mobile.vdp.base.exception.a.a(nosuchmethodexception);
        }
        a_4 = track;
        b = stopTracking;
    }
}
