/*
 * Shows one merchant's detail page: it fetches the detail from the server, fills an image
 * carousel, a description and action buttons, and routes button clicks to a callback built by the
 * configured UI factory. AfterInject reads the shared MerchantConfiguration, builds the UI factory
 * and callback, and starts the detail request. The response is parsed into mMerchantDetail, and
 * AfterViews then sizes the pager and updates the views. Each action method returns early until
 * mMerchantDetail is set, then sends analytics trackers and a visit record with its own code and
 * hands off to the callback or a web or PDF page. The nested Builder creates the subclass instance
 * with the merchant class, item and action source as arguments.
 */
package com.welbelia.MerchantModule.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.Util.MerchantFragmentBuilder;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.base.BaseModuleFragment;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.Module.HkProject.serverRequestUtils.HkMerchantRequesterList;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.HkProject.serverRequestUtils.VisitStatisticsRequesterList;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.mainland.publibs.imagemodule.ImageModule;
import com.welbelia.utils.adapter.ImagesViewPageAdpater;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.view.base.PdfViewerActivity;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.PhoneHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.OnReceiveHttpSuccResultListener;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Locale;

public class MerchantDetailFragment extends BaseModuleFragment {

    private static final String PAGE_TAG = MerchantDetailFragment.class.getSimpleName();

    /**
     * Singleton configuration that supplies language, estate, server option, user info, text size
     * and the UI factory.
     */
    private MerchantConfiguration mConfiguration;
    private MerchantDetailUiFactory mUiFactory;
    private MerchantDetailCallBack mCallBack;

    /**
     * 标明当前语言模式
     */
    private Locale mCurrentLanguageMode;

    /**
     * Last favourite state reported by the callback in initUi; the toggle button is set from it.
     */
    boolean mIsInFavourite;

    /**
     * These view fields are package-private so the subclass can bind them from the inflated layout
     * in onViewChanged; they stay null until then.
     */
    TextView mDescTextView;
    View mOrderView;
    CirclePageIndicator mCirclePageIndicator;
    View mPhoneView;
    View mMenuView;
    View mProductListView;
    ViewPager mViewPager;
    ToggleButton mFavouriteToggleButton;

    /**
     * Set from the fragment arguments before AfterInject runs; AfterInject reads the shop id and
     * name from mMerchantItem, so it must be present.
     */
    MerchantItem mMerchantItem;
    MerchantClass mMerchantClass;

    /**
     * Null until a detail response with at least one element is parsed; every action method
     * returns early while it is null.
     */
    private MerchantDetail mMerchantDetail;

    /**
     * Read from the configuration at the end of each AfterInject; initUi passes the merchant name
     * to it as the shell title.
     */
    private OnModuleFragmentListener mListener;

    public MerchantDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计：
        MobclickAgent.onPageStart("服务-商户详情页");
        MobclickAgent.onResume(this.getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计：
        MobclickAgent.onPageEnd("服务-商户详情页");
        MobclickAgent.onPause(this.getContext());
    }

