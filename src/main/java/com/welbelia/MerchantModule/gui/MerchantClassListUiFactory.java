/*
 * Supplies the class list page with an adapter of MerchantClass rows and a layout whose ListView
 * shows them.
 */
package com.welbelia.MerchantModule.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welbelia.MerchantModule.bean.MerchantClass;

public interface MerchantClassListUiFactory {
    ArrayAdapter<MerchantClass> CreateListAdapter(Context context);

    /** A layout holding a ListView. */
    int createContentLayoutId();
}
