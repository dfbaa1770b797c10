package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location SDK's client, under the obfuscated names its callers use: b(listener)
 * registers, b() starts, c() stops. It reports the location Android's LocationManager has (the last
 * known GPS or network fix, else the first update) to the listener on the main thread.
 */
public class LocationClient implements LocationListener {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private d_2 listener;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void b(d_2 listener) {
        this.listener = listener;
    }

    public void b() {
        if (started) return;
        started = true;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    report(last);
                    return;
                }
            }
            for (String provider : lm.getProviders(true))
                lm.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
        }
    }

    public void c() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    private void report(final Location location) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) listener.a(new BDLocation(location));
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        report(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
