/*
 * Process-wide holder of the club-house module's context, server option, estate, estate id, user,
 * visitor flag, language, client type and device info. init fills most fields in one call. The
 * setters replace single values later; for example, setEstateId overrides the id that init took
 * from the estate.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/** Club-house booking module settings: server, estate, user, language and device. */
public class ClubHouseMvpModule {
    private static ClubHouseMvpModule sInstance;
    private Context mContext;
    private ServerOption mBgServerOption;
    private ClubHouseEstateInterface mEstate;
    private String mEstateId;
    private UserInterface mUser;
    private boolean mIsVisitor;
    private Locale mLanguageMode;
    private int mClientType;
    private String mDeviceInfo;

    public static ClubHouseMvpModule getInstance() {
        // Created lazily on first call, without any locking.
        if (sInstance == null) {
            sInstance = new ClubHouseMvpModule();
        }
        return sInstance;
    }

    public void init(Context context, ServerOption bgServerOption, ClubHouseEstateInterface estate, UserInterface user,
                     Locale languageMode, int clientType, boolean isOwnerSide, boolean isRelease) {
        mContext = context;
        mBgServerOption = bgServerOption;
        mEstate = estate;
        // The estate id starts as the estate's getEstateId4Old value, so estate must not be null
        // here; setEstateId can replace it later.
        mEstateId = estate.getEstateId4Old();
        mUser = user;
        mLanguageMode = languageMode;
        mClientType = clientType;
    }

    public void setDeviceInfo(String deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setEstateId(String estateId) {
        mEstateId = estateId;
    }

    /**
     * User and visitor flag are set together; init sets only the user, leaving mIsVisitor at its
     * current value, which is false on a new instance.
     */
    public void setUser(UserInterface user, boolean isVisitor) {
        mUser = user;
        mIsVisitor = isVisitor;
    }

    public void setLanguageMode(Locale languageMode) {
        mLanguageMode = languageMode;
    }
}
