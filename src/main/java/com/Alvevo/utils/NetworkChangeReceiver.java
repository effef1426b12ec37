package com.Alvevo.utils;

/**
 * Holds the connectivity listener that the screens implement. No receiver is registered, so no
 * screen is told of connectivity changes.
 */
public class NetworkChangeReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
