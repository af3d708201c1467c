// Stand-in for android-pdf-viewer 2.x (not served): shows a PDF as a vertical list of pages, each rendered
// at the view's width with android.graphics.pdf.PdfRenderer when it scrolls into sight.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the document as a scrolling ListView of page bitmaps, each rendered with
 * android.graphics.pdf.PdfRenderer at the list's width when its row is built. Each load first
 * closes the previous file and replaces the scroll handle and page listener. It then jumps to the
 * default page, clamped to the page count.
 */
public class PDFView extends FrameLayout {
    private final ListView mList;
    private ParcelFileDescriptor mFd;
    private PdfRenderer mRenderer;
    private DefaultScrollHandle mHandle;
    private OnPageChangeListener mPageListener;
    private int mPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        addView(mList);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int total) {
                if (total > 0 && first != mPage) {
                    mPage = first;
                    if (mHandle != null) mHandle.setPageNum(first + 1);
                    if (mPageListener != null) mPageListener.onPageChanged(first, total);
                }
            }
        });
    }

    /** Pages are always laid out at the view's width. */
    public void fitToWidth() {
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public PdfDocument.Meta getDocumentMeta() {
        // Returns an empty Meta here, unlike the library, which fills it from the open document's
        // metadata.
        return new PdfDocument.Meta();
    }

    /** PdfRenderer does not read the outline, so there are no bookmarks. */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    private void close() {
        try {
            if (mRenderer != null) mRenderer.close();
            if (mFd != null) mFd.close();
        } catch (IOException e) {
            Log.e("PDFView", "close", e);
        }
        mRenderer = null;
        mFd = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
        mList.setAdapter(null);
    }

    private void load(Configurator c) {
        close();
        if (mHandle != null) removeView(mHandle);
        mHandle = c.mScrollHandle;
        if (mHandle != null) addView(mHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        mPageListener = c.mOnPageChange;
        mPage = -1;
        try {
            mFd = getContext().getContentResolver().openFileDescriptor(c.mUri, "r");
            mRenderer = new PdfRenderer(mFd);
        } catch (IOException | RuntimeException e) {
            Log.e("PDFView", "load " + c.mUri, e);
            close();
            mList.setAdapter(null);
            return;
        }
        final int count = mRenderer.getPageCount();
        mList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mRenderer == null ? 0 : count;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
                try (PdfRenderer.Page page = mRenderer.openPage(position)) {
                    Bitmap bm = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bm.eraseColor(Color.WHITE);
                    page.render(bm, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    iv.setImageBitmap(bm);
                }
                return iv;
            }
        });
        if (c.mOnLoad != null) c.mOnLoad.loadComplete(count);
        mList.setSelection(Math.max(0, Math.min(c.mDefaultPage, count - 1)));
    }

    public class Configurator {
        private final Uri mUri;
        private int mDefaultPage;
        private OnPageChangeListener mOnPageChange;
        private OnLoadCompleteListener mOnLoad;
        private DefaultScrollHandle mScrollHandle;

        Configurator(Uri uri) {
            mUri = uri;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        /** Annotations are drawn as PdfRenderer draws them. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            mScrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
