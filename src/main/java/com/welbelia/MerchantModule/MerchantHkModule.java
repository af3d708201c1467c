/*
 * Builds and launches the merchant module, keeping every setting in the MerchantConfiguration
 * singleton, which the module's fragments read. Builder takes the required values and checks
 * showIndex against the estate's lists. Its create() fills defaults and initialises ServerRequest
 * if needed, then calls the constructor, which passes everything to MerchantConfiguration.init.
 * The display methods store the container id and listener in that configuration before building
 * fragments. popBack and reAttach forward to the fragment at the top of the back stack, and
 * destroy releases the configuration.
 */
package com.welbelia.MerchantModule;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.fragment.MerchantClassListFragment;
import com.welbelia.MerchantModule.fragment.MerchantDetailFragment;
import com.welbelia.MerchantModule.fragment.MerchantItemListFragmentV2;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.Module.BaseModule;
import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.Estate;
import com.welbelia.Module.bean.UserInfo;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

/**
 * 描述：商铺模块
 */
public class MerchantHkModule implements BaseModule {

    private FragmentActivity mContextActivity;

    public MerchantHkModule(FragmentActivity context, Estate estate, ServerOption serverOption,
                            MerchantUiFactory uiFactory, DisplayImageOptions displayImageOptions, Locale currentLanguageMode,
                            boolean ifRelease, boolean ifLog, UserInfo userInfo, int showIndex, String registrationID, float textSize) {
        mContextActivity = context;
        // The toolbar id is fixed to this layout resource and handed to the configuration together
        // with the caller's values.
        int toolbarId = R.id.contentlayout_necessity;
        // 配置
        MerchantConfiguration.getInstance().init(
                uiFactory,
                serverOption,
                ifRelease,
                estate,
                displayImageOptions,
                toolbarId, currentLanguageMode, ifLog, userInfo, showIndex, registrationID, textSize);
    }

    @Override
    public void destroy() {
        // Releases the configuration the constructor set up; the display and language methods of
        // this instance read that configuration, so call this only when the module is no longer
        // used.
        MerchantConfiguration.getInstance().destroyInstance();
    }

    /**
     * 以Activity的形式启动
     */
    @Override
    public void displayAsActivity() {
        MerchantActivity.display(mContextActivity);
    }


    /**
     * 以Fragment形式启动
     *
     * @param containerResId int类型，商铺模块的容器ID
     */
    @Override
    public void displayInFragment(int containerResId, OnModuleFragmentListener listener) {
        // Must run before startFirstFragment, because the fragment builders take their container
        // id from MerchantConfiguration.getContainerResID, which setConfig has just written.
        setConfig(containerResId, listener);
        startFirstFragment(mContextActivity);
    }

    private void setConfig(int containerResID, OnModuleFragmentListener listener) {
        MerchantConfiguration mConfiguration = MerchantConfiguration.getInstance();
        mConfiguration.setContainerResID(containerResID);
        mConfiguration.setOnModuleFragmentListener(listener);
    }

    @Override
    public void displayInFragment(int containerResId) {
        // A null listener is stored, replacing any listener set by an earlier call.
        displayInFragment(containerResId, null);
    }

    /**
     * 通过fragment进去商铺详情
     *
     * @param containerResId
     */
    public void displayMerchantDetailInFragment(int containerResId, MerchantClass merchantClass, MerchantItem merchantJson, OnModuleFragmentListener listener) {
        setConfig(containerResId, listener);
        // Opens the detail page directly, skipping the class and item lists; the container id and
        // listener must be stored first for the same reason as in displayInFragment.
        new MerchantDetailFragment.Builder(mContextActivity, merchantClass, merchantJson, "Collection").display();
    }

    /**
     * Static so it can be called without a module instance; it reads only the configuration. A
     * multi-classify estate opens the class list. Any other estate opens the item list for the
     * class returned by getMerchantClass2show.
     */
    static void startFirstFragment(Context context) {
        MerchantConfiguration configuration = MerchantConfiguration.getInstance();
        if (configuration.getEstate().isMultiClassifyType()) {
            new MerchantClassListFragment.Builder(context).display();
        } else {
            // A fresh MerchantClass carrying only the English class name is enough for the item
            // list to know which class to show.
            MerchantClass merchantClass = new MerchantClass();
            merchantClass.setEngName(configuration.getMerchantClass2show().getClassEngName());
            new MerchantItemListFragmentV2.Builder(context).setMerchantClass(merchantClass).setIfLog(configuration.isIfLog()).display();
        }
    }

    @Override
    public void changeLanguageMode(Locale currentMode) {
        // The new locale is stored before reAttach so that the views rebuilt by the top fragment
        // read it.
        MerchantConfiguration.getInstance().setCurrentLanguageMode(currentMode);
        // 交给重新走onCreateView流程
        reAttach();
    }

