/*
 * Opens the camera on first launch, decodes the returned photo with ZXing and puts the decoded
 * text in a label. Text that contains a scheme separator is also handed to the app-page starter.
 * The scan button reruns the same capture, and each result comes back through onActivityResult,
 * keyed by REQUEST_SCAN.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.qrScanner.view.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mtr.shops.R;

/**
 * QR scanner: takes a photo with the camera, reads the QR code in it and shows its text; a web
 * link or app page in the code is opened.
 */
public class QrCodeResultActivity extends AppBaseActivity {
    private static final int REQUEST_SCAN = 1;
    private TextView mResultTv;

    public static void startQrScanner(Activity activity) {
        activity.startActivity(new Intent(activity, QrCodeResultActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_base);
        // The result layout is inflated into the shared base layout's fragment container instead
        // of being set as the content view, so the common toolbar stays above it.
        getLayoutInflater().inflate(R.layout.qr_scanner_activity_result, (ViewGroup) findViewById(R.id.container_fragment));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        new PubToolBarManager(this, toolbar).init().setTitle(R.string.qr_scanner_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mResultTv = (TextView) findViewById(R.id.resultTv_qr_scanner_activity_result);
        findViewById(R.id.scanBtn_qr_scanner_activity_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        // Only a fresh start opens the camera; after recreation, such as rotation,
        // savedInstanceState is non-null and the camera is not reopened over the shown result.
        if (savedInstanceState == null) {
            scan();
        }
    }

    private void scan() {
        // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the "data"
        // extra, and that thumbnail is what gets decoded.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, other request codes and empty results all leave the previous text
        // unchanged.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Pixels are copied row by row as ARGB ints with stride w into one array of w*h entries
        // (for example 160x120 gives 19200), the layout RGBLuminanceSource takes.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, pixels)))).getText();
            mResultTv.setText(text);
            // Any decoded text containing "://" is passed on to be opened; other text is only
            // shown.
            if (text.contains("://")) {
                getAppPageStarterPresenter().startAppPage(text);
            }
        } catch (NotFoundException e) {
            mResultTv.setText(R.string.qr_scanner_not_found);
        }
    }
}
