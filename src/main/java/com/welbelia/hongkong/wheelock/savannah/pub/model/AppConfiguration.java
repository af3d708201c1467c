/*
 * Holds the app's process-wide configuration singleton and keeps several feature modules in step
 * with it. The setters for the user, the selected estate and the language update the base
 * configuration, persist the user or locale through MMKVHelper, and push the derived values into
 * the announce, inbox, clubhouse, utility and other modules. Those modules learn of a change only
 * through these methods. The nested Builder creates the instance with a default estate from
 * ServerUtil, and getInstance fails until that has happened. The Parcel constructor and
 * writeToParcel carry the two timestamps, the login map and four boolean flags.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model;

import android.os.Parcel;

import com.welbelia.AnnounceModule.AnnounceMvpModule;
import com.welbelia.InboxModule.InboxMvpModule;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.basic.HkBasicModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.EstateBean;
import com.welbelia.hongkong.wheelock.savannah.pub.model.bean.UserLoginBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.RepairModule;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.HoaModule;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.resource.SysRes;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * app配置信息
 */
public class AppConfiguration extends BaseCicAppConfiguration {

    public static AppConfiguration getInstance(){
        // _instance is held by the base class. Calling this before the Builder has run throws
        // instead of returning null, so callers never get an uninitialised configuration.
        if(_instance ==null){
            throw new IllegalStateException("【！！必须在使用BaseAppConfiguration或子类的 getInstance()或getContext()方法之前调用new BaseAppConfiguration.Builder().init(getContext());进行初始化。】\n" +
                "* 通常来讲最保险的位置是在：自定义application的oncreate方法中，即app一启动即进行初始化");
        }
        // The downcast relies on the stored instance having been made by AppConfiguration.Builder,
        // which constructs this subclass.
        return (AppConfiguration) _instance;
    }

    /**
     * 构造方法
     */
    private AppConfiguration(EstateBean mEstateBean) {
        super(mEstateBean);
    }

    @Override
    public UserLoginBean getUserLoginBean() throws UserNotLoginException {
        // Only narrows the base result to UserLoginBean; a UserNotLoginException from the base
        // call passes straight through.
        return (UserLoginBean) super.getUserLoginBean();
    }

    @Deprecated
    @Override
    public BaseAppConfiguration setUserLoginBean(UserInterface bean) {
        // This overload only persists the JSON and updates the base. Unlike
        // setUserLoginBean(UserLoginBean), it does not notify the inbox, announce or clubhouse
        // modules. A call whose argument is statically a UserLoginBean resolves to that other
        // overload.
        MMKVHelper.initObjs4UserBean(new Gson().toJson(bean));
        return super.setUserLoginBean(bean);
    }

    @Override
    public AppConfiguration setCurrentSelectedEstate(EstateInterface estate) {
        // The base stores the estate first, so the read below returns it as an EstateBean carrying
        // the old-style id and code that the modules take.
        super.setCurrentSelectedEstate(estate);

        EstateBean csE = getCurrentSelectedEstate();
        //setting the estate data to the other modules.
        AnnounceMvpModule.getInstance().setEstateId(csE.getEstateId4Old());
        ClubHouseMvpModule.getInstance().setEstateId(csE.getEstateId4Old());
        HkUtilsModule.getInstance().setEstateCode(csE.getEstateCode4Old());
        return this;
    }

    public AppConfiguration setUserLoginBean(UserLoginBean bean){
        // A null bean counts as not a visitor, so clearing the user sends (null, false) to each of
        // the three modules.
        boolean isVisitor = bean != null && bean.isVisitor();

        InboxMvpModule.getInstance().setUser(bean,isVisitor);
        AnnounceMvpModule.getInstance().setUser(bean, isVisitor);
        ClubHouseMvpModule.getInstance().setUser(bean, isVisitor);

        // Gson writes a null bean as the text null, so logging out also overwrites the stored
        // user.
        MMKVHelper.initObjs4UserBean(new Gson().toJson(bean));
        super.setUserLoginBean(bean);
        return this;
    }

    @Override
    public BaseAppConfiguration setLanguageMode(Locale locale) {
        // The locale is persisted before the base applies it.
        MMKVHelper.initObjs4CurrentLanguage(locale);
        return super.setLanguageMode(locale);
    }

    public AppConfiguration setUserLoginBeanStr(String user) {
        // The parsed bean goes through the full setter, so the modules are notified just as for a
        // direct call.
        UserLoginBean userLoginBean = new Gson().fromJson(user, UserLoginBean.class);
        setUserLoginBean(userLoginBean);
        MMKVHelper.initObjs4UserBean(new Gson().toJson(userLoginBean));
        return this;
    }