    @Override
    public void popBack() {
        // The top entry is at index count - 1; with three entries that is index 2. An empty stack
        // returns without action.
        FragmentManager fm = mContextActivity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return;
        }
        count--;
        // The back-stack entry name is used as the fragment tag, so this works only for fragments
        // added with the same tag as their back-stack name; other fragments, or ones that do not
        // implement OnMerchantModuleShellListener, are ignored.
        String tag = fm.getBackStackEntryAt(count).getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof OnMerchantModuleShellListener) {
            OnMerchantModuleShellListener listener = (OnMerchantModuleShellListener) fragment;
            listener.popBack();
        }
    }

    @Override
    public void reAttach() {
        // Same top-of-stack lookup as popBack, but asks the fragment to rebuild its view instead
        // of going back.
        FragmentManager fm = mContextActivity.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return;
        }
        count--;
        String tag = fm.getBackStackEntryAt(count).getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof OnMerchantModuleShellListener) {
            OnMerchantModuleShellListener listener = (OnMerchantModuleShellListener) fragment;
            listener.reAttach();
        }
    }

    public void setShowIndex(int showIndex) {
        MerchantConfiguration.getInstance().setShowIndex(showIndex);
    }

    /**
     * Required values go through the constructor, optional ones through chained setters, and
     * create() fills in defaults for any optional value left unset.
     */
    public static class Builder {
        ServerOption mServerOption;
        MerchantUiFactory mMerchantUiFactory;
        private FragmentActivity mContextActivity;
        private UserInfo mUserInfo;
        private String mRegistrationID;
        private int mShowIndex;
        // 必要参数
        private Estate mEstate;
        // 可选参数
        private boolean mIfRelease = true;
        private boolean mIfLog = false;
        private DisplayImageOptions mDisplayImageOptions;
        private Locale mCurrentLanguageMode;
        private float mTextSize;

        public Builder(FragmentActivity context, Estate estate, UserInfo userInfo, MerchantUiFactory uiFactory, int showIndex, String registrationID) {
            mContextActivity = context;
            mUserInfo = userInfo;
            mEstate = estate;
            mMerchantUiFactory = uiFactory;
            // 校验showIndex是否在范围内
            try {
                // Calling get(showIndex) is only a bounds check. Which list is checked depends on
                // the estate type: with three entries, index 3 or -1 throws
                // IndexOutOfBoundsException, which is rethrown as a RuntimeException with a
                // message.
                if (mEstate.isMultiClassifyType()) {
                    mEstate.getMerchantClassifies().get(showIndex);
                } else {
                    mEstate.getMerchantClasses().get(showIndex);
                }
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("showIndex超出范围");
            }
            mShowIndex = showIndex;
            mRegistrationID = registrationID;
        }

        public Builder setDisplayImageOptions(DisplayImageOptions displayImageOptions) {
            mDisplayImageOptions = displayImageOptions;
            return this;
        }

        /**
         * 设置debug模式
         */
        public Builder setDebugMode() {
            // Marks the module as not release, which makes create() pick the non-release server
            // option when none was set.
            mIfRelease = false;
            return this;
        }

        public Builder setDebugMode(boolean ifRelease) {
            mIfRelease = ifRelease;
            return this;
        }

        /**
         * 是否显示log
         */
        public Builder enableLog() {
            mIfLog = true;
            return this;
        }

        public Builder setTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }

        /**
         * 当前语言环境
         */
        public Builder setCurrentLanguageMode(Locale currentLanguageMode) {
            mCurrentLanguageMode = currentLanguageMode;
            return this;
        }

        /**
         * 用于开发阶段和正式环境切换
         */
        public Builder setServerOption(ServerOption serverOption) {
            mServerOption = serverOption;
            return this;
        }

        /**
         * 构建实例
         */
        public MerchantHkModule create() {
            // 语言环境的设置
            if (mCurrentLanguageMode == null) {
                // With no language set, Traditional Chinese is used.
                mCurrentLanguageMode = Locale.TRADITIONAL_CHINESE;
            }
            // 设置服务端地址
            if (mServerOption == null) {
                // The release flag picks the server option only when setServerOption was not
                // called.
                mServerOption = ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(mIfRelease);
            }
            // Zero is the field's default and is treated as unset, so a requested size of 0 also
            // becomes 14.
            if (mTextSize == 0) {
                mTextSize = 14;
            }
            // 设置商铺模块对应的服务端地址
            ServerRequest serverRequest = ServerRequest.getInstance();
            // ServerRequest is a shared singleton. If other code already initialised it, this call
            // is skipped and mServerOption is not applied to it, though it still reaches the
            // configuration.
            if (!serverRequest.ifHasInited()) {
                serverRequest.init(new ServerRequestConfiguration(true, mServerOption));
            }
            return new MerchantHkModule(mContextActivity, mEstate, mServerOption,
                    mMerchantUiFactory, mDisplayImageOptions, mCurrentLanguageMode,
                    mIfRelease, mIfLog, mUserInfo, mShowIndex, mRegistrationID, mTextSize);
        }

        /**
         * 构建实例并启动模块
         */
        public void displayAsActivity() {
            // Each call creates a new module, which initialises MerchantConfiguration again with
            // this builder's values.
            create().displayAsActivity();
        }

        /**
         * 构建实例并启动模块
         */
        public void displayInFragment(int containerResId) {
            // Same as displayAsActivity: a new module and fresh configuration each time, with no
            // listener passed.
            create().displayInFragment(containerResId);
        }
    }

}
