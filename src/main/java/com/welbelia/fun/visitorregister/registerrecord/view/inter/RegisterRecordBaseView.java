package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Intent;

/**
 * A page of the register-record hosts: it gets the back key and activity results first.
 */
public interface RegisterRecordBaseView {
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
