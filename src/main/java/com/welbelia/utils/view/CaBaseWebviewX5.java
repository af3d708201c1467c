/*
 * Extends CaBaseWebview with a WebChromeClient that answers a page's file input. A set
 * PickImageListener takes precedence: the URIs its Observable emits go to the page, and an error
 * sends null. Otherwise an OpenFileListener is asked to start the chooser intent built from the
 * page's parameters, and the page is given null at once. With neither listener set, the WebView's
 * default handling applies. The setters return this so calls can be chained.
 */
package com.welbelia.utils.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import rx.functions.Action1;

/**
 * The web view of the web pages (an android.webkit.WebView here); a page's file input asks the
 * PickImageListener for images, or else starts a chooser through the OpenFileListener (whose
 * result does not come back, as the page is not told of activity results).
 */
public class CaBaseWebviewX5 extends CaBaseWebview {
    /**
     * Request code sent with the chooser intent so the host can recognise its result.
     */
    private static final int REQUEST_CODE_OPEN_FILE = 0x5f1;
    private OpenFileListener mOpenFileListener;
    private PickImageListener mPickImageListener;

    public interface CaBaseWebviewListener extends CaBaseWebview.CaBaseWebviewListener {
    }

    public interface OpenFileListener {
        void startActivityForResult(Intent intent, int requestCode);
    }

    public interface PickImageListener {
        rx.Observable<Uri[]> getOpenImagePickerActivity();
    }

    public CaBaseWebviewX5(Context context) {
        this(context, null);
    }

    public CaBaseWebviewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (mPickImageListener != null) {
                    // Runs on whatever scheduler the listener's Observable uses; each emitted
                    // array goes to the page, and an error sends null, telling the page that
                    // nothing was chosen.
                    mPickImageListener.getOpenImagePickerActivity().subscribe(new Action1<Uri[]>() {
                        @Override
                        public void call(Uri[] uris) {
                            callback.onReceiveValue(uris);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.onReceiveValue(null);
                        }
                    });
                    // True tells the WebView that this client will answer through the callback.
                    return true;
                }
                if (mOpenFileListener != null) {
                    mOpenFileListener.startActivityForResult(params.createIntent(), REQUEST_CODE_OPEN_FILE);
                    // Null is sent right away so the page's input is released; the file picked in
                    // the chooser does not reach the page.
                    callback.onReceiveValue(null);
                    return true;
                }
                // False leaves the request to the WebView's default handling.
                return false;
            }
        });
    }

    /**
     * An overload taking the narrowed listener type; it returns this for chaining.
     */
    public CaBaseWebviewX5 setCaBaseWebviewListener(CaBaseWebviewListener listener) {
        super.setCaBaseWebviewListener(listener);
        return this;
    }

    public CaBaseWebviewX5 setOpenFileActivityResultListener(OpenFileListener listener) {
        mOpenFileListener = listener;
        return this;
    }

    public CaBaseWebviewX5 setPickImageListener(PickImageListener listener) {
        mPickImageListener = listener;
        return this;
    }

    public void loadUrl(Uri uri) {
        // Passes the Uri's string form to the WebView's String loadUrl.
        loadUrl(uri.toString());
    }
}
