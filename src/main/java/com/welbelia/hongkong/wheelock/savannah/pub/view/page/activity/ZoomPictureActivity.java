/*
 * Shows a set of images from a list of urls in a swipeable pager, starting at a chosen index. The
 * start methods put the list and the index into the intent. onCreate reads them back and hands the
 * list to a ZoomImageViewAdapter set on the ViewPager.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welbelia.basic.R;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.adapter.ZoomImageViewAdapter;

import java.util.ArrayList;

/**
 * 用于缩放图片的页面
 */

public class ZoomPictureActivity extends AppBaseActivity {

    public static final String INTENT_PICTURES = "intent.viewpager_pictures";
    public static final String INTENT_CURRENT_PIC = "intent.current_picture";
    ViewPager mDisplayerPage;

    public static void start( Context context,  String intentPic) {
        // Takes a comma-separated string: "a.jpg,b.jpg" gives a two-item list, opened at index 0.
        String[] picArr = intentPic.split(",");
        ArrayList<String> arrayList=new ArrayList<String>();
        for (int i = 0; i < picArr.length; i++) {
            arrayList.add(picArr[i]);
        }
        start(context,arrayList,0);
    }

    public static void start( Context context,  ArrayList<String> pictureUrls,int current) {
        Intent intent = new Intent(context, ZoomPictureActivity.class);
        // Starting from a Context that is not an Activity requires a new task, as in the other
        // start methods.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_PICTURES, pictureUrls);
        intent.putExtra(INTENT_CURRENT_PIC, current);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_picture);
        Intent intent = getIntent();
        ArrayList<String> arrayList = intent.getStringArrayListExtra(INTENT_PICTURES);
        // When the index extra is missing, the pager opens on the first image.
        int currentItem = intent.getIntExtra(INTENT_CURRENT_PIC, 0);


        mDisplayerPage = (ViewPager) findViewById(R.id.multi_image_selectorLib_displayer_pager);
        ZoomImageViewAdapter zoomImageViewAdapter = new ZoomImageViewAdapter(getSupportFragmentManager());
        zoomImageViewAdapter.addImageUrl(arrayList);
        mDisplayerPage.setAdapter(zoomImageViewAdapter);
        mDisplayerPage.setCurrentItem(currentItem);

    }
}
