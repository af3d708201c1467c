/*
 * Holds one estate's data for the app. It extends HkEstateBean with a display name, start, logo
 * and background images, location, phone, a clubhouse flag, a merchant id and paging state, and it
 * serves as the estate for the clubhouse, announcement, merchant and paging interfaces. It moves
 * between Android components as a Parcelable: writeToParcel writes the superclass state and then
 * these fields, and the Parcel constructor reads them back in the same order. Estate name lookups
 * ignore the locale and return Name.
 */
package com.welbelia.hongkong.wheelock.savannah.pub.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseEstateInterface;
import com.welbelia.fun.universalAnnounce.model.bean.AnnounceEstateInterface;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.hongkong.wheelock.savannah.pub.model.AppConfiguration;

import java.util.Locale;

public class EstateBean extends HkEstateBean implements PageBuzObj, ClubHouseEstateInterface, AnnounceEstateInterface ,AppMerchantEstateInterface {

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild instances
     * through the protected Parcel constructor below.
     */
    public static final Parcelable.Creator<EstateBean> CREATOR = new Parcelable.Creator<EstateBean>() {
        public EstateBean createFromParcel(Parcel source) {
            return new EstateBean(source);
        }

        public EstateBean[] newArray(int size) {
            return new EstateBean[size];
        }
    };
    /**
     * A single display name that getEstateName8LanguageMode returns for every locale.
     */
    private String Name;
    private String LocationAxis;
    private String PSPhone;
    private boolean HasStartImage;
    private String StartImage;
    private String AndroidAppLogo;
    private String AndroidBgImageUrl;
    private boolean ClubhouseIsOpening;
    /**
     * Row number and page number kept for the PageBuzObj paging contract; both are also written to
     * the parcel.
     */
    private int mRowNumber;
    private int mPagination;
    private String AppMerchantId;
    /**
     * Returned by getStartTag as the paging start tag; it is null unless set through the parcel.
     */
    private String CurrentServerTime;

    /**
     * @param appEstateId 大厦id
     * @param appCityId   城市Id
     * @param cityName    城市名称
     * @param estateCode  大厦所属代码
     * @param estateName  大厦名称
     */
    public EstateBean(String appMerchantId, String appEstateId, String name, String appCityId, String cityName, String estateCode, String estateName) {
        // The superclass keeps the estate id, city and code fields, and only the merchant id and
        // display name are stored here. All other fields keep their defaults (null, false, 0)
        // until an instance is rebuilt from a parcel.
        super(appEstateId, appCityId, cityName, estateCode, estateName);
        AppMerchantId = appMerchantId;
        Name = name;
    }

    /**
     * Empty, so the stored code is left as it is; getEstateCode reads it through
     * getEstateCode4Old.
     */
    @Override
    public void setEstateCode(String estateCode) {

    }

    /**
     * Empty, so the name passed in is dropped and getEstateName8LanguageMode keeps returning Name.
     */
    @Override
    public void setEstateName8LanguageMode(Locale locale, String estateName) {

    }

    @Override
    public String getEstateCode() {
        return getEstateCode4Old();
    }

    @Override
    public String getEstateName8LanguageMode(Locale locale) {
        return Name;
    }

    public String getName() {
        // Reads the app's language mode, but the lookup ignores the locale, so the result is
        // always Name.
        return getEstateName8LanguageMode(AppConfiguration.getInstance().getLanguageMode());
    }

    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public String getLocationAxis() {
        return LocationAxis;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public String getAndroidAppLogo() {
        return AndroidAppLogo;
    }

    public String getAndroidBgImageUrl() {
        return AndroidBgImageUrl;
    }

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        this.mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return mRowNumber;
    }

    @Override
    public void setRowNumber(int row_num) {
        this.mRowNumber = row_num;
    }

    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    @Override
    public String getIdStr() {
        // The paging id string is the app estate id held by the superclass.
        return getAppEstateId();
    }

    @Override
    public String getAppMerchantId() {
        return AppMerchantId;
    }

    @Override
    public void setAppMerchantId(String appMerchantId) {
        AppMerchantId = appMerchantId;
    }

    @Override
    public EstateInterface getEstateInterface() {
        // Returns this same object, so callers read and change this bean directly.
        return this;
    }

    @Override
    public void setEstateInterface(EstateInterface estate) {
        // Copies the city id, the city name for the BaseAppConfiguration language mode, and the
        // estate id. The code and name calls go to the empty setters above, so those two values
        // are not copied. A null estate throws NullPointerException.
        setAppCityId(estate.getAppCityId());
        Locale languageMode = BaseAppConfiguration.getInstance().getLanguageMode();
        setCityName8LanguageMode(languageMode, estate.getCityName8LanguageMode(languageMode));
        setAppEstateId(estate.getAppEstateId());
        setEstateCode(estate.getEstateCode());
        setEstateName8LanguageMode(languageMode, estate.getEstateName8LanguageMode(languageMode));
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass state must be written first because the Parcel constructor calls
        // super(in) before reading anything. Each field added here has to be read at the same
        // position there, or every later read gets the wrong value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.Name);
        // A boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.HasStartImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.StartImage);
        dest.writeString(this.LocationAxis);
        dest.writeString(this.PSPhone);
        dest.writeString(this.AndroidAppLogo);
        dest.writeString(this.AndroidBgImageUrl);
        dest.writeByte(this.ClubhouseIsOpening ? (byte) 1 : (byte) 0);
        dest.writeString(this.AppMerchantId);
        dest.writeInt(this.mRowNumber);
        dest.writeInt(this.mPagination);
        dest.writeString(this.CurrentServerTime);
    }

    protected EstateBean(Parcel in) {
        // The reads mirror writeToParcel exactly: Name, HasStartImage, StartImage, LocationAxis,
        // PSPhone, AndroidAppLogo, AndroidBgImageUrl, ClubhouseIsOpening, AppMerchantId,
        // mRowNumber, mPagination, CurrentServerTime.
        super(in);
        this.Name = in.readString();
        this.HasStartImage = in.readByte() != 0;
        this.StartImage = in.readString();
        this.LocationAxis = in.readString();
        this.PSPhone = in.readString();
        this.AndroidAppLogo = in.readString();
        this.AndroidBgImageUrl = in.readString();
        this.ClubhouseIsOpening = in.readByte() != 0;
        this.AppMerchantId = in.readString();
        this.mRowNumber = in.readInt();
        this.mPagination = in.readInt();
        this.CurrentServerTime = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
