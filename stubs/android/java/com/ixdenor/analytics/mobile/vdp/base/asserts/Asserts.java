package com.ixdenor.analytics.mobile.vdp.base.asserts;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
public final class Asserts
{
    public static void checkNotNull(Object o)
    {
        if (o == null)
        {
            throw new NullPointerException();
        }
    }
}
