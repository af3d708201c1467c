/*
 * Lets the container pass activity results and back presses on to the current page.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import android.content.Intent;

public interface RegisterRecordBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
