package com.drameno.proinspector.LocationUtil;

/**
 * Location delivery: holds the listener type through which a position is handed over.
 */
public class LocationService {

    /**
     * Receives a position; 0, 0 means that none was found.
     */
    public interface LocationListener {
        void onGetLocation(double lat, double lon);
    }
}
