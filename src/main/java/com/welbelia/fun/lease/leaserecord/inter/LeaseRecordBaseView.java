/*
 * Callbacks the host offers its current page; onBackPressed returns true when handled.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import android.content.Intent;

public interface LeaseRecordBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
