// Stand-in for the T map SDK's TMapPoint (the SDK is served by no registry here): a WGS84 point,
// with only what com.skt.Tmap's files use.
package com.skt.Tmap;

public class TMapPoint {
    private final double latitude;
    private final double longitude;

    public TMapPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
