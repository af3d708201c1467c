/*
 * Shows the images in mUrlList in a swipeable pager that opens at position mItemIndex. The pager
 * is created in code and added to galleryFrameLayout.
 */
package com.welbelia.MerchantModule.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.welbelia.utils.adapter.ImagesViewPageAdpater;

import java.util.ArrayList;

/**
 * Swipes through images, starting at mItemIndex. Built through PubImageGalleryFragment_.builder(), whose
 * view is fragment_image_gallery.
 */
public class PubImageGalleryFragment extends Fragment {
    FrameLayout galleryFrameLayout;
    ArrayList<String> mUrlList;
    int mItemIndex;

    void initView() {
        ViewPager pager = new ViewPager(getActivity());
        // A ViewPager needs a view id to save and restore its state, and generateViewId provides
        // one that does not clash with other generated ids.
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImagesViewPageAdpater(getActivity(), mUrlList, null, null));
        // The current item is set after the adapter, because before that the pager has no pages to
        // move to.
        pager.setCurrentItem(mItemIndex);
        galleryFrameLayout.addView(pager);
    }
}
