package com.Alvevo.systemBus;

import com.squareup.otto.Bus;

/**
 * The one Otto bus the screens and NetworkService share (main thread only).
 */
public class DataBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
