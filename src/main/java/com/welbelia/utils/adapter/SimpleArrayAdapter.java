/*
 * Base adapter, for example for a Spinner, with separate layouts for the closed row and the
 * drop-down rows. Both getView and getDropDownView obtain a ViewHolder for their own layout id.
 * Each then calls its own abstract convert method with the item and its position.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

/**
 * ArrayAdapter (e.g. for a Spinner) whose rows and drop-down rows are bound in convert methods.
 */
public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {
    private final int mLayoutId;
    private final int mDropDownLayoutId;

    /**
     * layoutId goes to ArrayAdapter as its resource and is also kept for getView. dropDownLayoutId
     * is used only in getDropDownView.
     */
    public SimpleArrayAdapter(Context context, int layoutId, int dropDownLayoutId) {
        super(context, layoutId);
        mLayoutId = layoutId;
        mDropDownLayoutId = dropDownLayoutId;
    }

    /**
     * Binds the closed (selected) row; the position is passed along with the item.
     */
    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    /**
     * Binds one row of the open drop-down list.
     */
    protected abstract void convert4DropDown(ViewHolder viewHolder, T item, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(getContext(), convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(getContext(), convertView, parent, mDropDownLayoutId);
        convert4DropDown(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
