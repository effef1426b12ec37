package com.ixdenor.analytics.mobile.vdp.base.functional;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
public final class a<T>
{
    private final T value;

    private a(T value)
    {
        this.value = value;
    }

    public static <T> a<T> a()
    {
        return new a<T>(null);
    }

    public static <T> a<T> a(T value)
    {
        return new a<T>(value);
    }

    public T c(T other)
    {
        return value != null ? value : other;
    }
}
