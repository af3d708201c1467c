/*
 * Holds the shared configuration of the interest-class module as a lazily created singleton and
 * passes initialisation on to six sub-module singletons. Both init overloads store the context,
 * background server option, estate and owner-side flag, then hand the same four values to each
 * sub-module; only the five-argument overload also sets the signature flag and returns this for
 * chaining. The getters read the stored fields, so they give null or false until init has run,
 * except the language, which is read from BaseAppConfiguration on every call. The multi-property
 * flag is set only through its own setter.
 */
package com.welbelia.fun.interestclass;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.interestclass.course.CourseModule;
import com.welbelia.fun.interestclass.courseclass.CourseClassModule;
import com.welbelia.fun.interestclass.courseregisterotherinfo.CourseRegisterOtherInfoModule;
import com.welbelia.fun.interestclass.courseuser.CourseUserModule;
import com.welbelia.fun.interestclass.other.OtherModule;
import com.welbelia.fun.interestclass.registerrecord.RegisterRecordModule;
import com.welbelia.fun.interestclass.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 兴趣班模块
 * */
public class InterestClassModule {
    /**
     * 本模块对象实例
     * */
    private static InterestClassModule sRegisterRecordModule;

    /**
     * 本模块的上下文
     * */
    private Context mContext;

    private ServerOption mBgServerOption;

    private EstateInterface mEstate;

    private boolean mIsOwnerSide;

    private boolean mIsSignatureOpen;

    private boolean mMultiProperty;

    /**
     * The first call creates the instance under a lock on the class; the inner null check keeps
     * two threads that both saw null from creating two instances.
     */
    public static InterestClassModule getInstance(){
        if( sRegisterRecordModule == null ){
            synchronized (InterestClassModule.class){
                if( sRegisterRecordModule == null ){
                    sRegisterRecordModule = new InterestClassModule();
                }
            }
        }
        return sRegisterRecordModule;
    }


    /**
     * This overload returns nothing and leaves mIsSignatureOpen at its previous value, false on a
     * fresh instance.
     */
    public void init(Context context,
                     @NonNull ServerOption bgServerConfiguration,
                     AppMerchantEstateInterface estate,
                     boolean isOwnerSide
    ) {
        this.mContext = context;
        this.mBgServerOption = bgServerConfiguration;
        // The estate is stored through its EstateInterface type, which is what getEstate returns.
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;

        // Each sub-module receives the same four arguments; the signature and multi-property flags
        // are not passed on.
        CourseModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//课程
        RegisterRecordModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//预约
        CourseRegisterOtherInfoModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//预约其他信息
        CourseClassModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//上课时间设置
        OtherModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);
        CourseUserModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//用户
    }

    /**
     * Same as the four-argument init, but it also stores isSignatureOpen and returns this so
     * setMultiProperty can follow in one chain.
     */
    public InterestClassModule init(Context context, @NonNull ServerOption bgServerConfiguration, AppMerchantEstateInterface estate, boolean isOwnerSide, boolean isSignatureOpen) {
        this.mContext = context;
        this.mBgServerOption = bgServerConfiguration;
        this.mEstate = estate;
        this.mIsOwnerSide = isOwnerSide;
        this.mIsSignatureOpen = isSignatureOpen;

        CourseModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//课程
        RegisterRecordModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//预约
        CourseRegisterOtherInfoModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//预约其他信息
        CourseClassModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//上课时间设置
        OtherModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);
        CourseUserModule.getInstance().init(context,bgServerConfiguration,estate,isOwnerSide);//用户
        return this;
    }

    /**
     * Clears only the register-record cache; the other sub-modules and this object's stored
     * configuration stay as they are.
     */
    public void destroyAllCache() {

        /**
         * 清空预约记录缓存
         * */
        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not kept here, so a language change in BaseAppConfiguration shows up on the next call.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }

    public boolean isSignatureOpen() {
        return mIsSignatureOpen;
    }

    public boolean isMultiProperty() {
        return mMultiProperty;
    }

    /**
     * Neither init touches this flag, so it stays false until set here, for example with
     * getInstance().init(context, option, estate, true, false).setMultiProperty(true).
     */
    public InterestClassModule setMultiProperty(boolean multiProperty) {
        mMultiProperty = multiProperty;
        return this;
    }
}
