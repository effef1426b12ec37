package com.elmelia.ads.lw;

// Stand-in for the ad SDK's missing core (no ad server, no partner networks): only the members its code and the app call.
public class LVDOConstants {
    /** User id put into reward parameters when the app gives none. */
    static final String DEFAULT_USER_ID = "anonymous";

    public enum LVDOErrorCode {
        NO_FILL,
        NETWORK_ERROR,
        INVALID_REQUEST,
        INTERNAL_ERROR
    }

    /** Status and measure written into impression URLs. */
    enum ResponseStatus {
        TIMEOUT("timeout", "0");

        private final String statusValue;
        private final String measureValue;

        ResponseStatus(String statusValue, String measureValue) {
            this.statusValue = statusValue;
            this.measureValue = measureValue;
        }

        String getStatusValue() {
            return statusValue;
        }

        String getMeasureValue() {
            return measureValue;
        }
    }

    enum PARTNER {
        CHOCOLATE
    }
}
