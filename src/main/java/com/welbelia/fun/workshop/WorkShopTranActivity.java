/*
 * Invisible hop that checks a server setting and then forwards to the workshop web page. onCreate
 * reads FromType and asks the setting presenter to refresh. Its callback either requests the web
 * URL for the FromType carried in the callback argument or shows a "closed" message and finishes.
 * The URL callback opens WebViewActivity and finishes, so this activity never shows content of its
 * own. The loading, empty and fail callbacks of both presenters do nothing.
 */
package com.welbelia.fun.workshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.fun.webUrl.presenter.WebUrlFwPresenter;
import com.welbelia.basic.fun.webUrl.view.inter.WebUrlFwView;
import com.welbelia.basic.settinginfo.model.SettingInfoServerInterface;
import com.welbelia.basic.settinginfo.presenter.SettingInfoDetailPresenter;
import com.welbelia.basic.settinginfo.view.inter.SettingInfoDetailView;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.view.page.activity.WebViewActivity;

public class WorkShopTranActivity extends AppBaseActivity implements WebUrlFwView,
        SettingInfoDetailView {
    public static final String ARG_FromType = "ARG_FromType";
    private WebUrlFwPresenter mWebUrlFwPresenter;
    private SettingInfoDetailPresenter mSettingInfoDetailPresenter;

    /**
     * A non-Activity context, such as an Application or Service, must add FLAG_ACTIVITY_NEW_TASK,
     * or Android throws an AndroidRuntimeException from startActivity.
     */
    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, WorkShopTranActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ARG_FromType, fromType);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // If the extra is missing, FromType defaults to 1.
        int fromType = intent.getIntExtra(ARG_FromType, 1);

        // Both presenters are attached before the setting request is sent, so the callbacks below
        // can reach this view; the URL request is only made later, from showSettingInfoDetailUi.
        mWebUrlFwPresenter =
                new WebUrlFwPresenter(1);
        mWebUrlFwPresenter.attachView(this);

        mSettingInfoDetailPresenter = new SettingInfoDetailPresenter();
        mSettingInfoDetailPresenter.attachView(this);

        // update settingInfo first
        mSettingInfoDetailPresenter.updateSettingInfoDetail(fromType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both presenters, mirroring the attachView calls in onCreate.
        mSettingInfoDetailPresenter.detachView(false);
        mWebUrlFwPresenter.detachView(false);
    }

    @Override
    public void showLoadingSettingInfoDetailUi() {
        //不需要处理
    }

    @Override
    public void showSettingInfoDetailUi(SettingInfoServerInterface.GetSettingInfoDetailArg arg) {

        // The on/off decision comes from the presenter's stored bean, not from arg; arg only
        // supplies the FromType that is passed on to the URL request.
        if (mSettingInfoDetailPresenter.getSettingInfoBean().isCanUseWorkShop()) {
            // get the webUrl
            mWebUrlFwPresenter.updateWebUrlDetail(arg.getFromType());
        } else {
            // When the service is closed, the user sees the message and returns to the previous
            // screen, and no URL request is made.
            showInfo(com.welbelia.mtr.shops.R.string.workshop_This_service_is_closed);
            finish();
        }
    }

    @Override
    public void showEmptySettingInfoDetailUi() {
        //不需要处理
    }

    @Override
    public void showFailSettingInfoDetailUi() {

    }

    @Override
    public void showLoadingWebUrlDetailUi() {
        //不需要处理
    }

    @Override
    public void showWebUrlDetailUi(WebUrlBean webUrlBean) {
        String weburl = webUrlBean.getWebUrl();
        // The URL from the bean is passed on as is, with the workshop title string as the page
        // title.
        WebViewActivity.start(getContext(), weburl, null,
                getString(com.welbelia.mtr.shops.R.string.workshop_title), true
                , true);
        // Finishing removes this activity from the back stack, so Back from the web page skips it.
        finish();
    }

    @Override
    public void showEmptyWebUrlDetailUi() {

    }

    @Override
    public void showFailWebUrlDetailUi() {

    }
}
