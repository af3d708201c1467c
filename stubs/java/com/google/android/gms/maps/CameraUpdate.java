// Stand-in for Google Maps (play-services-maps, not served, plain stand-in): a camera move.
package com.google.android.gms.maps;

public final class CameraUpdate {
}
