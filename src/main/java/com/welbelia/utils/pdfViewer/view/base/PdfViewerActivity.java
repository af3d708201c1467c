/*
 * Builds its whole layout in code: a toolbar whose back arrow finishes the activity, above a frame
 * that holds the PDFView, a progress spinner and a retry text, of which show keeps exactly one
 * visible. onCreate attaches a new PdfViewerPresenter and starts the download of the URL passed in
 * the intent. The presenter then switches the frame between loading, failure and PDF through the
 * PdfViewerView methods. Every onCreate, including one after a configuration change, starts a
 * fresh download, and onDestroy detaches the presenter, which cancels it. The activity also serves
 * as the BaseView for toasts, strings and dialogs.
 */
package com.welbelia.utils.pdfViewer.view.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.welbelia.utils.pdfViewer.presenter.PdfViewerPresenter;
import com.welbelia.utils.pdfViewer.view.inter.PdfViewerView;

/**
 * Shows a PDF given by URL under a title bar; the file is fetched into the cache dir first.
 * A failed fetch shows a text that retries when tapped. Its views are built in code.
 */
public class PdfViewerActivity extends AppCompatActivity implements PdfViewerView {
    private static final String EXTRA_TITLE = "pdfTitle";
    private static final String EXTRA_URL = "pdfUrl";
    private PdfViewerPresenter mPresenter;
    private PDFView mPdfView;
    private ProgressBar mProgress;
    private TextView mFailTv;

    /**
     * Title and URL travel as intent extras, read back in onCreate and again on retry.
     */
    public static void start(Context context, String title, String pdfUrl) {
        Intent intent = new Intent(context, PdfViewerActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, pdfUrl);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The toolbar is not installed as the action bar; it only shows the title and the
        // appcompat back arrow.
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(this);
        // A height of 0 with weight 1 lets the content frame fill all the space under the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mPdfView = new PDFView(this, null);
        content.addView(mPdfView);
        mProgress = new ProgressBar(this);
        content.addView(mProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailTv = new TextView(this);
        mFailTv.setText(com.welbelia.mtr.shops.R.string.util_toast_failed_get_data);
        mFailTv.setGravity(Gravity.CENTER);
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure text retries with the same URL from the intent.
                mPresenter.updatePdfUi(getIntent().getStringExtra(EXTRA_URL));
            }
        });
        content.addView(mFailTv);
        setContentView(root);

        // The presenter is attached only after setContentView, so the views exist when updatePdfUi
        // immediately calls showLoadingPdfUi.
        mPresenter = new PdfViewerPresenter();
        mPresenter.attachView(this);
        mPresenter.updatePdfUi(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels a running download, so its result never reaches this destroyed
        // activity.
        mPresenter.detachView(false);
    }

    private void show(View visible) {
        for (View v : new View[]{mPdfView, mProgress, mFailTv}) {
            // GONE rather than INVISIBLE, so the hidden views take no space in the frame.
            v.setVisibility(v == visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoadingPdfUi() {
        show(mProgress);
    }

    @Override
    public void showFailPdfUi() {
        show(mFailTv);
    }

    @Override
    public void showPdfUi(Uri localPdfFile) {
        show(mPdfView);
        // Loads the downloaded local file's URI, never the remote URL.
        mPdfView.fromUri(localPdfFile).load();
    }

    @Override
    public void showInfo(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getResourceString(int resId) {
        return getString(resId);
    }

    @Override
    public Context getContext() {
        // The activity itself is the context the presenter builds its dialogs on.
        return this;
    }

    @Override
    public void showDialog(AlertDialog.Builder builder) {
        builder.show();
    }
}
