/*
 * Title bar of the notice pages, typed by its own subtype in the same way as CaBaseTitleBarView.
 */
package com.welbelia.fun.universalAnnounce.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AnnounceTitleBarView<T extends AnnounceTitleBarView> extends CaBaseTitleBarView<T> {
}
