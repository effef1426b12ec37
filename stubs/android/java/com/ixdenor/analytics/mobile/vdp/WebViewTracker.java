package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import java.lang.ref.Reference;

class WebViewTracker
{
    boolean setupStarted;
    bd c;
    Reference viewReference;
    Object h;
    Object a;
    Object b;

    void a()
    {
    }
}
