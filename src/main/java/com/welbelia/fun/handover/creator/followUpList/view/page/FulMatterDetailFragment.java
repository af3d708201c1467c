/*
 * Lists the items of one matter, found in the shared cache by the fragment's matter id. A
 * ViewAnimator shows the list when the matter is found and its other child when it is not. Each
 * row shows the picture for picture items, a class name or the content text, the add time and an
 * issue summary. Tapping a row opens the item's detail through the container view; a RESULT_OK
 * from there sets the host activity's result to OK and steps this page back.
 */
package com.welbelia.fun.handover.creator.followUpList.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulFragmentBuilder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

import org.joda.time.DateTime;

/**
 * The items of a submitted matter (taken from the loaded matter list); an item opens its detail.
 */
public class FulMatterDetailFragment extends FulBaseFragment {
    public static final String PAGE_TAG = FulMatterDetailFragment.class.getSimpleName();
    private static final String ARG_MatterPlaceId = "ARG_MatterPlaceId";
    /**
     * Set in onViewCreated and read by the adapter on every bind, count and click.
     */
    private FulMatter mMatter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ful_creator_fragment_matter_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getToolBarManager().setTitle(R.string.handover_title_Item_Details);
        mMatter = FulDataManager.sCache.getMatter8id(getMatterId());
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_ful_fragment_matter_detail);
        ((ViewAnimator) view.findViewById(R.id.viewAnimator_ful_fragment_matter_detail)).setDisplayedChild(mMatter == null ? 1 : 0);
        // Child 1 is shown when no cached matter has this id, child 0 otherwise; returning here
        // leaves the list without an adapter.
        if (mMatter == null) return;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The holder carries no fields; row views are looked up again on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ful_creator_item_detail_matter, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                FulItem item = mMatter.getMatterList().get(position);
                View v = holder.itemView;
                ImageView iv = (ImageView) v.findViewById(R.id.Iv_ful_item_detail_matter);
                SysRes.setVisibleOrGone(iv, item.isPictureItemType());
                // Non-picture rows hide the image and skip loading it.
                if (item.isPictureItemType()) new ImageBuilder().display(iv, item.getImageUrl());
                ((TextView) v.findViewById(R.id.contentTv_ful_item_detail_matter)).setText(TextUtils.isEmpty(
                        item.getWorkTrayMalfunctionClassName()) ? item.getContentStr() : item.getWorkTrayMalfunctionClassName());
                // A missing add time shows as an empty string; otherwise the pattern yyyy/MM/dd
                // HH:mm prints a 24-hour clock.
                DateTime time = item.getAddTime();
                ((TextView) v.findViewById(R.id.TimeTv_ful_item_detail_matter)).setText(time == null ? "" : time.toString("yyyy/MM/dd HH:mm"));
                ((TextView) v.findViewById(R.id.MatterSumTv_ful_item_detail_matter)).setText(item.getIssueMalfunctionClassNameList());
                // Hidden on every row, so items cannot be removed from this page.
                SysRes.setVisibleOrGone(v.findViewById(R.id.deleteIv_ful_item_detail_matter), false);
                // The position is read when the row is tapped rather than when it was bound, so
                // the item matches the row's place at click time.
                v.setOnClickListener(view1 -> showItemDetail(mMatter.getMatterList().get(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return mMatter.getItemListCount();
            }
        });
    }

    private void showItemDetail(FulItem item) {
        // Result codes other than RESULT_OK are ignored, and an error is only printed. On OK, the
        // fragment that started the request supplies the activity whose result is set, and then
        // the container goes back a page.
        getContainerView().showFulItemDetailV2(getActivity(), this, item).subscribe(result -> {
            if (result.resultCode() == Activity.RESULT_OK) {
                result.targetUI().getActivity().setResult(Activity.RESULT_OK);
                result.targetUI().getContainerView().pageBack();
            }
        }, Throwable::printStackTrace);
    }

    public static class Builder extends FulFragmentBuilder<FulMatterDetailFragment> implements Parcelable {
        private final String mMatterId;
        private final String mMatterPlaceId;

        /**
         * The place id is stored in the arguments next to the matter id.
         */
        public Builder(Context context, String matterId, String matterPlaceId) {
            super(context);
            mMatterId = matterId;
            mMatterPlaceId = matterPlaceId;
        }

        /**
         * Reads the two strings in the order writeToParcel writes them: matter id, then place id.
         */
        protected Builder(Parcel in) {
            mMatterId = in.readString();
            mMatterPlaceId = in.readString();
        }

        @Override
        public FulMatterDetailFragment create() {
            FulMatterDetailFragment fragment = new FulMatterDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_MatterId, mMatterId);
            args.putString(ARG_MatterPlaceId, mMatterPlaceId);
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
            dest.writeString(mMatterId);
            dest.writeString(mMatterPlaceId);
        }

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
