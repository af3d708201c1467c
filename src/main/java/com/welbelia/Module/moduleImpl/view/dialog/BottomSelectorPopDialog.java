/*
 * Builds a bottom sheet dialog in code from TextView rows in a vertical layout, shown full width
 * at the bottom of the screen. Options are set fluently, and the dialog is built on the first show
 * and then kept. Clicks are reported through Listener. An item click dismisses the dialog and
 * reports its index. The cancel row cancels the dialog, like the back key, and every cancel
 * reaches onCancelBtnClick through one cancel listener.
 */
package com.welbelia.Module.moduleImpl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom action sheet: an optional title, one button an item and a cancel button.
 */
public class BottomSelectorPopDialog {

    /**
     * index is the position in the items array given to the constructor. onCancelBtnClick fires on
     * any cancel of the dialog, not only on the button.
     */
    public interface Listener {
        void onBtnItemClick(int index);

        void onCancelBtnClick();
    }

    private final Context mContext;
    private final String[] mItems;
    private final int mItemColor;
    private String mTopTitle;
    private Listener mListener;
    private Dialog mDialog;

    /**
     * @param color a color value or a color resource id
     */
    public BottomSelectorPopDialog(Context context, String[] items, int color) {
        mContext = context;
        mItems = items;
        int c = color;
        // ContextCompat.getColor throws NotFoundException when the int is not a color resource,
        // and the value is then kept as the color itself.
        try {
            c = ContextCompat.getColor(context, color);
        } catch (Resources.NotFoundException e) {
            // not a resource id: callers also pass the resolved color itself
        }
        mItemColor = c;
    }

    public BottomSelectorPopDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    public BottomSelectorPopDialog setTopTitle(String title) {
        mTopTitle = title;
        return this;
    }

    public void show() {
        // Built once and reused, so setTopTitle only takes effect before the first show. The
        // listener is read at click time, so it may still change later.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private Dialog createDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no title row. The title row has no click handler.
        if (!TextUtils.isEmpty(mTopTitle)) {
            TextView title = newRow(mTopTitle, Color.GRAY);
            root.addView(title);
        }
        for (int i = 0; i < mItems.length; i++) {
            final int index = i;
            TextView item = newRow(mItems[i], mItemColor);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not fire the cancel listener, so an item click reports only
                    // onBtnItemClick.
                    dialog.dismiss();
                    if (mListener != null) mListener.onBtnItemClick(index);
                }
            });
            root.addView(item);
        }
        TextView cancel = newRow(mContext.getString(android.R.string.cancel), Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() sends the button through the OnCancelListener
                // below, the same path the back key takes.
                dialog.cancel();
            }
        });
        root.addView(cancel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) mListener.onCancelBtnClick();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background and MATCH_PARENT width drop the default dialog
            // frame, so the white rows span the screen edge to edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView newRow(String text, int color) {
        TextView tv = new TextView(mContext);
        // 14 dp in pixels: at density 3.0 this is 42 px on each side.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        // The single-argument setTextSize is in sp, so the text follows the user's font scale.
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }
}
