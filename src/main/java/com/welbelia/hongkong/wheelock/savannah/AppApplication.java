/*
 * Boots the application and keeps a static stack of open activities for navigation shortcuts.
 * attachBaseContext installs MultiDex, then onCreate calls init. init builds AppConfiguration and
 * the server request setup, starts image loading, third-party SDKs and push, then reads one
 * snapshot of server option, language and selected estate and passes those same values to each
 * feature module. Activities join and leave the static list through addActivity2List and
 * removeActivity4List. The back and close helpers walk that list from the newest entry down and
 * finish pages until a stop type or a computed index is reached.
 */
package com.welbelia.hongkong.wheelock.savannah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.InboxModule.InboxMvpModule;
import com.welbelia.MerchantModule.MerchantMvpModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.NecessityModule.LifeModule;
import com.welbelia.basic.AppBaseApplication;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.basic.R;
import com.welbelia.basic.fun.BasicFunModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.fun.bikeparking.BikeParkingModule;
import com.welbelia.fun.ecard.ECardModule;
import com.welbelia.fun.fittingOutApplication.decorationDocument.DecorationDocumentModule;
import com.welbelia.fun.fittingOutApplication.decorationapplication.DecorationApplicationModule;
import com.welbelia.fun.handover.creator.followUpList.defect.DefectCreatorListActivity;
import com.welbelia.fun.inboxMsg.InboxMsgModule;
import com.welbelia.fun.interestclass.InterestClassModule;
import com.welbelia.fun.lease.LeaseModule;
import com.welbelia.fun.malfunction.MalfunctionModule;
import com.welbelia.fun.universalAnnounce.UniversalAnnounceModule;
import com.welbelia.fun.universalAnnounce.model.AnnounceConfigurator;
import com.welbelia.fun.visitorregister.VisitorRegisterModule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hongkong.wheelock.savannah.fun.login.UserModule;
import com.welbelia.hongkong.wheelock.savannah.fun.main.view.base.MainActivity;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;
import com.welbelia.hongkong.wheelock.savannah.pub.model.ServerUtil;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.savannah.pub.pushMsg.model.AppJpushManager;
import com.welbelia.hongkong.wheelock.savannah.pub.view.base.AppBaseActivity;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.WorkTrayIssueModule;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.pdfViewer.PdfViewerHelper;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.thirdParty.jPush.JpushManager;
import com.facebook.FacebookSdk;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.Locale;

import org.litepal.LitePalApplication;

import rx.Subscription;

public class AppApplication extends AppBaseApplication implements GoogleAnalyticsView {
    /**
     * Set to this instance in init, so it stays null until onCreate has run.
     */
    private static AppApplication sApplication;
    public static String mResolution;
    private Context mContext;

    /**
     * Log tag shared by the foreground and background lifecycle messages.
     */
    private static String TAG = "统计上传";
    private static Subscription mUploadVisitRecordSubscription;
    /**
     * Count of started but not yet stopped activities, kept by the callbacks in
     * initUploadVisitRecord; a change from 0 to 1 means foreground and a change from 1 to 0 means
     * background.
     */
    public int mActivityCnt=0;

    @Override
    public void onCreate() {
        // The base class is set up before any module here starts to use it.
        super.onCreate();

        init();
    }

    @Override
    public ServerOption getBgServerOption() {
        // Delegates on every call, so callers get whatever ServerUtil currently returns rather
        // than a value cached here.
        return ServerUtil.getBgServerOption();
    }

    /**
     * Ordered by insertion, so the newest activity is at the end; every navigation helper below
     * walks it from size minus one down to index zero.
     */
    private static ArrayList<AppBaseActivity> sActivityWeakReferenceList = new ArrayList<>();

    @Override
    public AppMerchantEstateInterface getAppMerchantEstate() {
        // The estate is looked up again on each call instead of being held in a field.
        return ServerUtil.getDefaultSelectedEstate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded once application code starts running.
        MultiDex.install(this);
    }


