package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's LocationClient (the SDK is not served; it ships native code). The
 * device's position comes from setDeviceLocation (a hook for runs and tests): start() delivers it
 * to the registered listeners on the main thread, and delivers nothing while no position is set.
 */
public class LocationClient {

    private static BDLocation deviceLocation;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Sets (or with null clears) the position the device reports. */
    public static synchronized void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        BDLocation current;
        synchronized (LocationClient.class) {
            current = deviceLocation;
        }
        if (current == null) {
            return;
        }
        final BDLocation location = new BDLocation(current, option.isNeedAddress());
        final List<BDAbstractLocationListener> targets = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener l : targets) {
                // A listener removed, or a client stopped, before delivery gets nothing.
                if (started && listeners.contains(l)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void disableAssistantLocation() {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }
}
