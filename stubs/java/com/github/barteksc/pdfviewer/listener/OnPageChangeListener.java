// Stand-in for android-pdf-viewer 2.x (not served): called when the page on screen changes (page from 0).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
