package com.ixdenor.analytics.mobile.vdp.base.exception;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
public final class ExceptionHandler
{
    public static void handle(Throwable t)
    {
    }
}
