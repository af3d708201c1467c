/*
 * Shows a single location on a Google map, with the address name as the toolbar title. Callers go
 * through start, which parses a "lat,lng" string into a LatLng extra and reports bad input with a
 * toast instead of opening the page. onCreate reads the location and the title back from the
 * intent, then asks the layout's map fragment for the map, and onMapReady places the marker and
 * moves the camera. Type and address detail are kept only in static fields set by start.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends AppBaseActivity implements OnMapReadyCallback {

    /**
     * Extra key for the parcelable LatLng that onCreate reads into mLocation.
     */
    public static final String INTENT_GOOGLE_MAP = "intent.googlemap";
    private static final String INTENT_ADDRESS_NAME = "intent.addressname";

    public static final int MERCHANT_TYPE = 1;
    public static final int EASYLIVING_TYPE = 2;
    LatLng mLocation;
    /**
     * Type and address are also kept in static fields. They hold whatever the latest
     * start() call stored and are shared by every instance.
     */
    private static int mType;
    private static String mAddressName, mAddressDetail;

    /**
     * The first number is used as latitude and the second as longitude. For example, x 22.3 and y
     * 114.2 become the string "22.3,114.2", which the other overload parses back.
     */
    public static void start(Context context, double x, double y, String addressName, String addressDetail) {
        start(context, x + "," + y, MERCHANT_TYPE, addressName, addressDetail);
    }

    public static void start(Context context, String laton, int type, String addressName, String addressDetail) {
        try {
            Intent intent = new Intent(context, MapActivity.class);
            // Needs at least two comma-separated numbers. "22.3" alone throws
            // IndexOutOfBoundsException, "a,b" throws NumberFormatException and a null string
            // throws NullPointerException; each is caught, logged and shown as a map-unavailable
            // toast, and the activity is not started.
            String[] locationSplit = laton.split(",");
            intent.putExtra(INTENT_GOOGLE_MAP,
                    new LatLng(Double.parseDouble(locationSplit[0]), Double.parseDouble(locationSplit[1])));

            intent.putExtra(INTENT_ADDRESS_NAME, addressName);
            context.startActivity(intent);

        } catch (IndexOutOfBoundsException e) {// 数组越界
            L.e(e, "使用的地址错误");
            Toast.Short(context, com.welbelia.basic.R.string.util_toast_map_not_available);
        } catch (NullPointerException e) {// 出现异常说明这是不对的地址
            L.e(e, "使用的地址错误");
            Toast.Short(context, com.welbelia.basic.R.string.util_toast_map_not_available);
        } catch (NumberFormatException e) {// 字符转数字出错
            L.e(e, "使用的地址错误");
            Toast.Short(context, com.welbelia.basic.R.string.util_toast_map_not_available);
        }
        // These assignments run after the try even when parsing failed, so a call that opened no
        // map still overwrites the statics.
        mType = type;
        mAddressDetail = addressDetail;
        mAddressName = addressName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.pub_activity_map);
        Toolbar lToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        final PubToolBarManager lToolBarManager = new PubToolBarManager(this, lToolbar);
        lToolBarManager.init();
        if (lToolbar != null) {
            lToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    onBackPressed();
                }
            });
        }
        // The address name becomes the title. When the extra is absent, setTitle(null) hides the
        // title view.
        lToolBarManager.setTitle(getIntent().getStringExtra(INTENT_ADDRESS_NAME));
        mLocation = getIntent().getParcelableExtra(INTENT_GOOGLE_MAP);

        setUpMapIfNeeded();
    }


    /**
     * 绘制map
     */
    private void setUpMapIfNeeded() {

        // The layout must declare the map fragment under R.id.map. getMapAsync calls onMapReady on
        // this activity once the map can be used.
        final MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Drops a marker at the passed location and animates the camera there at zoom 15.5, facing
        // north with bearing 0 and tilted 25 degrees.
        googleMap.addMarker(new MarkerOptions().position(mLocation));
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition
                        (new CameraPosition.Builder()
                                .target(mLocation)
                                .zoom(15.5f)
                                .bearing(0)
                                .tilt(25)
                                .build())
                , new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
