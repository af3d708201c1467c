package com.welbelia.hongkong.wheelock.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Map;

/**
 * Rows of the clerk malfunction list: post_date, post_unit, post_code, post_type and post_class.
 */
public class PostListItemAdapter extends ArrayAdapter<Map<String, String>> {
    public PostListItemAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }
}
