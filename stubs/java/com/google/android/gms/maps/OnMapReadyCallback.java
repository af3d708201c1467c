// Stand-in for Google Maps (play-services-maps, not served, plain stand-in): called with the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
