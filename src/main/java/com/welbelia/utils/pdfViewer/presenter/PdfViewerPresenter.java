/*
 * Runs PdfViewerHelper.download on the io scheduler and reports to the attached PdfViewerView on
 * the main thread: the loading UI first, then either the PDF file's URI or the failure UI. At most
 * one download subscription is live at a time; a new request or a detach cancels the previous one.
 */
package com.welbelia.utils.pdfViewer.presenter;

import android.net.Uri;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Downloads a PDF and hands the local file to the view.
 */
public class PdfViewerPresenter extends BasePresenter<PdfViewerView> {
    private Subscription mSubscription;

    public void updatePdfUi(final String pdfUrl) {
        if (!isViewAttached()) return;
        // Cancels a download still running, so a retry cannot be overtaken by an older result.
        if (mSubscription != null) mSubscription.unsubscribe();
        // Called before subscribing, on the caller's thread, so the loading UI shows at once.
        getView().showLoadingPdfUi();
        mSubscription = Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return PdfViewerHelper.download(pdfUrl);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // The view may have gone between the download finishing and this callback
                        // running on the main thread.
                        if (!isViewAttached()) return;
                        getView().showPdfUi(Uri.fromFile(file));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Errors are logged even after detach; the UI is only touched while a view
                        // is attached.
                        if (!isViewAttached()) return;
                        getView().showFailPdfUi();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // The super call has already dropped the view; unsubscribing stops any pending result from
        // being delivered.
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
