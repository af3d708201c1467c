package com.welbelia.Module.moduleImpl.view.inter;

/**
 * Marker for activities that host module fragments.
 */
public interface CaBaseContainerView {
}
