package com.belbefen.ai.baidu;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for a screen: register a listener, set the option, start; stop when done.
 */
public class LocationService {
    private final LocationClient client;

    /**
     * One client for the life of this service; start and stop act on that same client.
     */
    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        // A null listener is refused with false and nothing is registered.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    /** Takes the option only while the client is stopped. */
    public boolean setLocationOption(LocationClientOption option) {
        // An option given while the client runs is refused with false, not kept for later; stop
        // first.
        if (option == null || client.isStarted()) {
            return false;
        }
        client.setLocOption(option);
        return true;
    }

    /** One report, with the city and country of the position. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        // 0 asks for a single report; a non-zero span would keep the listener firing until stop().
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
