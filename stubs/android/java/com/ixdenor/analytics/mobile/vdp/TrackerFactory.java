package com.ixdenor.analytics.mobile.vdp;

// Stand-in: compile-only piece of the analytics fragment's missing internals; only the members its present files use.
import com.ixdenor.analytics.mobile.vdp.base.functional.Optional;

interface TrackerFactory<T>
{
    Optional<T> create();
}
