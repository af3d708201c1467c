/*
 * Title bar of the saved-visitor pages: a manage button that can be shown and given a click
 * listener, with both calls returning the bar for chaining, plus the save view.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface VisitorManagementTitleBarView extends CaBaseTitleBarView<VisitorManagementTitleBarView> {
    VisitorManagementTitleBarView showManager(boolean show);

    VisitorManagementTitleBarView clickManager(View.OnClickListener listener);

    View getSave();
}
