/*
 * Binds a list of MenuBean to item_home_menu cells, setting each cell's title and image. A click
 * on a cell's root view is forwarded with its position to the listener given to
 * setOnItemClickListener. The constructor keeps the caller's list itself, so item count and
 * content follow that list.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.mtr.shops.R;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.github.captain_miao.recyclerviewutils.listener.OnRecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecycleViewHolder> {

    public List<MenuBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnRecyclerItemClickListener listener;


    public RecyclerViewAdapter(Context context, List<MenuBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public RecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_menu,parent,false);
        RecycleViewHolder holder= new RecycleViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleViewHolder holder, final int position) {
        holder.getTxt_title().setText(mDatas.get(position).getMenuInfo());
        holder.getImg().setImageResource(mDatas.get(position).getImg());
        //根据语言模式采用不同的对大写的限制
        if (position == 2) {
            // chooseContentAccordingToLanguageMode returns one of the three Integer values
            // according to the current language. Only the mode that yields 1 shows position 2's
            // title in caps; the other modes leave its case as written.
            int currentLanguageInt = SysRes.chooseContentAccordingToLanguageMode(MMKVHelper.getCurrentLanguage(), Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
            holder.getTxt_title().setAllCaps(currentLanguageInt == 1);
        }else {
            // Set explicitly on every other position because holders are recycled, and a holder
            // last bound at position 2 could otherwise keep caps turned off.
            holder.getTxt_title().setAllCaps(true);
        }

        holder.getLl_root().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // listener is assigned only by setOnItemClickListener, so it has to be set before
                // the first click. position is the value captured when this holder was bound.
                listener.onClick(v,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }
}
