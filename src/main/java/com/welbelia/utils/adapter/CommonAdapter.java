/*
 * Base adapter for lists whose rows share one layout. getView obtains a row through
 * ViewHolder.get, which reuses convertView's holder or inflates a new row. It then hands the
 * holder and the item to the subclass's convert.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter whose rows (one layout) are bound in convert.
 */
public abstract class CommonAdapter<T> extends ArrayAdapter<T> {
    private final int mLayoutId;

    /**
     * The layout id goes to ArrayAdapter as its resource and is also kept for ViewHolder.get.
     */
    public CommonAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(getContext(), convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
