/*
 * Stand-in for the location SDK, which cannot be had here (no device, no location service). start()
 * reports one location on the main thread: its city is the system property "location.city", or
 * none when that is not set.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String CITY_SETTING = "location.city";
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** No more reports reach the listeners. */
    public void stop() {
        listeners.clear();
    }

    public void start() {
        final BDLocation location = new BDLocation(System.getProperty(CITY_SETTING));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
