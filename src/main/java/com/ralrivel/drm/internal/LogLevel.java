/*
 * Log thresholds from OFF to ALL, which DrmLogger compares by ordinal.
 */
package com.ralrivel.drm.internal;

public enum LogLevel {
    
    OFF,
    ERROR,
    WARN,
    DEBUG,
    INFO,
    VERBOSE,
    ALL
}
