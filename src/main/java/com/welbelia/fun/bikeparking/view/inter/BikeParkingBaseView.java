/*
 * Lets a host pass activity results and back presses on to a bike-parking page.
 */
package com.welbelia.fun.bikeparking.view.inter;

import android.content.Intent;

public interface BikeParkingBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
