/*
 * Shows a list of parking places, each row labelled with its floor and space number. Tapping a row
 * opens that place's floor-plan image in the image module's preview page. Rows are built by
 * RemarkVh.newHolder and filled from the list passed to the constructor.
 */
package com.welbelia.fun.handover.creator.followUpList.followUpAppointment.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.handover.creator.R;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.RemarkBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean.FoaParkingPlaceBean;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class CarParkingSpaceInfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, so getItemCount, binding and click handling
     * all read the same list the caller holds.
     */
    private final ArrayList<FoaParkingPlaceBean> mCarParkingSpaceInfo;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public CarParkingSpaceInfoListAdapter(Context context, LayoutInflater layoutInflater, ArrayList<FoaParkingPlaceBean> carParkingSpaceInfo) {
        mCarParkingSpaceInfo = carParkingSpaceInfo;
        mLayoutInflater = layoutInflater;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RemarkVh.newHolder(mLayoutInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        final RemarkVh lHolder = (RemarkVh) holder2;
        FoaParkingPlaceBean item = mCarParkingSpaceInfo.get(position);
        // The floor and space number are joined with one space, e.g. floor "B1" and space "23"
        // give "B1 23".
        lHolder.mNameTv.setText((item.getCarParkingFloor() + " " + item.getSpaceNo()));

        lHolder.itemView.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                // The position is read again when the click happens, not captured at bind time,
                // because rows can shift after binding and the bound position would then point at
                // the wrong item.
                final int adapterPosition = lHolder.getAdapterPosition();
                FoaParkingPlaceBean item = mCarParkingSpaceInfo.get(adapterPosition);

                final ArrayList<String> listUrl = new ArrayList<>();
                listUrl.add(item.getCarParkingSpaceFloorPlan());
                // The preview gets a one-element list and start index 0, so it opens straight on
                // this floor plan, with original-size images switched on.
                ImageModule.getInstance().setShowOriginalImage(true).showMultiImagePreviewPage(mContext, listUrl, 0);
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


        private static RemarkVh newHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            return new RemarkVh(layoutInflater.inflate(
                    R.layout.fua_creator_item_car_park_space_info
                    , parent
                    , false));
        }

        public RemarkVh(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.nameTv_hoa_item_car_park_space_info);
            mIv = (ImageView) itemView.findViewById(R.id.iv_hoa_item_car_park_space_info);
        }

        public void bindTo(RemarkBean item) {

        }

    }
}
