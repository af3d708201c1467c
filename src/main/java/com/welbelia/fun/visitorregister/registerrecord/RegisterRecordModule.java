/*
 * Eagerly created singleton sub-module for register records. RegisterRecordDataModel reads its
 * context, server option and language from it. Its four form flags are plain booleans that stay
 * false until set. They are separate from init, so calling init again with a new context or estate
 * does not change them.
 */
package com.welbelia.fun.visitorregister.registerrecord;

import com.welbelia.fun.visitorregister.VrSubModule;

/**
 * Also holds the form options that VisitorRegisterModule's setters pass on; init leaves them as set.
 */
public class RegisterRecordModule extends VrSubModule {
    private static final RegisterRecordModule sInstance = new RegisterRecordModule();
    private boolean mShowArrivalPlace;
    private boolean mShowColleagueNum;
    private boolean mShowLicensePlate;
    private boolean mSubmitCertificateInformation;

    public static RegisterRecordModule getInstance() {
        return sInstance;
    }

    public boolean isShowArrivalPlace() {
        return mShowArrivalPlace;
    }

    public void setShowArrivalPlace(boolean showArrivalPlace) {
        mShowArrivalPlace = showArrivalPlace;
    }

    public boolean isShowColleagueNum() {
        return mShowColleagueNum;
    }

    public void setShowColleagueNum(boolean showColleagueNum) {
        mShowColleagueNum = showColleagueNum;
    }

    public boolean isShowLicensePlate() {
        return mShowLicensePlate;
    }

    public void setShowLicensePlate(boolean showLicensePlate) {
        mShowLicensePlate = showLicensePlate;
    }

    public boolean isSubmitCertificateInformation() {
        return mSubmitCertificateInformation;
    }

    public void setSubmitCertificateInformation(boolean submitCertificateInformation) {
        mSubmitCertificateInformation = submitCertificateInformation;
    }
}
