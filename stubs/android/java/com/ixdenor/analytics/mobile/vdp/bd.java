package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import android.view.View;

class bd
{
    bd(View view, Object h, boolean isWebView, Object a, Object b)
    {
    }

    void c()
    {
    }
}
