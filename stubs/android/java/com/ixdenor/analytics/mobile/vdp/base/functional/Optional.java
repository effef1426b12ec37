package com.ixdenor.analytics.mobile.vdp.base.functional;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
public final class Optional<T>
{
    private final T value;

    private Optional(T value)
    {
        this.value = value;
    }

    public static <T> Optional<T> empty()
    {
        return new Optional<T>(null);
    }

    public static <T> Optional<T> of(T value)
    {
        return new Optional<T>(value);
    }

    public T orElse(T other)
    {
        return value != null ? value : other;
    }
}
