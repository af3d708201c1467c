/*
 * Callbacks a host passes to its current page. onBackPressed returns true when the press is
 * handled.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import android.content.Intent;

public interface LeaseProductBaseView {
    void onActivityResult(int requestCode, int resultCode, Intent result);

    boolean onBackPressed();
}
