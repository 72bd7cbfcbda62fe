// Stand-in for the location SDK's client (com.baidu.location.LocationClient), a device stand-in:
// it takes the newest fix Android's LocationManager holds (in Robolectric, set with
// ShadowLocationManager) and hands it to the registered listeners on the main thread: on start,
// every scan interval (from 1000 ms) while started, and one scan after requestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalServer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final long SCAN_TIME = 1000;
    private static boolean agreePrivacy;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable requested = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    /**
     * The context is ignored and privacy consent is never checked, unlike the SDK, which refuses
     * to create a client before consent is given.
     */
    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(requested);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(requested);
        handler.postDelayed(requested, SCAN_TIME);
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation(LocalServer.lastFix());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
