/*
 * Shows a list of parking spaces with one row per bean; each row's text joins the floor and the
 * space number. Tapping a row opens a full-size image preview of that space's floor plan, or of a
 * bundled placeholder drawable when the bean has no plan. The adapter keeps the list reference it
 * is given. Both binding and clicks index into that list at the time they run.
 */
package com.welbelia.fun.handover.creator.handoverAppointment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean.HoaParkingPlaceBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class CarParkingSpaceInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    /**
     * Must not be null: getItemCount, onBindViewHolder and the click handler all read it directly.
     */
    private final ArrayList<HoaParkingPlaceBean> mCarParkingSpaceInfo;
    private Context mContext;

    public CarParkingSpaceInfoListAdapter(Context context,
                                          LayoutInflater inflater,
                                          ArrayList<HoaParkingPlaceBean> beans) {

        mCarParkingSpaceInfo = beans;
        mLayoutInflater = inflater;
        mContext =  context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return RemarkVh.newHolder(mLayoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final RemarkVh lHolder = (RemarkVh) holder;

        HoaParkingPlaceBean bean = mCarParkingSpaceInfo.get(position);

        // String concatenation, so floor "B1" and space "23" give "B1 23"; a null part prints as
        // "null".
        lHolder.mNameTv.setText(bean.getCarParkingFloor() + " " +bean.getSpaceNo());

        lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                super.showMethodPathInLogCat();
                // The position is read again at click time rather than captured at bind time,
                // because the row may have moved since it was bound. NO_POSITION means the holder
                // no longer maps to an item, so the tap is dropped.
                int adapterPosition = lHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                HoaParkingPlaceBean bean = mCarParkingSpaceInfo.get(adapterPosition);

                ArrayList<String> imageUrls=new ArrayList<>();
                String imagePath = bean.getCarParkingSpaceFloorPlan();

                String localPath= ImageModule.getDrawablePathUrl(R.drawable.loading_bg_cn_1_1);

                // fall back to the local placeholder when there is no floor plan
                if(!TextUtils.isEmpty(imagePath)){
                    imageUrls.add(imagePath);
                }else {
                    imageUrls.add(localPath);
                }

                // The preview always gets a one-element list and opens at index 0, with
                // original-size images turned on first.
                ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(mContext,imageUrls,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCarParkingSpaceInfo.size();
    }

    public static class RemarkVh extends RecyclerView.ViewHolder {

        TextView mNameTv;
        ImageView mIv;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        private static RemarkVh newHolder(LayoutInflater inflater, ViewGroup parent) {

            return new RemarkVh(
                    inflater.inflate(R.layout.hoa_creator_item_car_park_space_info, parent, false)
            );
        }

        public RemarkVh(View itemView) {
            super(itemView);
            // The two fields are filled by findViewById below, so the layout must contain both
            // ids; otherwise they stay null and binding throws.
            ButterKnife.bind(this, itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_hoa_item_car_park_space_info);
            mIv = (ImageView) itemView.findViewById(R.id.iv_hoa_item_car_park_space_info);

        }

        public void bindTo(RemarkBean bean) {

        }
    }
}
