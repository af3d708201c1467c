/*
 * Hosts the settings page in the shared base layout, under a toolbar whose back arrow closes the
 * activity; start() opens it from any activity.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.settings.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.hongkong.wheelock.savannah.fun.settings.view.page.SettingsFragment;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;

public class SettingsActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and the fragment container ids used below come from pub_activity_base.
        setContentView(R.layout.pub_activity_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        new PubToolBarManager(this, toolbar).init().setTitle(R.string.settings_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adding the fragment only on a fresh start avoids a second SettingsFragment, because the
        // fragment manager restores the existing one after recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_fragment, new SettingsFragment()).commit();
        }
    }
}
