/*
 * Adds horizontal spacing to items of a two-column RecyclerView list. The constructor converts
 * 12dp to pixels once. getItemOffsets then gives items at even adapter positions that margin on
 * both left and right, and items at odd positions only a right margin.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.main.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列列表的间隔ItemDecoration
 *
 */
public class CommonDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public CommonDecoration(Context context) {
        margin = dip2px(context, 12);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.0, 12 * 2 + 0.5
        // = 24.5, which truncates to 24.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) % 2 == 0) {// 设置左边的
            outRect.set(margin, 0, margin, 0);
        } else {// 设置右边的
            outRect.set(0, 0, margin, 0);
        }
    }
}
