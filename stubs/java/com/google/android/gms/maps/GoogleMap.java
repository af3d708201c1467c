// Stand-in for Google Maps (play-services-maps, not served, plain stand-in): a map that draws nothing; camera moves finish at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public void addMarker(MarkerOptions options) {
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        if (callback != null) callback.onFinish();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
