/*
 * Downloads the PDF named by the intent's "url" extra into a cache file named from the app name
 * and the "title" extra, then shows it in a PDFView. A ViewAnimator switches among child 1 when
 * the document is shown, child 2 on failure, and child 0 when the failure view is tapped to retry.
 * The download runs on an RxJava io scheduler and reports back on the main thread. A cached file
 * is reused only when its size equals the length the server reports. Each new load or onDestroy
 * unsubscribes the pipeline held in mPdfSubscription.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.formMail.view.page;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;

import com.welbelia.hongkong.wheelock.savannah.fun.inboxMsg.view.base.InboxMsgTitleBarManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.helper.FileUtil;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FormMailPDFActivity extends AppBaseActivity {

    private InboxMsgTitleBarManager mToolBarManager;

    public Toolbar mToolbar;
    ViewAnimator mViewAnimator;

    PDFView PDFViewEleQuestion;
    View failTv;
    /**
     * Last page shown by the PDFView, starting at the first page (0). It is passed as the default
     * page on each load, so a reload returns to it.
     */
    private int mDefaultPage = 0;
    /**
     * The current download pipeline, replaced on each load.
     */
    private Subscription mPdfSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_mail_pdf);
        ButterKnife.bind(this);
        initView();
        AfterViews();
        // Starts the download at once, using the url and title extras the screen was opened with.
        showAnnouncePdfUi(getIntent().getStringExtra("url"),getIntent().getStringExtra("title"));

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending main-thread callback from updating the views of a
        // destroyed activity.
        if (mPdfSubscription != null) {
            mPdfSubscription.unsubscribe();
            mPdfSubscription = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_inbox_msg_title_bar);

        PDFViewEleQuestion =(PDFView) findViewById(R.id.PDFView_form_mail);
        failTv = findViewById(R.id.failTv_announce_fragment_detail);
        mViewAnimator = (ViewAnimator) findViewById(R.id.viewAnimator_announce_fragment_detail);
    }

    void AfterViews() {
        mToolBarManager = new InboxMsgTitleBarManager(this, mToolbar);
        mToolBarManager.init().setTitle(getIntent().getStringExtra("title"));
        // 设置工具栏开关
        mToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                onBackPressed();
            }
        });

        // Tapping the failure view switches back to child 0 and restarts the download with the
        // same extras.
        failTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                mViewAnimator.setDisplayedChild(0);
                showAnnouncePdfUi(getIntent().getStringExtra("url"),getIntent().getStringExtra("title"));
            }
        });

    }
    /**
     * Loads the file into the PDFView fitted to width, restores mDefaultPage and tracks page
     * changes, then shows child 1.
     */
    private void showAnnounceEleQuestionUi(Uri uri) {
        PDFViewEleQuestion.fitToWidth();
        PDFViewEleQuestion.fromUri(uri)
                .defaultPage(mDefaultPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        mDefaultPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // printBookmarksTree walks the table of contents, recursing into each
                        // bookmark that has children and adding one dash to sep per level.
                        PDFViewEleQuestion.getDocumentMeta();
                        printBookmarksTree(PDFViewEleQuestion.getTableOfContents(), "-");

                    }

                    public void printBookmarksTree(List<PdfDocument.Bookmark> tableOfContents, String sep) {
                        for (PdfDocument.Bookmark tocItem : tableOfContents) {
                            if (tocItem.hasChildren()) {
                                printBookmarksTree(tocItem.getChildren(), sep + "-");
                            }
                        }
                    }
                })
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

        mViewAnimator.setDisplayedChild(1);
    }

    private void showAnnouncePdfUi(final String url, final String title) {
        // Drops the earlier subscription first so a retry cannot deliver two results. Success
        // shows the PDF, while any error prints its stack trace and shows child 2.
        if (mPdfSubscription != null) {
            mPdfSubscription.unsubscribe();
        }
        mPdfSubscription = Observable.just(url)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<File>>() {
                    @Override
                    public Observable<File> call(String url) {
                        // The cache name joins the app name and the title, so an app name "App"
                        // and title "Lease" give "App_Lease.pdf", and the same title reuses one
                        // file.
                        String fileName = SysRes.getApplicationName(getContext()) + "_" + title + ".pdf";
                        return getFileObservable4Url(url, fileName);
                    }
                })
                .map(new Func1<File, Uri>() {
                    @Override
                    public Uri call(File file) {
                        return Uri.fromFile(file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Uri>() {
                    @Override
                    public void call(Uri uri) {
                        showAnnounceEleQuestionUi(uri);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mViewAnimator.setDisplayedChild(2);
                    }
                });
    }

    /**
     * Emits a local copy of fileURL. An existing file is kept only when its size matches the
     * server's reported length; otherwise it is deleted and downloaded again. Errors reach the
     * subscriber through onError.
     */
    private Observable<File> getFileObservable4Url(final String fileURL, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                File file = FileUtil.getDirFile(getContext(), "pdf", fileName);
                //  文件存在，进行下载量的判断，   下载量满足：采用现存文件；  下载量不满足：删除文件
                if (file.exists()) {
                    // HttpURLConnection.getContentLength also returns -1 when the length is
                    // unknown. A file's length is never negative, so the cached file is then
                    // treated as stale and downloaded again.
                    int fileLength = -1;
                    try {
                        URL url = new URL(fileURL);
                        HttpURLConnection conneccction = (HttpURLConnection)url.openConnection();
                        // The length check waits at most 10 seconds to connect. An IOException
                        // here fails the whole request, even though a cached file exists.
                        conneccction.setConnectTimeout(10000);
                        conneccction.setRequestMethod("GET");
                        fileLength = conneccction.getContentLength();
                        conneccction.disconnect();
                    } catch (IOException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }
                    if (fileLength == file.length()) {
                        Log.e("test","");
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                        return;
                    } else {
                        Log.e("test","");
                        file.delete();
                    }
                }

                try {
                    // The file is created empty before the stream is copied into it.
                    file.createNewFile();
                    InputStream inputStream = ConnectUtil.getInputStream(fileURL, null, 1);
                    if (inputStream != null) {
                        boolean result = ConnectUtil.DownloadFile(inputStream, file);
                        Log.d("test", "通告存儲地址：" + result);
                        if (result) {
                            subscriber.onNext(file);
                            subscriber.onCompleted();
                        } else {
                            // failed download: drop the partial file and report the error
                            file.delete();
                            subscriber.onError(new NoSuchElementException());
                        }
                    } else {
                        Log.d("test", "is: " + inputStream);
                        file.delete();
                        subscriber.onError(new NoSuchElementException());
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });

    }

}