    /**
     * 会把 简体中文转化成 繁体中文。
     */
    @Override
    protected Locale createAppLocaleFromSystemLocale(Locale locale) {
        // Example: a base result of zh_CN becomes zh_TW. Plain zh or en_US passes through
        // unchanged, because Locale.equals needs an exact match with SIMPLIFIED_CHINESE.
        Locale al =  super.createAppLocaleFromSystemLocale(locale);
        if (Locale.SIMPLIFIED_CHINESE.equals(al)) {
            return Locale.TRADITIONAL_CHINESE;
        }
        return al;
    }

    public static void initLanguage() {
        // The base resolves the language first, so the read below sees the final locale, which
        // then goes to nine modules. getInstance throws here if the Builder has not run.
        BaseAppConfiguration.initLanguage();

        Locale currentLocale = AppConfiguration.getInstance().getLanguageMode();
        InboxMvpModule.getInstance().setLanguageMode(currentLocale);
        AnnounceMvpModule.getInstance().setLanguageMode(currentLocale);
        ClubHouseMvpModule.getInstance().setLanguageMode(currentLocale);
        HkUtilsModule.getInstance().setLanguageMode(currentLocale);
        HkBasicModule.getInstance().setLanguageMode(currentLocale);
        RepairModule.getInstance().changeLanguageMode(currentLocale);
        HoaModule.getInstance().changeLanguageMode(currentLocale);
        FulModule.getInstance().changeLanguageMode(currentLocale);
        WeatherModule.getInstance().changeLanguageMode(currentLocale);
    }

    @Override
    public EstateBean getCurrentSelectedEstate() {
        return (EstateBean) super.getCurrentSelectedEstate();
    }

    /**
     * 获取当前程序使用的语言
     * @return  1--英文 2--繁体中文 3--简体中文
     */
    public int getLanguageType(){
        Locale currentLocale = getLanguageMode();

        // The three IDs are passed in simplified, traditional, English order, and SysRes picks the
        // one that fits the current locale. The result is therefore 3, 2 or 1 as defined by the
        // constants below.
        return SysRes.chooseContentAccordingToLanguageMode(currentLocale,
                LANGUAGE_ID_SIMPLE_CHI,
                LANGUAGE_ID_TRADITIONAL_CHI,
                LANGUAGE_ID_ENGLISH);
    }

/************************************************************************************************************/
    /************************************************************************************************************/
    /************************************************************************************************************/

    public static class Builder extends BaseAppConfiguration.InnerBuilder {

        @Override
        protected BaseAppConfiguration createConfiguration() {
            // Every new configuration starts with the fixed estate built by ServerUtil as its
            // selected estate.
            EstateBean defaultEstate = ServerUtil.getDefaultSelectedEstate();
            return new AppConfiguration(defaultEstate);
        }
    }

    public static final long BTN_CLICK_SHAKE_PERIOD = 2;

    public static final int LANGUAGE_ID_ENGLISH = 1;
    public static final int LANGUAGE_ID_TRADITIONAL_CHI = 2;
    public static final int LANGUAGE_ID_SIMPLE_CHI = 3;

    /**
     * Unset timestamps stay null; their getters substitute a moving default instead of storing
     * one.
     */
    private DateTime mFoodTime;
    private DateTime mNoticeTime;
    private boolean mTipsNotificationsFirstTime = true;
    private boolean mOpenJpushNotification = true;

    /** {appEstateId,true|false} **/
    private HashMap<String,Boolean> mUserHasLoginHashMap = new HashMap<>();

    /**
     * Entries are only ever set to true, and a missing key reads as not confirmed.
     */
    private HashMap<String,Boolean> mHasConfirmNoticeOfHandoverReservation = new HashMap<>();

    private boolean mShowGuidancePage = true;
    private boolean mFirstWarning = true;
    /**
     * The presence of a key, not its value, marks the disclaimer as already shown for that app
     * estate id.
     */
    private HashMap<String,Boolean> EstateDisclaimShowTag = new HashMap<>();


    public boolean isFirstLogin(String appEstateId) {
        Boolean userHasEverLogged4estate = mUserHasLoginHashMap.get(appEstateId);
        // A missing entry or a stored false both count as a first login; only the true written by
        // saveNoFirstLogin ends it.
        boolean isFirst = userHasEverLogged4estate == null ||
                !userHasEverLogged4estate;
        return isFirst;
    }

    public void saveNoFirstLogin(String appEstateId) {
        // Unlike setEstateShowedTag, this calls commitSave right after updating the map.
        mUserHasLoginHashMap.put(appEstateId, true);
        commitSave();
    }


