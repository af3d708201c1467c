/*
 * Shows a web page or an HTML string in an app webview, with an optional toolbar. The start
 * methods pack the url, the HTML, the title and two flags into the intent. onCreate reads them,
 * sets up the toolbar through PubToolBarManager, and wires webview listeners for app-page links,
 * page titles, file choosing and image picking. It then loads the url, or else the HTML. Back
 * presses either close at once or walk the web history, depending on a flag from the intent, and
 * the presenter attached in onCreate is detached in onDestroy.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.welbelia.fun.appPage.presenter.AppPageStarterPresenter;
import com.welbelia.fun.appPage.view.widget.AppPageWebviewX5;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.PubToolBarManager;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.mtr.shops.R;
import com.welbelia.utils.view.CaBaseWebviewX5;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * WebView页面
 */
public class WebViewActivity extends AppBaseActivity {


    public static final String GOOGLE_DRIVE_PREFIX = "http://docs.google.com/gview?embedded=true&url=";
    private static final String TAG = WebViewActivity.class.getSimpleName();
    private AppPageWebviewX5 mWebView;
    private AppPageStarterPresenter mAppPageStarterPresenter;
    private String mCurrentUrl;
    public static final String INTENT_GET_WEB_URL = "com.welbelia.cic_hp.intent.get_web_url";
    public static final String INTENT_GET_TITLE = "INTENT_GET_TITLE";
    public static final String INTENT_GET_HTML_CONTENT = "INTENT_GET_HTML_CONTENT";

    /**
     * onCreate reads this with a default of true, so an intent without this extra shows the bar.
     */
    public static final String INTENT_IF_SHOW_TITLE_BAR = "com.welbelia.cic_hp.intent.if_show_title_bar";
    public static final String EXTRA_isClickBack2Close = "EXTRA_isClickBack2Close";

    PubToolBarManager mToolBarManager;

    /**
     * 打开url 显示title bar
     *
     * @param context context
     * @param url     url
     */
    public static void start(Context context, String url) {
        // Defaults: no HTML content, an empty title (so the loaded page's title is used), the
        // title bar shown, and back steps through web history.
        start(context, url, null, "", true, false);
    }

    public static void start(Context context, String url, boolean isShowTitleBar, boolean isClickBack2Close) {
        start(context, url, null, "", isShowTitleBar, isClickBack2Close);
    }

    /**
     * The url is null, so onCreate falls through to loading the HTML string.
     */
    public static void start4htmlContent(Context context, String htmlContent, String title) {
        start(context, null, htmlContent, title, true, false);
    }

    public static void start(Context context, String url, String htmlContent, String title, boolean isShowTitleBar, boolean isClickBack2Close) {
        Intent intent = new Intent(context, WebViewActivity.class);

        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_GET_HTML_CONTENT, htmlContent);
        intent.putExtra(INTENT_GET_WEB_URL, url);
        intent.putExtra(INTENT_GET_TITLE, title);

        // 是否显示title bar
        intent.putExtra(INTENT_IF_SHOW_TITLE_BAR, isShowTitleBar);
        intent.putExtra(EXTRA_isClickBack2Close, isClickBack2Close);
        context.startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横屏时隐藏toolbar，竖屏时显示

        if (mToolBarManager != null) {
            Toolbar toolbar = mToolBarManager.getToolbar();
            if (toolbar != null) {
                // Only landscape and portrait change visibility. Any other orientation value
                // leaves the toolbar as it was.
                int orientation = newConfig.orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    toolbar.setVisibility(View.GONE);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_activity_webview);
        mAppPageStarterPresenter = new AppPageStarterPresenter();
        mAppPageStarterPresenter.attachView(this);
        Intent intent = getIntent();

        final String lPageTitle = intent.getStringExtra(INTENT_GET_TITLE);

        // 初始化ToolBar
        Toolbar lToolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);


