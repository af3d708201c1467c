// Stand-in for Google Maps (play-services-maps, not served, plain stand-in): marker options.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng latLng) {
        return this;
    }
}
