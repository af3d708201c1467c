/*
 * Hosts the merchant module's list or detail fragment in container_fragment, choosing by whether
 * the intent carries an "item" extra. Its static starters hand off to the merchant module's own
 * MerchantActivity, not to this class. Before any page is built, the MerchantConfiguration
 * singleton receives the container id and the "showIndex" extra, which defaults to 0.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.oldMerchant;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.MerchantDetailFragment;
import com.welbelia.MerchantModule.fragment.MerchantItemListFragmentV2;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;

/** Host of the merchant module's pages: the merchant list, or one merchant's detail. */
public class MerchantActivity extends AppBaseActivity {

    public static void start(Context context, int showIndex) {
        com.welbelia.MerchantModule.MerchantActivity.start(context, showIndex);
    }

    public static void start(Context context, int showIndex, MerchantClass merchantClass, MerchantItem merchantItem) {
        com.welbelia.MerchantModule.MerchantActivity.start(context, showIndex, merchantClass, merchantItem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        new PubToolBarManager(this, toolbar).init();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs before the savedInstanceState return, so the shared configuration is set again when
        // the activity is recreated and its fragments are restored.
        MerchantConfiguration.getInstance().setContainerResID(R.id.container_fragment)
                .setShowIndex(getIntent().getIntExtra("showIndex", 0));
        if (savedInstanceState != null) {
            return;
        }
        MerchantItem item = (MerchantItem) getIntent().getSerializableExtra("item");
        // With no item the list is shown. With an item, the detail page also gets the "class"
        // extra, which is null if the caller left it out.
        if (item == null) {
            new MerchantItemListFragmentV2.Builder(this).display();
        } else {
            new MerchantDetailFragment.Builder(this, (MerchantClass) getIntent().getSerializableExtra("class"), item, "").display();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes rather than popping the last page, which would leave the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
