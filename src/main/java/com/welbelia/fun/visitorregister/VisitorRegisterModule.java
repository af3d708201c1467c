/*
 * Process-wide configuration hub for the visitor-register feature, kept as a lazily created
 * singleton. It holds the context, background server option, current estate and side flag, and
 * passes init and setEstate on to the sub-module singletons. Its getters return null or false
 * until init runs. Display switches are either stored here (share dialog, end time,
 * multi-property) or forwarded straight to RegisterRecordModule. Static helpers read the
 * application type from a Bundle to tell visitor register (0) from visitor parking (1).
 */
package com.welbelia.fun.visitorregister;

import android.content.Context;
import android.os.Bundle;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.accessreason.AccessReasonModule;
import com.welbelia.fun.visitorregister.other.OtherModule;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

public class VisitorRegisterModule {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile VisitorRegisterModule sRegisterRecordModule;

    private Context mContext;
    private ServerOption mBgServerOption;
    private EstateInterface mEstate;
    private boolean mIsOwnerSide;
    private boolean mEndTimeAs235959WhenCreate;
    private boolean mShowShareDialogAfterSubmit;
    private boolean mMultiProperty;

    public static VisitorRegisterModule getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (sRegisterRecordModule == null) {
            synchronized (VisitorRegisterModule.class) {
                if (sRegisterRecordModule == null) {
                    sRegisterRecordModule = new VisitorRegisterModule();
                }
            }
        }
        return sRegisterRecordModule;
    }


    /**
     * Stores the shared settings, then initialises each sub-module singleton with the same
     * arguments; returns this so the setters below can be chained onto it.
     */
    public VisitorRegisterModule init(Context context, ServerOption serverOption, AppMerchantEstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;


        VisitorManagementModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        VistorOtherInfoModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        AccessReasonModule.getInstance().init(context, serverOption, estate, isOwnerSide);

        RegisterRecordModule.getInstance()
                .init(context, serverOption, estate, isOwnerSide);

        OtherModule.getInstance().init(context, serverOption, estate, isOwnerSide);
        return this;
    }

    /**
     * Clears only the register-record data cache; the stored context, estate and flags keep their
     * values.
     */
    public void destroyAllCache() {
        RegisterRecordDataManager.destroyAllCache();
    }


    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not cached here: read from BaseAppConfiguration on each call, so a language change takes
     * effect immediately.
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

    public boolean isShowShareDialogAfterSubmit() {
        return mShowShareDialogAfterSubmit;
    }

    /**
     * Replaces the estate here and in four sub-modules so later work in those modules uses the new
     * estate.
     */
    public void setEstate(EstateInterface estate) {
        mEstate = estate;
        VisitorManagementModule.getInstance().setEstate(estate);
        VistorOtherInfoModule.getInstance().setEstate(estate);
        AccessReasonModule.getInstance().setEstate(estate);
        RegisterRecordModule.getInstance().setEstate(estate);
    }

    public boolean isMultiProperty() {
        return mMultiProperty;
    }

    public VisitorRegisterModule setMultiProperty(boolean multiProperty) {
        mMultiProperty = multiProperty;
        return this;
    }

    /**
     * 控制参数
     */
    public VisitorRegisterModule setShowShareDialogAfterSubmit(boolean showShareDialogAfterSubmit) {
        mShowShareDialogAfterSubmit = showShareDialogAfterSubmit;
        return this;
    }

    /**
     * Not stored in this class; this flag and the following forwarded ones live in
     * RegisterRecordModule and are read from there.
     */
    public VisitorRegisterModule setShowArrivalPlace(boolean showArrivalPlace) {
        RegisterRecordModule.getInstance().setShowArrivalPlace(showArrivalPlace);
        return this;
    }

    public VisitorRegisterModule setShowColleagueNum(boolean showColleagueNum) {
        RegisterRecordModule.getInstance().setShowColleagueNum(showColleagueNum);
        return this;
    }

    public VisitorRegisterModule setShowLicensePlate(boolean showLicensePlate) {
        RegisterRecordModule.getInstance().setShowLicensePlate(showLicensePlate);
        return this;
    }

    /**
     * False unless set; init leaves this flag, the share-dialog flag and the multi-property flag
     * untouched.
     */
    public boolean isEndTimeAs235959WhenCreate() {
        return mEndTimeAs235959WhenCreate;
    }

    public VisitorRegisterModule setEndTimeAs235959WhenCreate(boolean endTimeAs235959WhenCreate) {
        mEndTimeAs235959WhenCreate = endTimeAs235959WhenCreate;
        return this;
    }

    public VisitorRegisterModule setSubmitCertificateInformation(boolean submitCertificateInformation) {
        RegisterRecordModule.getInstance().setSubmitCertificateInformation(submitCertificateInformation);
        return this;
    }

    /**
     * Bundle key holding the application type; 0 selects visitor register and 1 visitor parking.
     */
    public static final String ARG_ApplicationType = "ARG_ApplicationType";
    public static final int APPLICATION_TYPE_0_VisitorRegister = 0;
    public static final int APPLICATION_TYPE_1_VisitorParking = 1;

    public static boolean isApplicationTypeAsVisitorRegister(Bundle args) {
        return isApplicationTypeAsVisitorRegister(getApplicationType(args));
    }

    public static int getApplicationType(Bundle args) {
        // Bundle.getInt returns 0 for a missing key, so arguments without ARG_ApplicationType
        // count as visitor register; a null Bundle throws NullPointerException.
        return args.getInt(ARG_ApplicationType);
    }

    /**
     * Example: a Bundle with ARG_ApplicationType set to 1 gives getApplicationType 1, so this
     * returns false.
     */
    public static boolean isApplicationTypeAsVisitorRegister(int applicationType) {
        return applicationType == APPLICATION_TYPE_0_VisitorRegister;
    }
}
