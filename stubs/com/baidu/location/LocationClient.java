// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): own code written from
// the app's callers (fr/HomeFragment, fr/MapFragment). start() posts one fix to the main thread,
// taken from the system property "location" as "城市名,latitude,longitude"
// (e.g. -Dlocation=杭州市,30.27,120.15). Without it the fix has no city and 4.9E-324 for
// latitude and longitude, as a failed fix does.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String property = System.getProperty("location");
                BDLocation location;
                if (property == null) {
                    location = new BDLocation(null, Double.MIN_VALUE, Double.MIN_VALUE);
                } else {
                    String[] parts = property.split(",");
                    location = new BDLocation(parts[0], Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
