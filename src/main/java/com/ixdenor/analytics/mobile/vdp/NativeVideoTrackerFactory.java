package com.ixdenor.analytics.mobile.vdp;

import android.util.Log;

import com.ixdenor.analytics.mobile.vdp.base.functional.Optional;

/**
 * Each create() call returns a new NativeVideoTrackerImpl built from partnerCode, environment.b and
 * session. The debug log appears only when session.isDebugLoggingEnabled() is true.
 */
class NativeVideoTrackerFactory implements TrackerFactory<NativeVideoTracker> {

    final v environment;
    final TrackingSession session;
    final String partnerCode;

    NativeVideoTrackerFactory(final v environment, final TrackingSession session, final String partnerCode) {
        this.environment = environment;
        this.session = session;
        this.partnerCode = partnerCode;
    }
    @Override
    public Optional<NativeVideoTracker> create() {
        if (session.isDebugLoggingEnabled())
            Log.d("MoatFactory", "Creating NativeVideo tracker.");
        return Optional.of(new NativeVideoTrackerImpl(partnerCode, environment.b, session));
    }
}
