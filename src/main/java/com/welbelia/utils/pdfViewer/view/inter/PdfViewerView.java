package com.welbelia.utils.pdfViewer.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * A view showing one PDF fetched by PdfViewerPresenter.
 */
public interface PdfViewerView extends BaseView {
    void showLoadingPdfUi();

    void showFailPdfUi();

    void showPdfUi(Uri localPdfFile);
}
