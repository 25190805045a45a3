// Stand-in for Google Maps' MarkerOptions: the position of a marker to add (a map that draws
// nothing has no use for its icon).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