    public boolean hasConfirmNoticeOfHandoverReservation(String appEstateId) {
        Boolean b = mHasConfirmNoticeOfHandoverReservation.get(appEstateId);
        return b != null && b;
    }

    @Override
    public void commitSave() {
        saveAppConfiguration();
    }

    public void setHasConfirmNoticeOfHandoverReservation() {
        try {
            // The key is the current user's id. With no logged-in user, the exception is printed
            // and nothing is stored or saved.
            mHasConfirmNoticeOfHandoverReservation.put(getUserLoginBean().getUserId(), true);
            commitSave();
        } catch (UserNotLoginException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no stored time, each call builds a fresh value five months before now, so two calls
     * return slightly different instants.
     */
    public DateTime getFoodTime() { return mFoodTime == null ? new DateTime().plusMonths(-5) : mFoodTime; }

    public AppConfiguration setFoodTime(DateTime mFoodTime) {
        this.mFoodTime = mFoodTime;
        return this;
    }

    public DateTime getNoticeTime() {
        // Same fallback as getFoodTime, but only one month back.
        return mNoticeTime == null ? new DateTime().plusMonths(-1) : mNoticeTime;
    }

    public AppConfiguration setNoticeTime(DateTime mNoticeTime) {
        this.mNoticeTime = mNoticeTime;
        return this;
    }



    public boolean isTipsNotificationsFirstTime() {
        return mTipsNotificationsFirstTime;
    }

    public AppConfiguration setTipsNotificationsFirstTime(boolean mTipsNotificationsFirstTime) {
        this.mTipsNotificationsFirstTime = mTipsNotificationsFirstTime;
        return this;
    }

    public boolean isOpenJpushNotification() {
        return mOpenJpushNotification;
    }

    public AppConfiguration setOpenJpushNotification(boolean mOpenJpushNotification) {
        this.mOpenJpushNotification = mOpenJpushNotification;
        return this;
    }

    public boolean isShowGuidancePage() {
        return mShowGuidancePage;
    }

    public AppConfiguration setShowGuidancePage(boolean mShowGuidancePage) {
        this.mShowGuidancePage = mShowGuidancePage;
        return this;
    }

    public boolean isFirstWarning() {
        return mFirstWarning;
    }

    public AppConfiguration setFirstWarning(boolean mFirstWarning) {
        this.mFirstWarning = mFirstWarning;
        return this;
    }


    public boolean isShowCurrentEstateDisclaimOrNot() {
        EstateBean estateBean = getCurrentSelectedEstate();
        // With no selected estate, the disclaimer is never shown.
        if (estateBean == null)
            return false;
        String appEstateId = estateBean.getAppEstateId();

        Boolean ok = EstateDisclaimShowTag.get(appEstateId);
        // Any stored value, even false, hides the disclaimer; only a missing key shows it.
        boolean isShow = ok == null;
        return isShow;
    }

    public BaseAppConfiguration setEstateShowedTag() {
        EstateBean estateBean = getCurrentSelectedEstate();
        if (estateBean == null)
            return this;
        String appEstateId = estateBean.getAppEstateId();

        // Only the in-memory map changes here; commitSave is not called.
        EstateDisclaimShowTag.put(appEstateId, true);
        return this;
    }


/************************************************************************************************************/
/************************************************************************************************************/
/************************************************************************************************************/
protected AppConfiguration(Parcel in) {
    // Reads must follow writeToParcel's order exactly: two DateTime values, the login map, then
    // four flags each stored as one byte, where nonzero means true.
    super(in);
    mFoodTime = (DateTime) in.readSerializable();
    mNoticeTime = (DateTime) in.readSerializable();
    mUserHasLoginHashMap = (HashMap<String, Boolean>) in.readSerializable();
    mFirstWarning = in.readByte() != 0;
    mShowGuidancePage = in.readByte() != 0;
    mTipsNotificationsFirstTime = in.readByte() != 0;
    mOpenJpushNotification = in.readByte() != 0;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(mFoodTime);
    dest.writeSerializable(mNoticeTime);
    dest.writeSerializable(mUserHasLoginHashMap);
    dest.writeByte(mFirstWarning ? (byte) 1 : (byte) 0);
    dest.writeByte(mShowGuidancePage ? (byte) 1 : (byte) 0);
    dest.writeByte(mTipsNotificationsFirstTime ? (byte) 1 : (byte) 0);
    dest.writeByte(mOpenJpushNotification ? (byte) 1 : (byte) 0);
}

@Override
public int describeContents() {
    // No file descriptors are written, so there are no content flags.
    return 0;
}

}
