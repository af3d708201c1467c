/*
 * Feeds a fixed set of guidance pictures to a ViewPager, one fragment per drawable. Each fragment
 * reads its drawable id back from its arguments and shows it scaled to fit.
 */
package com.welbelia.fun.handover.creator.followUpList.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.handover.creator.R;

/**
 * One page per guidance picture.
 */
public class FulImageViewPageGuidanceAdapter extends FragmentPagerAdapter {
    /**
     * Page order follows this array, and its length is the page count.
     */
    private static final int[] IMAGES = {R.drawable.ful_guidance_1, R.drawable.ful_guidance_2, R.drawable.ful_guidance_3};

    public FulImageViewPageGuidanceAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // The key must match the one read in ImageFragment.onCreateView.
        args.putInt("image", IMAGES[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return IMAGES.length;
    }

    /**
     * Public and static so the framework can recreate it from its arguments after a restore.
     */
    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(getArguments().getInt("image"));
            return imageView;
        }
    }
}
