/*
 * Hosts the merchant list under an advertisement banner. It inflates a layout with an image pager,
 * an indicator and a frame, embeds MerchantItemListFragment in that frame as a child fragment, and
 * fills the pager from an ads request. onAttach reads configuration, sends a tracking event and
 * starts the ads request. The result is parsed into mAdsImageBeans and drawn by updateUi, at once
 * if the view exists or later from initUi in onCreateView, so either order of response and view
 * creation shows the banner. The merchant class is shared through the Builder's static field, and
 * tapping a banner opens a merchant detail page or a web page and reports the visit.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.BaseServerResultHandler;
import com.welbelia.MerchantModule.Util.CommonServerResultHandler;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.Util.MerchantRequesterList;
import com.welbelia.MerchantModule.bean.AdsImageBean;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.MerchantModule.view.base.MerchantBaseFragment;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class MerchantItemListFragmentV2 extends MerchantBaseFragment {

    /**
     * Simple class name, returned as the page tag by the builder.
     */
    public static final String PAGE_TAG = MerchantItemListFragmentV2.class.getSimpleName();

    private MerchantItemListUiFactory mUiFactory;
    private ArrayAdapter<MerchantItem> mAdapter;
    private MerchantConfiguration mConfiguration;
    private Locale mCurrentLanguageMode;
    private OnModuleFragmentListener mListener;
    private int language;

    private ViewPager mViewPager;
    private CirclePageIndicator mCirclePageIndicator;
    /**
     * Starts empty rather than null so initUi and updateUi can check and iterate it before any ads
     * arrive.
     */
    private ArrayList<AdsImageBean> mAdsImageBeans = new ArrayList<>();

    public static class Builder extends MerchantFragmentBuilder<MerchantItemListFragmentV2> {

        /**
         * Static, so a value set through any Builder is shared by every instance of this fragment
         * and read as Builder.mMerchantClass. It stays null until setMerchantClass is called.
         */
        private static MerchantClass mMerchantClass;

        public Builder(Context context) {
            super(context);
        }

        public Builder setMerchantClass(MerchantClass merchantClass) {
            this.mMerchantClass = merchantClass;
            return this;
        }

        @Override
        public MerchantItemListFragmentV2 create() {
            // Passes no arguments; the fragment reads the merchant class from the static builder
            // field instead.
            return new MerchantItemListFragmentV2();
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initArgs must come before requestGetAds, which reads mConfiguration and language.
        initArgs();
        getServicesGAPresenter().sendServicesTracker_Home_Enter();
        requestGetAds();
    }

    @Override
    public void onResume() {
        // Page analytics start here and are paired with onPageEnd in onPause under the same page
        // name.
        super.onResume();
        //页面开始
        MobclickAgent.onPageStart("服务-首页-商户列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("服务-首页-商户列表");
        MobclickAgent.onPause(getContext());
    }

    void initArgs() {
        mConfiguration = MerchantConfiguration.getInstance();
        MerchantUiFactory factory = mConfiguration.getUiFactory();
        mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();
        // Language code sent to the server and appended to banner links: 1 when the current
        // locale's language is "en", 2 for any other language.
        if (mCurrentLanguageMode.getLanguage().equals("en")) {
            language = 1;
        } else {
            language = 2;
        }
        mUiFactory = factory.CreateNecessityItemListUIfactory(getActivity(), mConfiguration);
        mAdapter = mUiFactory.CreateListAdapter(getActivity());
        mListener = MerchantConfiguration.getInstance().getOnModuleFragmentListener();
    }

    private void requestGetAds() {
        // Requests the banner list for this estate, device, app code, merchant class English name
        // and language. Builder.mMerchantClass must already be set, or this dereference throws.
        HttpRequestable httpRequestable = MerchantRequesterList.GetAdsListReturnData.getInstance(
                mConfiguration.getEstate().getEstateName(),
                SysRes.getDeviceUniqueID(getActivity()),
                mConfiguration.getEstate().getAppCode(),
                Builder.mMerchantClass.getEngName(),
                2L,
                language
        );
        ServerRequest.getInstance().createBuilder(getActivity(), httpRequestable)
                .setDebugMode()
                .setServerOption(mConfiguration.getServerOption())
                .setOnReceiveHttpResultListener(getAdsImage())
                .start();
    }

    private ServerRequest.OnReceiveHttpResultListener getAdsImage() {

        return new OnReceiveHttpSuccResultListener(getActivity()) {
            @Override
            public void OnReceiveSuccHttpResult(String url, String result) {

                handleServerResult(result);
            }

            // A failed request leaves the banner as it was.
            @Override
            public void OnReceiveFailHttpResult(String url, String result) {

            }
        };
    }

    private void handleServerResult(String responseResult) {
        // Only the success callback is handled, and the data string it receives is passed on to
        // parseResultData.
        CommonServerResultHandler.Listener listener = new CommonServerResultHandler.Listener() {
            @Override
            protected void onResultSucc(BaseServerResultHandler.RequestStatus requestStatus, String dataObj) {
                parseResultData(dataObj);
            }
        };
        CommonServerResultHandler resultHandler =
                new CommonServerResultHandler(getActivity(), responseResult, listener);
        resultHandler.start();
    }

    private void parseResultData(String resultJSONstr) {
        Gson gson = new Gson();
        TypeToken<ArrayList<AdsImageBean>> token =
                new TypeToken<ArrayList<AdsImageBean>>() {
                };
        // Replaces the whole list, then redraws the pager from it once the pager views exist.
        mAdsImageBeans = gson.fromJson(resultJSONstr, token.getType());
        // A null parse result becomes an empty list, so later size checks and iteration do not
        // throw.
        if (mAdsImageBeans == null) {
            mAdsImageBeans = new ArrayList<>();
        }
        // If the view is not built yet, initUi in onCreateView draws the banner later.
        if (mViewPager != null) {
            updateUi();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_merchant_list, container, false);
        final FrameLayout contentView_fl = (FrameLayout) layout.findViewById(R.id.merchant_list);
        mViewPager = (ViewPager) layout.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpager);
        mCirclePageIndicator = (CirclePageIndicator) layout.findViewById(R.id.MerchantModule_MerchantDetail_imageViewpagerIndicator);
        // Embeds the plain list fragment in the frame through the child fragment manager, passing
        // the shared merchant class and the configured logging flag.
        new MerchantItemListFragment.Builder(getActivity())
                .setMerchantClass(Builder.mMerchantClass)
                .setIfLog(mConfiguration.isIfLog())
                .add2View(contentView_fl, getChildFragmentManager());
        initViewPager();
        initUi();
        return layout;
    }


    private void initViewPager() {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 4:3 ratio, dividing before multiplying: a 1080-pixel width gives 1080 / 4 * 3 =
        // 810, and a 1081-pixel width also gives 810.
        int height = width / 4 * 3;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = height;
        layoutParams.width = width;
        mViewPager.setLayoutParams(layoutParams);
    }

    private void initUi() {
        // Draws only if ads arrived before the view was built; otherwise parseResultData draws
        // them when they arrive.
        if (mAdsImageBeans != null && mAdsImageBeans.size() > 0) {
            updateUi();
        }
    }

    private void updateUi() {
        final ArrayList<String> path = new ArrayList<>();
        ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
            @Override
            public void onItemClick(ImageView view, int position) {
                // The position indexes mAdsImageBeans directly, which lines up with the path list
                // while ads exist. With no ads, the single placeholder page does nothing when
                // tapped.
                if (mAdsImageBeans.size() > 0) {
                    AdsImageBean item = mAdsImageBeans.get(position);
                    MerchantItem merchantItem = new MerchantItem();
                    if (item != null) {
                        // For type 1 the point value is a shop id and must parse as a decimal
                        // long, or parseLong throws NumberFormatException. Any other type treats
                        // the point value as a link.
                        if (item.getType() == 1) {
                            merchantItem.setShopId(Long.parseLong(item.getPointValue()));
                            new MerchantDetailFragment.Builder(getActivity(), Builder.mMerchantClass, merchantItem, "Merchantlist")
                                    .setDebugMode()
                                    .display();
                        } else {

                            String link = item.getPointValue();

                            // The query parameters are appended straight onto the link, with no
                            // separator added here. They carry the estate, device id, registration
                            // id, language code, IP address and client type 2.
                            String param = "Estate="
                                    + mConfiguration.getEstate().getEstateName()
                                    + "&DeviceIdentification="
                                    + SysRes.getDeviceUniqueID(getActivity())
                                    + "&RegistrationID="
                                    + mConfiguration.getRegistrationID()
                                    + "&Language=" + language
                                    + "&Ip="
                                    + SysRes.getIPAddress(true)
                                    + "&ClientType=2";
                            String bannerId = String.valueOf(item.getBannerId());
                            getServicesGAPresenter().sendServicesTracker_PromotionLink_Enter(bannerId, item.getTitle());
                            new PubWebFragment.Builder(getActivity(), link + param, "服务-应用推广页面")
                                    .display();
                            if (mListener != null) {
                                mListener.setShellUi(getActivity(), item.getTitle());
                            }
                        }

                        // Both branches report the banner visit with its id.
                        doVisit2OpenBannerDetailPage(item.getBannerId());
                    }
                }

            }
        };


        ImageBuilder imageBuilder = new ImageBuilder()
                .setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_4_3)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        for (AdsImageBean ads : mAdsImageBeans) {
            path.add(ads.getImagesUrl());
        }
        // With no ads, an empty path is inserted so the adapter still has one page to show.
        if (path.size() == 0) {
            path.add(0, "");
        }
        // Skipped when detached, because the adapter needs an Activity and the ads response can
        // arrive after the fragment leaves.
        if (getActivity() != null) {

            ImagesViewPageAdpater adpater = new ImagesViewPageAdpater(
                    getActivity(), path, imageBuilder, onImageClickListener);
            adpater.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            mViewPager.setAdapter(adpater);
            // A single page hides the indicator and does not auto-switch. Two or more pages bind
            // the indicator and start switching with a 3000 interval.
            if (path.size() < 2) {
                mCirclePageIndicator.setVisibility(View.INVISIBLE);
            } else {
                mCirclePageIndicator.setVisibility(View.VISIBLE);
                mCirclePageIndicator.setViewPager(mViewPager);
                SysRes.startSwitchViewPager(mViewPager, 3000);
            }
        }
    }

    //-------------商户推广的打点----------------------
    private void doVisit2OpenBannerDetailPage(long bannerId){
        // Reports that a banner's detail page was opened, identified by app code, device id and
        // banner id.
        VisitStatisticsRequesterList.DoVisit requester = VisitStatisticsRequesterList.DoVisit.newOpenAdsDetailPageInstance(
                mConfiguration.getEstate().getAppCode(),
                SysRes.getDeviceUniqueID(getActivity()),
                bannerId,
                0L);
        startDoVisitRequest(requester);
    }

    private void startDoVisitRequest(VisitStatisticsRequesterList.DoVisit httpRequestable) {
        // Uses the merchant background server option, chosen by the configured release flag,
        // instead of the configured option used for ads. No result listener is attached.
        ServerOption serverOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(
                this.mConfiguration.isIfRelease());
        ServerRequest.getInstance().createBuilder(getActivity(), httpRequestable)
                .setServerOption(serverOption)
                .setDebugMode()
                .start();
    }
}
