/*
 * Supplies the shop list page with its MerchantItem adapter and, optionally, a layout; returning
 * null keeps the page's own layout.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantItem;

public interface MerchantItemListUiFactory {
    ArrayAdapter<MerchantItem> CreateListAdapter(Context context);

    /** null: the list page's own layout. */
    Integer createContentLayoutId();
}