    /**
     * Runs from the subclass's init_ before onCreate, again from updateDatasBeforeReAttach, and
     * from checkLanguageChange when the language differs. Each run refreshes the language,
     * rebuilds the UI factory and callback, sends the detail-enter tracker and starts a new detail
     * request. onCreateView needs mUiFactory, so this must run before the view is inflated.
     */
    void AfterInject() {
        mConfiguration = MerchantConfiguration.getInstance();
        mCurrentLanguageMode = mConfiguration.getCurrentLanguageMode();

        mUiFactory = mConfiguration.getUiFactory().CreateNecessityDetailUIfactory(getActivity(), mConfiguration, mMerchantClass);

        mCallBack = mUiFactory.createCallBack();

        long merchantId = mMerchantItem.getShopId();
        final String merchantName = mMerchantItem.getName(mCurrentLanguageMode);
        // Builder.create puts this value into the same bundle as the merchant class and item.
        final String actionSource = getArguments().getString("ARG_ActionSource");
        getServicesGAPresenter().sendServicesTracker_Detail_Enter(actionSource, String.valueOf(merchantId), merchantName);

        final String communityName = mConfiguration.getEstate().getEstateName();
        HkMerchantRequesterList.GetShopDetailsV2 getShopDetailsV2 = new HkMerchantRequesterList.GetShopDetailsV2(communityName, merchantId);
        ServerOption serverOption = mConfiguration.getServerOption();
        // The request is asynchronous, so the handlers below run later, possibly after the
        // fragment has been removed.
        ServerRequest
                .getInstance()
                .createBuilder(getActivity(), getShopDetailsV2)
                .setServerOption(serverOption)
                .setTranProgressDialogSerReqListener(null)
                .setDebugMode()
                .setOnReceiveHttpResultListener(new OnReceiveHttpSuccResultListener(getActivity()) {
                    @Override
                    public void OnReceiveSuccHttpResult(String requestTag, String response) {
                        // Drops the response once the fragment is no longer attached, because
                        // getActivity() can then return null.
                        if (!isAdded()) {
                            return;
                        }
                        afterGetShopDetailsV2(response);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String requestTag, String response) {
                        if (!isAdded()) {
                            return;
                        }
                        Toast.Short(getActivity(), getActivity().getString(R.string.util_toast_network_fail));
                    }
                }).start();

        //监听：
        mListener = mConfiguration.getOnModuleFragmentListener();
    }