    private void init() {

        mContext = getApplicationContext();

        sApplication = this;

        /**
         * 初始化App Configuration Module
         */
        AppConfiguration.Builder builder = new AppConfiguration.Builder();
        // The configuration is created here, ahead of the AppConfiguration.getInstance() calls
        // further down that read the language, estate and login data from it.
        builder.create(getContext());

        /**
         * 初始化 服务器访问地址 URL
         */
        ServerUtil.initServerRequest();

        /**
         * 初始化 pdf 对象
         */
        PdfViewerHelper.init(this);

        /**
         * 初始化 图片动态加载器 对象
         */
        ImageBuilder.initImageBuilder(mContext);
        /**
         * 设置 图片动态加载 默认图片
         */
        ImageBuilder.setGlobalDefaultImgRes(R.drawable.loading_bg_cn_1_1);
        // Universal Image Loader is set up separately from ImageBuilder; both stay available to
        // callers.
        initImageLoader(mContext);

        FacebookSdk.sdkInitialize(this);

        LitePalApplication.initialize(this);

        SkinManager.getInstance().init(this);
        //换肤作用是，根据项目而切换不同的项目布局，以及Activity
        SkinManager.getInstance().changeSkin("wheelock_pe");


        /**
         * 极光推送初始化
         */
        JpushManager.getInstance().init(getApplicationContext(), MainActivity.class);
        // Runs after the manager is initialised with MainActivity as the class it is given, and
        // before the app-level registration on the next line.
        JpushManager.getInstance().setDebugMode(false);
        AppJpushManager.registerJpushManager();


        // These four values are read once and handed to the modules below, so each module keeps
        // the startup language and estate unless it is updated elsewhere.
        AppConfiguration appAppConfiguration = AppConfiguration.getInstance();
        ServerOption serverOption = ServerUtil.getBgServerOption();
        Locale locale = appAppConfiguration.getLanguageMode();
        EstateBean estateBean = appAppConfiguration.getCurrentSelectedEstate();

        // Runs before the function modules so the HK utility and basic modules, with their login
        // callbacks, are ready first.
        initHkUtilsModule(appAppConfiguration, serverOption, locale, estateBean);

        /*
         * FUNCTION MODULES
         */

        /*
         * init handover appointment module
         */
        HoaModule.getInstance().init(this,serverOption,estateBean,true);
        /*
         * initial follow up list module
         */
        FulModule.getInstance().init(this,serverOption,estateBean,true);
        /**
         * init inbox msg module
         */
        InboxMsgModule.getInstance().init(this, serverOption, locale, estateBean, true);


        /**
         * init work tray issue module
         */
        WorkTrayIssueModule.getInstance().init(this, serverOption, estateBean, locale, true);


        /**
         * init weather module
         */
        WeatherModule.getInstance().init(getApplicationContext(), "YOUR_APP_KEY", locale, estateBean, true, true);
        // Umeng may be skipped entirely; see initUmeng for the conditions.
        initUmeng(this);
        UserModule.getInstance().init(this, serverOption, locale, estateBean, true);
        InterestClassModule.getInstance().init(getContext(), serverOption, estateBean, true, true);

        LeaseModule.getInstance().init(getContext(), ServerUtil.getBgServerOption(), estateBean, true);
        BikeParkingModule.getInstance().init(getContext(), serverOption, estateBean, true);

        // init returns the module, which lets the visitor form options be chained straight onto
        // it.
        VisitorRegisterModule.getInstance().init(getApplicationContext(), serverOption, estateBean, true)
                .setSubmitCertificateInformation(true)
                .setEndTimeAs235959WhenCreate(true)
                .setShowLicensePlate(false)
                .setShowArrivalPlace(false)
                .setMultiProperty(true)
                .setShowShareDialogAfterSubmit(true)
                .setShowColleagueNum(false)
        ;
        BasicFunModule.getInstance().init(getApplicationContext(),serverOption,estateBean,true);
        DecorationApplicationModule.getInstance().init(this,serverOption,estateBean,true);
        DecorationDocumentModule.getInstance().init(this,serverOption,estateBean,true);
        MalfunctionModule.getInstance().init(this,serverOption,estateBean,true);
        // Set after init, on the same singleton instance.
        MalfunctionModule.getInstance().setJsonType(true);


    }

