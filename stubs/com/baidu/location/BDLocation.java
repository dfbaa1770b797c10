package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the location SDK's location result, under the obfuscated getter names its callers
 * use, filled from an Android Location. Type k(): 61 for a GPS fix, 161 for a network fix.
 * Address, description and points of interest are not known (null).
 */
public class BDLocation {
    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    /** time */
    public String c() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
    }

    /** location type */
    public int k() {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? 61 : 161;
    }

    /** latitude */
    public double d() {
        return location.getLatitude();
    }

    /** longitude */
    public double e() {
        return location.getLongitude();
    }

    /** radius */
    public float h() {
        return location.getAccuracy();
    }

    /** speed */
    public float g() {
        return location.getSpeed();
    }

    /** satellites */
    public int l() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
    }

    /** height */
    public double f() {
        return location.getAltitude();
    }

    /** direction */
    public float m() {
        return location.getBearing();
    }

    /** address */
    public String p() {
        return null;
    }

    /** operators */
    public int w() {
        return 0;
    }

    /** location describe */
    public String q() {
        return null;
    }

    /** points of interest */
    public List<Poi> a() {
        return null;
    }
}
