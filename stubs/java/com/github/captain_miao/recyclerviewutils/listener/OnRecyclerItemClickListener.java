// Stand-in for captain_miao recyclerviewutils (not served): item click callback of a RecyclerView adapter.
package com.github.captain_miao.recyclerviewutils.listener;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onClick(View v, int position);
}