    /**
     * Parses the response as a JSON array of details and keeps the first element. An empty array
     * makes get throw inside the try, and an empty response makes fromJson return null so get
     * throws there too; in both cases mMerchantDetail keeps its earlier value. AfterViews runs
     * either way, so the views are refreshed with whatever detail is present.
     */
    private void afterGetShopDetailsV2(String response) {
        Gson gson = new Gson();
        ArrayList<MerchantDetail> merchantDetailArrayList = gson
                .fromJson(response, new TypeToken<ArrayList<MerchantDetail>>() {
                }.getType());
        try {
            mMerchantDetail = merchantDetailArrayList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AfterViews();
    }


    /**
     * The layout id comes from the UI factory built in AfterInject, so the layout can differ by
     * merchant class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(mUiFactory.createContentLayoutId(), container, false);

    }

    /**
     * Called from onViewChanged once the views are bound, and again from afterGetShopDetailsV2
     * when the detail arrives. On the first call mMerchantDetail may still be null, and the steps
     * that depend on it then do nothing.
     */
    void AfterViews() {
        initViewPager();
        checkLanguageChange();
        checkView();
        initUi();
    }

    private void checkView() {

    }

    /**
     * Sizes the pager to the full screen width with a 4:3 aspect. The division happens before the
     * multiply, so a 1080 px width gives 1080 / 4 = 270, times 3 = 810 px, and a 1081 px width
     * also gives 810 px.
     */
    private void initViewPager() {
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPx = widthPixels / 4 * 3;
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = heightPx;
        linearParams.width = widthPixels;
        mViewPager.setLayoutParams(linearParams);
    }

    /**
     * 判断语言变化
     *
     * @return true不变，false变化
     */
    private boolean checkLanguageChange() {
        // Compares against the language captured in the last AfterInject. On a change, AfterInject
        // captures the new language and requests the detail again, so the text is fetched in that
        // language.
        Locale languageNow = MerchantConfiguration.getInstance().getCurrentLanguageMode();
        if (mCurrentLanguageMode.equals(languageNow)) {
            return true;
        }
        AfterInject();
        return false;
    }

    /**
     * Sets the shell title only when a listener exists and the detail has a name for the current
     * language. The callback then sets up its own shell UI even if the detail is still null.
     */
    private void initUi() {
        //监听：
        if (mListener != null) {
            if (mMerchantDetail != null) {
                String title = mMerchantDetail.getName(mCurrentLanguageMode);
                if (title != null) {
                    mListener.setShellUi(getActivity(), title);
                }
            }
        }
        if (mCallBack != null) {
            mCallBack.initShellUi(getActivity(), mMerchantClass, mMerchantDetail);
        }
        if (mCallBack != null) {
            // The toggle shows the callback's stored favourite state for this item, not a value
            // from the server detail.
            mIsInFavourite = mCallBack.checkIsInFavourite(getActivity(), mMerchantItem);
            mFavouriteToggleButton.setChecked(mIsInFavourite);
        }
        updateUi4ImagesPager();
        updateUi4Btn();
        // doVisit2MerchantDetailPage does nothing while the detail is null, so only the call made
        // after the response arrives sends a record.
        doVisit2MerchantDetailPage(4);
    }

    /**
     * Sends a fire-and-forget visit record with the app code, device id, shop id and merchant
     * integral; each caller passes its own code in doVisitObject. The server option is built from
     * the release flag, not taken from the configuration's server option used for the detail
     * request.
     */
    private void doVisit2MerchantDetailPage(int doVisitObject) {
        if (mMerchantDetail != null) {
            long merchant_integral = mMerchantDetail.getIntegral();
            long merchantId = mMerchantDetail.getShopId();
            VisitStatisticsRequesterList.DoVisit doVisit = VisitStatisticsRequesterList.DoVisit.newMerchantDetailPageInstance(mConfiguration.getEstate().getAppCode(), SysRes.getDeviceUniqueID(getActivity()), doVisitObject, merchantId, merchant_integral);
            ServerOption option = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(mConfiguration.isIfRelease());
            ServerRequest.getInstance().createBuilder(getActivity(), doVisit).setServerOption(option).setDebugMode().start();
        }
    }

    /**
     * 更新UI图片轮播
     */
    private void updateUi4ImagesPager() {
        /***更新图片页面**/
        if (mMerchantDetail != null) {
            ArrayList<String> imageList = mMerchantDetail.getImageList();
            final ImageBuilder imageBuilder = new ImageBuilder()
                    .setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_4_3)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reads the image list again at click time, so the preview uses the detail that is
            // current when the user taps.
            ImagesViewPageAdpater.OnImageClickListener onImageClickListener = new ImagesViewPageAdpater.OnImageClickListener() {
                @Override
                public void onItemClick(ImageView imageView, int position) {
                    ArrayList<String> imagesUrlList = mMerchantDetail.getImageList();
                    //预览图片:
                    ImageModule.getInstance().showMultiImagePreviewPage(getActivity(), imagesUrlList, position);

                }
            };
            ImagesViewPageAdpater imagesViewpageAdpater = new ImagesViewPageAdpater(getActivity(), imageList, imageBuilder, onImageClickListener);
            imagesViewpageAdpater.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            mViewPager.setAdapter(imagesViewpageAdpater);
            // With two or more images the indicator is shown and automatic switching starts, with
            // 2500 passed to SysRes.startSwitchViewPager. With zero or one image the indicator is
            // hidden, and INVISIBLE keeps its space in the layout.
            if (!(imageList.size() < 2)) {
                mCirclePageIndicator.setVisibility(View.VISIBLE);
                mCirclePageIndicator.setViewPager(mViewPager);
                SysRes.startSwitchViewPager(mViewPager, 2500);
            } else {
                //轮播条的点不显示：
                mCirclePageIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 更新UI的按键：
     */
    private void updateUi4Btn() {
        if (mMerchantDetail != null) {
            //简介：
            String desc = mMerchantDetail.getDesc(mCurrentLanguageMode);
            if (null != desc) {
                // The description is HTML and is rendered through Html.fromHtml; a null
                // description leaves the text view untouched.
                mDescTextView.setText(Html.fromHtml(desc));
                mDescTextView.setTextSize(mConfiguration.getSize());
            }
            //电话/在线点菜
            if (mMerchantDetail.isOnlineCall()) {
                // With online ordering the order view replaces the phone view, and the else branch
                // does the reverse, so exactly one of the two is visible.
                mPhoneView.setVisibility(View.GONE);
                mOrderView.setVisibility(View.VISIBLE);
            } else {
                mPhoneView.setVisibility(View.VISIBLE);
                mOrderView.setVisibility(View.GONE);
            }
            //菜单/产品列表：
            boolean isCatering = mMerchantDetail.isCatering();
            // The menu and product list views are null-checked because a factory layout may lack
            // them; catering merchants show the menu, others the product list.
            if (null != mMenuView) {
                SysRes.setVisibleOrGone(mMenuView, isCatering);
            }
            if (null != mProductListView) {
                SysRes.setVisibleOrGone(mProductListView, !isCatering);
            }

        }
    }


    @Override
    public void onShare() {
        share();
    }

    @Override
    protected void updateDatasBeforeReAttach() {
        AfterInject();
    }

    /**
     * Hands the loaded detail to the callback; nothing happens without a detail or a callback.
     */
    void stamp() {
        if (null == mMerchantDetail) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.onStamp(getActivity(), mMerchantDetail);
        }
    }

    /**
     * Used by both the menu view and the product list view. An empty menu link shows a coming-soon
     * toast; otherwise the web title is the menu string or the product string, chosen by
     * isCatering.
     */
    void menu() {
        if (null == mMerchantDetail) {
            return;
        }
        if (TextUtils.isEmpty(mMerchantDetail.getMenuWebLink())) {
            Toast.Short(getActivity(), R.string.utils_Coming_Soon);
            return;
        }
        if (mCallBack != null) {
            String titleWeb;
            if (mMerchantDetail.isCatering()) {
                titleWeb = getContext().getResources().getString(R.string.merchantModule_old_merchant_detail_menu_string);
            } else {
                titleWeb = getContext().getResources().getString(R.string.merchantModule_old_merchant_detail_product_string);
            }
            mCallBack.onMenu(getActivity(), mMerchantDetail, titleWeb);
        }
    }

    /**
     * Builds the ordering link from the estate name, the merchant's user id as merchant code, the
     * logged-in user id, the shop id, the release flag and the language, then opens it in a web
     * fragment and records visit code 5.
     */
    void order() {
        if (null == mMerchantDetail) {
            return;
        }
        String estateName = mConfiguration.getEstate().getEstateName();
        String merchantCode = mMerchantDetail.getUserId();
        String userId = mConfiguration.getUserInfo().getUserId();
        long shopId = mMerchantDetail.getShopId();
        boolean isRelease = mConfiguration.isIfRelease();
        String orderWebLink = HkMerchantRequesterList.getOrderWebLink(estateName, merchantCode, userId, shopId, isRelease, mCurrentLanguageMode);
        L.d(orderWebLink);
        PubWebFragment.Builder builder = new PubWebFragment.Builder(getActivity(), orderWebLink, "服务-在线订购页面");
        //启动 fragment.
        builder.display();
        doVisit2MerchantDetailPage(5);
    }

    /**
     * Opens the merchant's web link in a web fragment, then records visit code 7.
     */
    void web() {
        if (null == mMerchantDetail) {
            return;
        }
        if (mMerchantDetail == null) {
            return;
        }
        PubWebFragment.Builder builder = new PubWebFragment.Builder(getActivity(), mMerchantDetail.getWebLink(), "服务-商户详情网页");
        //启动 fragment.
        builder.display();
        doVisit2MerchantDetailPage(7);
    }

    /**
     * The click tracker is sent whenever the detail is loaded, but the callback call and the visit
     * record happen only when a callback exists.
     */
    void map() {
        if (null == mMerchantDetail) {
            return;
        }
        String classLabel = mMerchantClass.getName(mCurrentLanguageMode);
        long shopId = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickMap(String.valueOf(shopId), classLabel);

        if (null != mCallBack) {
            mCallBack.onMapBtnClick(getActivity(), mMerchantDetail);
            doVisit2MerchantDetailPage(10);
        }
    }

    /**
     * The call tracker is sent before the empty-number check, so it also fires when the merchant
     * has no phone number.
     */
    void phone() {
        if (null == mMerchantDetail) {
            return;
        }
        String classLabel = mMerchantClass.getName(mCurrentLanguageMode);
        long shopId = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickCall(String.valueOf(shopId), classLabel);

        if (TextUtils.isEmpty(mMerchantDetail.getPhone())) {
            Toast.Short(getActivity(), R.string.no_phone_data);
            return;
        }
        // Any exception from dialing shows the no-permission toast, and the visit record below is
        // still sent afterwards.
        try {
            PhoneHelper.dialPhone(getActivity(), mMerchantDetail.getPhone());
        } catch (Exception e) {
            Toast.Short(getActivity(), R.string.no_call_permission);
        }
        doVisit2MerchantDetailPage(6);

    }


    /**
     * Called from the share view and from onShare. As in map, the visit is recorded only when a
     * callback exists.
     */
    void share() {
        if (null == mMerchantDetail) {
            return;
        }
        String classLabel = mMerchantClass.getName(mCurrentLanguageMode);
        long shopId = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickShare(String.valueOf(shopId), classLabel);

        if (mCallBack != null) {
            mCallBack.onShare(getActivity(), mMerchantDetail);
            doVisit2MerchantDetailPage(8);
        }
    }


    /**
     * A ToggleButton flips its checked state before the click listener runs, so isChecked() here
     * already holds the state after this click. If the detail has not loaded yet or the callback
     * reports failure, the button is set back to the opposite state. The visit and the collection
     * tracker are only sent when the button is now checked.
     */
    void favourite() {
        final boolean thisClickBeforeState = mFavouriteToggleButton.isChecked();
        if (null == mMerchantDetail) {
            mFavouriteToggleButton.setChecked(!thisClickBeforeState);
            return;
        }
        if (mCallBack != null) {
            // The negation of the current checked state, which is the state before this click;
            // setting it undoes the toggle when the callback reports failure.
            final boolean thisClickAfterState = !thisClickBeforeState;
            boolean mIsChangeStateSuccess = mCallBack.afterFavouriteStateChange(getActivity(), mMerchantDetail, thisClickBeforeState);
            if (!mIsChangeStateSuccess) {
                mFavouriteToggleButton.setChecked(thisClickAfterState);
            }

            if (thisClickBeforeState) {
                doVisit2MerchantDetailPage(9);
            }

        }

        // Unlike the visit record above, this collection tracker does not depend on a callback
        // being present.
        if (thisClickBeforeState) {

            String classLabel = mMerchantClass.getName(mCurrentLanguageMode);
            long shopId = mMerchantDetail.getShopId();
            getServicesGAPresenter().sendServicesTracker_Detail_ClickCollection(String.valueOf(shopId), classLabel);

        }
    }

    /**
     * The coupon tracker is sent first. A merchant without a coupon PDF for the current language
     * gets a toast; otherwise the PDF opens in PdfViewerActivity under the coupon title.
     */
    void coupon() {
        if (null == mMerchantDetail) {
            return;
        }
        String classLabel = mMerchantClass.getName(mCurrentLanguageMode);
        long shopId = mMerchantDetail.getShopId();
        getServicesGAPresenter().sendServicesTracker_Detail_ClickCoupon(String.valueOf(shopId), classLabel);

        if (TextUtils.isEmpty(mMerchantDetail.getCouponPdf(mCurrentLanguageMode))) {
            Toast.Short(getActivity(), R.string.merchantModule_tips_can_not_support_coupon);
            return;
        }
        String pdfUrl = mMerchantDetail.getCouponPdf(mCurrentLanguageMode);

        String pdfTitle = getActivity().getResources().getString(R.string.merchantModule_text_coupon);
        PdfViewerActivity.start(getActivity(), pdfTitle, pdfUrl);
    }

    /**
     * Creates the subclass instance through its builder, with the merchant class and item as
     * serialized arguments, then adds the action source to the same bundle so that AfterInject can
     * read it.
     */
    public static class Builder extends MerchantFragmentBuilder<MerchantDetailFragment> {
        private MerchantClass mMerchantClass;
        private MerchantItem mMerchantItem;
        private String mActionSource;

        public Builder(Context context, MerchantClass merchantClass, MerchantItem merchantItem, String actionSource) {
            super(context);
            mMerchantClass = merchantClass;
            mMerchantItem = merchantItem;
            mActionSource = actionSource;
        }

        @Override
        public MerchantDetailFragment create() {
            MerchantDetailFragment fragment = MerchantDetailFragment_.builder()
                    .mMerchantClass(mMerchantClass)
                    .mMerchantItem(mMerchantItem)
                    .build();

            // The bundle is the one build() set on the fragment; putting the key into it and
            // setting it back keeps all three arguments together.
            Bundle bundle = fragment.getArguments();
            bundle.putString("ARG_ActionSource", mActionSource);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

    }
}
