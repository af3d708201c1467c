/*
 * Opens one shared screen under three titles. Each static starter puts a string resource id under
 * the "title" extra, and onCreate shows that title above the same clubhouse_booking_activity_main
 * layout. The layout is inflated into the base layout's container_fragment, and the toolbar's back
 * arrow finishes the activity.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.clubhouseBooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;

/**
 * Club-house booking pages (home, booking records, facility booking). Online booking is not
 * offered in this app: each page says so.
 */
public class ClubHouseBookingActivity extends AppBaseActivity {

    public static void startHomePage(Activity activity) {
        start(activity, R.string.clubhouse_booking_home);
    }

    public static void startRecordPage(Activity activity) {
        start(activity, R.string.clubhouse_booking_record);
    }

    public static void startFacilityBookingDetailPage(Activity activity, String facilityId) {
        start(activity, R.string.clubhouse_booking_facility);
    }

    private static void start(Activity activity, int titleRes) {
        activity.startActivity(new Intent(activity, ClubHouseBookingActivity.class).putExtra("title", titleRes));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        // Passing the container as root makes inflate attach the layout to it, so no addView call
        // is needed.
        getLayoutInflater().inflate(R.layout.clubhouse_booking_activity_main, (ViewGroup) findViewById(R.id.container_fragment));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        // getIntExtra returns 0 when the activity was not started through one of the starters.
        new PubToolBarManager(this, toolbar).init().setTitle(getIntent().getIntExtra("title", 0));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, because this screen holds no fragment pages to go back
                // through.
                finish();
            }
        });
    }
}
