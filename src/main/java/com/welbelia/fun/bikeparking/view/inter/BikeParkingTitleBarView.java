/*
 * Marker type for bike-parking toolbars; it adds nothing to the shared title bar contract.
 */
package com.welbelia.fun.bikeparking.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface BikeParkingTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
}
