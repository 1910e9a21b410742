/*
 * Stand-in for the Baidu location SDK (not served by any registry): only what the app calls.
 * A fix taken from the platform's LocationManager, or a failure type when there is none.
 */
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 1;
    public static final int TypeCriteriaException = 6;
    public static final int TypeNetWorkException = 5;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeServerError = 4;

    private final Location location;
    private final int locType;

    BDLocation(Location location) {
        this.location = location;
        if (location == null) {
            locType = TypeCriteriaException;
        } else {
            locType = "gps".equals(location.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        }
    }

    public String getTime() {
        long time = location == null ? System.currentTimeMillis() : location.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public float getRadius() {
        return location == null ? 0 : location.getAccuracy();
    }

    public float getSpeed() {
        return location == null ? 0 : location.getSpeed();
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return location == null ? 0 : location.getAltitude();
    }

    public float getDirection() {
        return location == null ? 0 : location.getBearing();
    }

    /**
     * Always null in this stub, whatever the options asked. Baidu's client fills in the address
     * when setIsNeedAddress(true) was set.
     */
    public String getAddrStr() {
        return null;
    }

    public String getOperators() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    public List<Poi> getPoiList() {
        return null;
    }
}