        boolean isShowTitleBar = intent.getBooleanExtra(INTENT_IF_SHOW_TITLE_BAR, true);
        // The manager is created even when the bar is hidden, because the webview listeners below
        // still call it.
        mToolBarManager = new PubToolBarManager(this, lToolbar);
        if (isShowTitleBar) {
            mToolBarManager.getToolbar().setVisibility(View.VISIBLE);
            // init hides the optional buttons and sets the back icon. The navigation click goes to
            // onBackPressed, so it follows the same close-or-go-back rules as the hardware back
            // key.
            mToolBarManager.init();
            lToolbar.setNavigationOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    onBackPressed();
                }
            });
            mToolBarManager.setTitle(lPageTitle);
        } else {
            mToolBarManager.getToolbar().setVisibility(View.GONE);
        }

        //从intent中获取 url
        String url = intent.getStringExtra(INTENT_GET_WEB_URL);
        String htmlContent = intent.getStringExtra(INTENT_GET_HTML_CONTENT);


        //初始化webview
        Log.d("网页网址", "websize URL:" + url);
        mWebView = (AppPageWebviewX5) findViewById(R.id.webview_pub_activity_webview);
        mWebView.setZoomable(true);// 支持放大缩小
        mWebView.setAppPageWebviewListener(new AppPageWebviewX5.AppPageWebviewListener() {
            @Override
            public void startAppPage(String url) {
                // Marker substrings in the url control the navigation icon instead of opening a
                // page: the "without" markers remove the icon and the "need" markers restore the
                // back icon. Any other url goes to the presenter as an html page.
                if (url.contains("common/withoutCloseKey") || url.contains("common/withoutReturnKey")) {
                    // 不要关闭按键，也不要返回按键
                    mToolBarManager.getToolbar().setNavigationIcon(null);
                } else if (url.contains("common/needCloseKey") || url.contains("common/needReturnKey")) {
                    // 要关闭按键，写回退键
                    mToolBarManager.getToolbar().setNavigationIcon(com.welbelia.basic.R.drawable.pub_back);
                } else {
                    mAppPageStarterPresenter.startAppPage(url, "html");
                }

            }
        });

        mWebView.setCaBaseWebviewListener(new CaBaseWebviewX5.CaBaseWebviewListener() {
            @Override
            public void onPageFinished(String titleAndIcon, String pageUrl) {
                // Runs only when the intent gave no title, so a passed-in title is never replaced
                // by the page's own. mCurrentUrl is also recorded only in this case.
                if (TextUtils.isEmpty(lPageTitle)) {
                    Log.d(TAG, "onPageFinished: " + pageUrl);
                    mCurrentUrl = pageUrl;
                    // titleAndIcon is split on "|". "Club|icon.png" gives a title and a shown
                    // icon, "Club" gives a title and hides the icon, and "|" alone splits to an
                    // empty array, so nothing changes.
                    String[] split = titleAndIcon.split("\\|");
                    if (split.length > 0) {
                        mToolBarManager.setTitle(split[0]);
                        // 是否显示 club图标
                        if (split.length > 1) {
                            mToolBarManager.showIconImg(true)
                                    .setIconImg(split[1]);
                        } else {
                            mToolBarManager.showIconImg(false);
                        }
                    }
                }
            }
        });
        mWebView.setOpenFileActivityResultListener(new CaBaseWebviewX5.OpenFileListener() {
            @Override
            public void startActivityForResult(Intent intent, int code) {
                WebViewActivity.this.startActivityForResult(intent, code);
            }
        }).setPickImageListener(new CaBaseWebviewX5.PickImageListener() {
            @Override
            public Observable<Uri[]> getOpenImagePickerActivity() {
                // Each subscription opens a single-image picker. The result reaches the webview
                // only through this Observable: either one onNext with a one-element array
                // followed by onCompleted, or onError.
                return Observable.create(new Observable.OnSubscribe<Uri[]>() {
                    @Override
                    public void call(Subscriber<? super Uri[]> subscriber) {
                        // 打开系统图片选择器
                        ImageModule.SingleImgPicker1 singleImgPicker = new ImageModule.SingleImgPicker1() {
                            @Override
                            public void onSingleImgPickSucc(Uri buildIcon) {
                                // /storage/emulated/0
                                String sdPath = Environment.getExternalStorageDirectory().toString();
                                File file = new File(sdPath);

                                // 如果下面这个文件目录不存在，则创建这个目录
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                // 以时间毫秒为文件名
                                String name = System.currentTimeMillis() + ".jpg";
                                File file1 = new File(file, name);
                                saveToSystemGallery(buildIcon, file1);// 将图片保存到sd卡根目录中
                                // saveToSystemGallery deletes the file on a write error, so a
                                // missing file here means the copy failed, and the subscriber gets
                                // an error.
                                if (!file1.exists()) {
                                    subscriber.onError(new RuntimeException());
                                    return;
                                }
                                Uri uri = Uri.parse("file://" + file1.getPath());

                                subscriber.onNext(new Uri[]{uri});
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onSingleImgPickFail() {
                                subscriber.onError(new RuntimeException());
                            }

                        };
                        ImageModule.getInstance().createSingleImgPickerBuilder(getActivity(), singleImgPicker).setSelectCount(1).setSingleChooseMode().startPick();
                    }
                });
            }
        });


        // A url takes precedence over HTML content. If both are empty, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            Log.d("网页网址", "websize URL:" + url);

            mWebView.loadUrl(Uri.parse(url));
        } else if (!TextUtils.isEmpty(htmlContent)) {
            mWebView.loadHtmlContent(htmlContent);
        }

    }


    /**
     * Decodes the file at the uri's path, so the uri must point at a local file. Writes a JPEG at
     * quality 100. IO errors are printed and the incomplete file is deleted.
     */
    public void saveToSystemGallery(Uri uri, File file) {
        //把uri图片本身存为一个文件
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mAppPageStarterPresenter.detachView(false);
    }

    @Override
    public void onBackPressed() {
        // With back-to-close, back finishes even if the webview has history. Otherwise it steps
        // back through the web history. Only when there is no history does it reset the
        // language and close.
        if (isClickBack2Close()) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // 重新初始化语言
            AppConfiguration.initLanguage();
            finish();
        }
    }

    /**
     * Read from the intent on each back press. The default false means an intent without the extra
     * steps through history before closing.
     */
    private boolean isClickBack2Close() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(EXTRA_isClickBack2Close, false);
    }


}
