/*
 * Marker for lease-product title bars; T is the implementing type that chainable setters return.
 */
package com.welbelia.fun.lease.leaseproduct.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseProductTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
}
