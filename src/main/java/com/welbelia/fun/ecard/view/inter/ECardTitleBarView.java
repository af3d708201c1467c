/*
 * Title bar of the e-card pages, with an e-card element that can be shown and clicked.
 */
package com.welbelia.fun.ecard.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface ECardTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
    /**
     * Returns the bar, so calls chain.
     */
    ECardTitleBarView showECard(boolean show);

    ECardTitleBarView clickECard(View.OnClickListener listener);
}
