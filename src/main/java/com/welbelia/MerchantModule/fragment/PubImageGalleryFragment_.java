/*
 * Subclasses PubImageGalleryFragment with AndroidAnnotations support. onCreate injects the URL
 * list and start index from the arguments, and the fragment registers itself as its own view
 * listener. Once the view is created, it looks up the gallery frame and calls initView. If the
 * parent builds no view, the gallery layout is inflated here, and FragmentBuilder_ sets the two
 * arguments.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welbelia.MerchantModule.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PubImageGalleryFragment_
    extends PubImageGalleryFragment
    implements HasViews, OnViewChangedListener
{

    public final static String M_URL_LIST_ARG = "mUrlList";
    public final static String M_ITEM_INDEX_ARG = "mItemIndex";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment while its own notifier is current, so onViewChanged is
        // hooked to that notifier and fires from onViewCreated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the gallery layout, which must contain the frame looked up in
        // onViewChanged.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so galleryFrameLayout is set and initView runs only after the
        // view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder that sets the arguments of this fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks the frame up through this class's findViewById, which searches the held content
        // view.
        galleryFrameLayout = ((FrameLayout) hasViews.findViewById(R.id.contentFl_image_gallery_fragment));
        initView();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Each argument is read only when its key is present; a missing index leaves
            // mItemIndex at its previous value.
            if (args_.containsKey(M_URL_LIST_ARG)) {
                mUrlList = args_.getStringArrayList(M_URL_LIST_ARG);
            }
            if (args_.containsKey(M_ITEM_INDEX_ARG)) {
                mItemIndex = args_.getInt(M_ITEM_INDEX_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PubImageGalleryFragment>
    {


        @Override
        public PubImageGalleryFragment build() {
            PubImageGalleryFragment_ fragment_ = new PubImageGalleryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mUrlList(ArrayList<String> mUrlList) {
            args.putStringArrayList(M_URL_LIST_ARG, mUrlList);
            return this;
        }

        public FragmentBuilder_ mItemIndex(int mItemIndex) {
            args.putInt(M_ITEM_INDEX_ARG, mItemIndex);
            return this;
        }

    }

}
