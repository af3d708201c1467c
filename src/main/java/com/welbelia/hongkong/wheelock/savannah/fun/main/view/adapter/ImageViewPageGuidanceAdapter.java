/*
 * Feeds the guidance ViewPager one new GuidanceImageFragment per drawable in the static mImgResIds
 * array, whose length is the page count. Each fragment gets its page index and drawable id through
 * an argument Bundle.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welbelia.hongkong.wheelock.savannah.fun.main.view.page.GuidanceImageFragment;
import com.welbelia.mtr.shops.R;

public class ImageViewPageGuidanceAdapter extends FragmentPagerAdapter {

    public static int[] mImgResIds= {R.drawable.page1, R.drawable.page2,
            R.drawable.page3, R.drawable.page4,R.drawable.page5};

    public ImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new GuidanceImageFragment();
        if (getCount() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment.image_position",position);
            // The drawable resource id is stored under the image_url key, so for position 0 the
            // fragment receives R.drawable.page1.
            bundle.putInt("fragment.image_url", mImgResIds[position]);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mImgResIds.length;
    }

}
