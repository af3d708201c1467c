/*
 * Feeds a ViewPager with one PageFragment per image URL. Each page gets its URL through fragment
 * arguments, loads it with ImageBuilder and applies pinch scaling to the ImageView itself. As a
 * state pager adapter, it destroys off-screen pages and keeps only their saved state.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.page.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.utils.imageUtils.ImageBuilder;

import java.util.ArrayList;

/** One page per image; pinch zooms the image (1x to 4x). */
public class ZoomImageViewAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<String> mUrls = new ArrayList<>();

    public ZoomImageViewAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addImageUrl(ArrayList<String> urls) {
        // URLs are appended and never replaced, and a duplicate URL gives a duplicate page;
        // notifyDataSetChanged makes the pager pick up the new count.
        mUrls.addAll(urls);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new PageFragment();
        Bundle args = new Bundle();
        // Passing the URL as an argument lets the system recreate the fragment with its URL, for
        // example after process death.
        args.putString("url", mUrls.get(position));
        f.setArguments(args);
        return f;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final ImageView iv = new ImageView(getContext());
            new ImageBuilder().display(iv, getArguments().getString("url"));
            final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(),
                    new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            // The new scale is the current scale times this gesture step, clamped
                            // to 1..4. At 3.5 with a factor of 1.5 it would be 5.25 and is held at
                            // 4; at 1 with a factor of 0.8 it stays at 1.
                            float s = Math.max(1f, Math.min(4f, iv.getScaleX() * d.getScaleFactor()));
                            iv.setScaleX(s);
                            iv.setScaleY(s);
                            return true;
                        }
                    });
            iv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // No pivot is set, so scaling happens around the view's centre.
                    return detector.onTouchEvent(event);
                }
            });
            return iv;
        }
    }
}
