// Stand-in for android-pdf-viewer 2.x (not served): a label at the viewer's right edge showing the current page.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {
    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setTextColor(Color.WHITE);
        int p = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
    }

    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }
}
