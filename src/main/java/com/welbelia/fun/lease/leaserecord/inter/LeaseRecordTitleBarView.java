/*
 * Marker for lease-record title bars; T is the implementing type that setters return.
 */
package com.welbelia.fun.lease.leaserecord.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface LeaseRecordTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
}
