/*
 * Holds the title and icon views of one home-menu item. They are looked up once, when the holder
 * is built, so binding does not search for them again.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.mtr.shops.R;

/** One home tile (item_home_menu): icon and title. */
public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final ImageView mImg;

    public RecycleViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.titleTv_item_home_menu);
        mImg = (ImageView) itemView.findViewById(R.id.iconIv_item_home_menu);
    }

    public TextView getTxt_title() {
        return mTitle;
    }

    public ImageView getImg() {
        return mImg;
    }

    /**
     * The root is the item view itself, as passed to the constructor.
     */
    public View getLl_root() {
        return itemView;
    }
}
