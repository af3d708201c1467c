/*
 * Shows a single picture full page. The source argument is first tried as the id of a cached
 * matter. When that matter exists and the index falls inside its item list, the item's picture is
 * shown; otherwise the source itself is loaded as the picture address. The nested Builder packs
 * source and index into the fragment arguments and can itself travel in a Parcel.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * Shows the picture of an item: the item at the index of a cached matter, or the given picture.
 */
public class FulEditionFragment extends FulBaseFragment {
    /**
     * Tag under which the builder's pages are identified, taken from the class name.
     */
    public static final String PAGE_TAG = FulEditionFragment.class.getSimpleName();
    private static final String ARG_Source = "ARG_Source";
    private static final String ARG_Index = "ARG_Index";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_edition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.ful_pageTitle_Images_Note);
        String source = getArguments().getString(ARG_Source);
        int index = getArguments().getInt(ARG_Index);
        // The same source string is both the lookup key here and the fallback address below.
        FulMatter matter = FulDataManager.sCache.getMatter8id(source);
        String url = source;
        // Example: for a matter with three items, index 2 shows the last item, while index 3 or -1
        // fails the check and the source string is loaded instead.
        if (matter != null && index >= 0 && index < matter.getItemListCount()) {
            FulItem item = matter.getMatterList().get(index);
            // A local copy wins over the remote address whenever its path is non-empty.
            url = TextUtils.isEmpty(item.getLocalImageUrl()) ? item.getImageUrl() : item.getLocalImageUrl();
        }
        new ImageBuilder().display((ImageView) view.findViewById(R.id.pictureIv_ful_fragment_edition), url);
    }

    public static class Builder extends FulFragmentBuilder<FulEditionFragment> implements Parcelable {
        private final String mSource;
        private final int mIndex;

        public Builder(Context context, String source, int index) {
            super(context);
            mSource = source;
            mIndex = index;
        }

        /**
         * Reads in the order writeToParcel writes, string then int; changing one order without the
         * other mixes up the fields.
         */
        protected Builder(Parcel in) {
            mSource = in.readString();
            mIndex = in.readInt();
        }

        @Override
        public FulEditionFragment create() {
            FulEditionFragment fragment = new FulEditionFragment();
            Bundle args = new Bundle();
            args.putString(ARG_Source, mSource);
            args.putInt(ARG_Index, mIndex);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mSource);
            dest.writeInt(mIndex);
        }

        /**
         * Required by Parcelable so a builder can be rebuilt from a Parcel.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