    private void initHkUtilsModule(final AppConfiguration appAppConfiguration,
                                   final ServerOption serverOption,
                                   Locale locale,
                                   EstateBean estateBean) {
        /**
         * init HkUtilsModule
         */
        UserLoginBean userLoginBean = null;
        // If no user is logged in, the try block below throws; userLoginBean then stays null and
        // isVisitor stays false, and those values go to the Inbox, Announce and ClubHouse modules.
        boolean isVisitor = false;
        try {
            userLoginBean = appAppConfiguration.getUserLoginBean();
            isVisitor = userLoginBean.isVisitor();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
        // A second server option from the merchant server; only the Inbox and Announce modules
        // receive it, next to the background option.
        ServerOption serverOption2 = ServerUtil.getMerchantServerOption();

        String appCode = estateBean.getEstateCode4Old();
        getString(org.litepal.R.string.app_name);
        // Unlike userLoginBean above, which is fixed at startup, this callback reads
        // AppConfiguration on every call, so it sees logins and logouts made later.
        HkUtilsModule.PcHKCallBack mPCCallback = new HkUtilsModule.PcHKCallBack() {
            @Override
            public UserHK getUserHK() throws UserNotLoginException {
                try {
                    return UserLoginBean.newUserHKInstance(AppConfiguration.getInstance().getUserLoginBean());
                } catch (UserNotLoginException ex) {
                    // Any not-logged-in failure reaches the module as a new UserNotLoginException
                    // with this fixed message.
                    throw new UserNotLoginException("用户未登入");
                }
            }

            @Override
            public void setUserJsonStr(String userJsonStr) {
                // Stores the JSON the module returns as the login bean and saves it right away, so
                // later getUserHK calls build from the new data.
                AppConfiguration.getInstance().setUserLoginBeanStr(userJsonStr).commitSave();
            }

        };
        // Mirrors the callback above, but builds the basic module's own UserHK type through
        // newUserHKInstance1.
        HkBasicModule.PcHKCallBack mPCCallbackBasic = new HkBasicModule.PcHKCallBack() {
            @Override
            public com.welbelia.basic.pc_hk.model.bean.UserHK getUserHK() throws UserNotLoginException {
                try {
                    return UserLoginBean.newUserHKInstance1(AppConfiguration.getInstance().getUserLoginBean());
                }catch (UserNotLoginException ex){
                    throw new UserNotLoginException("用户未登入");
                }
            }

            @Override
            public void setUserJsonStr(String userJsonStr) {
                AppConfiguration.getInstance().setUserLoginBeanStr(userJsonStr).commitSave();
            }

        };
        HkUtilsModule.getInstance().init(getContext(),
                serverOption,
                "YOUR_APP_KEY",
                estateBean,
                locale, mPCCallback, true);
        HkBasicModule.getInstance().init(getContext(),serverOption,"YOUR_APP_KEY",estateBean,locale,mPCCallbackBasic,true);
        /**
         * init InboxMvpModule
         */
        InboxMvpModule.getInstance().init(getApplicationContext(),
                serverOption, serverOption2,
                appCode,
                userLoginBean,
                isVisitor, locale);

        /**
         * init AnnounceMvpModule
         */
        AnnounceMvpModule.getInstance().init(getApplicationContext(),
                serverOption,
                serverOption2,
                estateBean,
                userLoginBean,
                isVisitor,
                locale,
                SysRes.getDeviceInfo(this), 2);


        /**
         * init ClubHouseMvpModule
         */
        ClubHouseMvpModule.getInstance().init(getApplicationContext(),
                serverOption,
                estateBean,
                userLoginBean,
                locale, 2, true, true);
        // Device info is set after init, on the same singleton.
        ClubHouseMvpModule.getInstance().setDeviceInfo(SysRes.getDeviceInfo(this));


        /**
         * init LifeModule
         */
        LifeModule.setGoogleAnalyticsView(this);

        /**
         * init MerchantMvpModule
         */
        MerchantMvpModule.setGoogleAnalyticsView(this);

        // The flags are positional booleans given to AnnounceConfigurator.Builder; create()
        // returns the configuration passed to UniversalAnnounceModule.
        AnnounceConfigurator configurator = new AnnounceConfigurator.Builder()
                .setItemListConfig(false, false, true)
                .setPdfDetailConfig(false, true, true,true)
                .setTwoStageOrThree(false)
                .create();

        UniversalAnnounceModule.getInstance().init(mContext,
                serverOption,
                estateBean,
                locale,
                configurator);

        ECardModule.getInstance().init(mContext, serverOption,estateBean,true);
    }


    private void initImageLoader(Context context) {
        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(200 * 1024 * 1024) // 200 Mb
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public boolean isRelease () {
        // Passes the build type from getGlobalBuildType, which is fixed at 0 below, together with
        // three flags.
        return ServerOptionConstants.getObj8BuildType(getGlobalBuildType(),true,false,false);
    }

    private void initUploadVisitRecord(Context context) {
        // Counts started minus stopped activities. For example, A starts (1), then B starts (2),
        // then A stops (1): no background log. Only when B also stops (0) is the background
        // message written.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v(TAG,activity+"onActivityStarted");
                // Checked before the increment, so only the first started activity logs the switch
                // to the foreground.
                if(mActivityCnt==0){
                    Log.v(TAG,">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                }
                mActivityCnt++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v(TAG,activity+"onActivityStopped");
                mActivityCnt--;
                // Checked after the decrement, so only the stop that brings the count to zero logs
                // the switch to the background.
                if(mActivityCnt==0){
                    Log.v(TAG,"<<<<<<<<<<<<<<<<<<<切到后台  lifecycle");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void clearUploadVisitRecordSubscription() {
        // Unsubscribes only when a subscription exists and is still active; the field is left set
        // afterwards.
        if(mUploadVisitRecordSubscription!=null&&!mUploadVisitRecordSubscription.isUnsubscribed()){
            mUploadVisitRecordSubscription.unsubscribe();
        }
    }

    @Override
    public void sendTracker(String category, String action, String label, int value) {

    }

    public static void addActivity2List(AppBaseActivity activity) {
        sActivityWeakReferenceList.add(activity);
    }

    public static void removeActivity4List(AppBaseActivity activity) {
        sActivityWeakReferenceList.remove(activity);
    }

    public static void back2MainActivity() {
        // Finishes activities from newest to oldest and stops at the first MainActivity it finds.
        // If no MainActivity is in the list, every listed activity is finished. finish() does not
        // remove entries from the list here, so indices stay valid throughout the loop.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            AppBaseActivity activity = sActivityWeakReferenceList.get(i);
            if (activity instanceof MainActivity) {
                break;
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 返回至查询列表页面
     */
    public static void back2DefectCreatorListActivity() {
        // Works like back2MainActivity but stops at the newest DefectCreatorListActivity; if none
        // is listed, all entries are finished.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            AppBaseActivity activity = sActivityWeakReferenceList.get(i);

            if (activity instanceof DefectCreatorListActivity) {
                break;
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }
        }

    }

    public static int getActivityCount() {
        // The number of listed activities, which can differ from mActivityCnt, the
        // started-minus-stopped count.
        return sActivityWeakReferenceList.size();
    }

    public static void goBackPage4Succ(int page,Intent data){
        int length = sActivityWeakReferenceList.size();

        int curPosition = length - 1;

        // Example: 5 activities and page 2 gives curPosition 4 and finishPosition 2. The loop
        // finishes indices 4 and 3 and keeps index 2. Because the bound is exclusive, index 0 is
        // never finished, even after clamping.
        int finishPosition = curPosition - page;

        if(finishPosition < 0){
            finishPosition = 0;
        }

        // A page of 0 or less, or an empty list, leaves the loop with nothing to do. Reaching a
        // MainActivity ends the walk early.
        for(int i = curPosition; i > finishPosition; i--){
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);

            if(activity instanceof MainActivity){
                break;
            }else{
                if(activity != null){
                    // Each finished activity returns RESULT_OK with the same Intent to whichever
                    // activity started it for a result.
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }
        }
    }

    public static void goBackPage(int page){
        int length = sActivityWeakReferenceList.size();

        int curPosition = length - 1;

        // Same index arithmetic as goBackPage4Succ, but no result is set before finishing.
        int finishPosition = curPosition - page;

        if(finishPosition < 0){
            finishPosition = 0;
        }

        for(int i = curPosition; i > finishPosition; i--){
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);


            if(activity instanceof MainActivity){
                break;
            }else{
                if(activity != null){
                    activity.finish();
                }
            }
        }
    }

    public static void back2Page(){
        int length = sActivityWeakReferenceList.size();

        int curPosition = length - 1;

        // Fixed depth of 3. With 5 activities, finishPosition is 1, so indices 4, 3 and 2 are
        // finished. With 3 or fewer, the clamp to 0 keeps the bottom activity.
        int finishPosition = curPosition - 3;

        if(finishPosition < 0){
            finishPosition = 0;
        }

        for(int i = curPosition; i > finishPosition; i--){
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);

            if(activity instanceof MainActivity){
                break;
            }else{
                if(activity != null){
                    activity.finish();
                }
            }
        }
    }

    public static void closeApp() {
        // Unlike the back helpers, this has no stop type: every listed activity is finished,
        // MainActivity included, from newest to oldest.
        for (int i = sActivityWeakReferenceList.size() - 1; i >= 0; i--) {
            CaBaseActivity activity = sActivityWeakReferenceList.get(i);


            if (activity != null) {
                activity.finish();
            }

        }
    }

    private void initUmeng(Context context) {
        boolean isCurrentEstatePrivacy = AppConfiguration.getInstance().isShowCurrentEstateDisclaimOrNot();
        // Umeng starts only when both flags are false, meaning the first warning has been handled
        // and the current estate's disclaimer is not pending.
        if (!AppConfiguration.getInstance().isFirstWarning() && !isCurrentEstatePrivacy) {
            UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "null");
            UMConfigure.setLogEnabled(false);
        }
    }

    @Override
    protected int getGlobalBuildType() {
        // Fixed to 0; isRelease derives its answer from this value.
        return 0;
    }

    @Override
    protected boolean isAddCaSkinPrefixBuildInLoader2SkinCompatManager() {
        return true;
    }
}
