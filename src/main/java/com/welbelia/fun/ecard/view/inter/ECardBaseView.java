/*
 * Contract for an e-card page that is offered the back key.
 */
package com.welbelia.fun.ecard.view.inter;

public interface ECardBaseView {
    boolean onBackPressed();
}
