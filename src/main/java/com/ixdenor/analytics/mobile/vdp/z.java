package com.ixdenor.analytics.mobile.vdp;

import android.util.Log;

/**
 * Each a() call returns a new ag built from b, c.b and a_4. The debug log appears only when
 * a_4.b() is true.
 */
class z implements az<NativeVideoTracker> {

    final v c;
    final ao a_4;
    final String b;

    z(final v environment, final ao options, final String partnerCode) {
        c = environment;
        a_4 = options;
        b = partnerCode;
    }
    @Override
    public com.ixdenor.analytics.mobile.vdp.base.functional.a<NativeVideoTracker> a() {
        if (a_4.b())
            Log.d("MoatFactory", "Creating NativeVideo tracker.");
        return com.ixdenor.analytics.mobile.vdp.base.functional.a.a(new ag(b, c.b, a_4));
    }
}
