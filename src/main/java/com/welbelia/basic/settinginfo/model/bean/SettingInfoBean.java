/*
 * Holds one settings record: contact phone numbers, an opening flag, a location string, a workshop
 * flag, start-image data, an id, a name and the server time. It also holds the page and row
 * numbers that the PageBuzObj contract requires. getIdStr exposes the id and getStartTag exposes
 * the server time through that contract. The list presenter builds placeholder instances with the
 * two-argument constructor and serializes lists of them to JSON.
 */
package com.welbelia.basic.settinginfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class SettingInfoBean implements PageBuzObj{

    /**
     * ClubPhone : string
     * ClubhouseIsOpening : true
     * LocationAxis : string
     * PSPhone : string
     * CanUseWorkShop : true
     */

    private boolean CanUseWorkShop;
    private String PSPhone;
    private String ClubPhone;
    private boolean ClubhouseIsOpening;
    private String LocationAxis;
    //image
    private boolean HasStartImage;
    private String StartImage;
    /**
     * SettingInfoId : string
     * Name : string
     */

    private String SettingInfoId;
    private String Name;

    public SettingInfoBean() {
    }

    /**
     * Sets only the id and name, so every other field keeps its default: null strings, false flags
     * and zero page and row numbers.
     */
    public SettingInfoBean(String stringId,String name) {
        this.SettingInfoId = stringId;
        this.Name = name;
    }

    /**
     * Returns an empty instance with no id, name or server time set.
     */
    public static SettingInfoBean newAdditionInstance() {
        return new SettingInfoBean();
    }

    /**
     * CurrentServerTime : string
     */
    private String CurrentServerTime;

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getSettingInfoId() {
        return SettingInfoId;
    }

    public static final String ID_LOCAL_ADDITION = "LOCAL_ADDITION_ID_SettingInfo";

    /**
     * Page number and row number written through the PageBuzObj setters; both stay 0 until they
     * are set.
     */
    private int mPagination;
    private int mRowNumber;
    @Override
    public int getPagination() {
        return mPagination;
    }
    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;

    }
    @Override
    public int getRowNumber() {
        return mRowNumber;
    }
    @Override
    public void setRowNumber(int rowNumber) {
        mRowNumber = rowNumber;
    }

    /**
     * The server time serves as the start tag, so it is null for instances built by either
     * constructor.
     */
    @Override
    public String getStartTag() {
        return CurrentServerTime;
    }

    /**
     * Returns the same value as getSettingInfoId.
     */
    @Override
    public String getIdStr() {
        return SettingInfoId;
    }

    public boolean isCanUseWorkShop() {
        return CanUseWorkShop;
    }



    public boolean isHasStartImage() {
        return HasStartImage;
    }

    public void setHasStartImage(boolean hasStartImage) {
        HasStartImage = hasStartImage;
    }

    public String getStartImage() {
        return StartImage;
    }

    public void setStartImage(String startImage) {
        StartImage = startImage;
    }

    public String getPSPhone() {
        return PSPhone;
    }

    public void setPSPhone(String PSPhone) {
        this.PSPhone = PSPhone;
    }

    public String getClubPhone() {
        return ClubPhone;
    }

    public void setClubPhone(String clubPhone) {
        ClubPhone = clubPhone;
    }

    public boolean isClubhouseIsOpening() {
        return ClubhouseIsOpening;
    }

    public void setClubhouseIsOpening(boolean clubhouseIsOpening) {
        ClubhouseIsOpening = clubhouseIsOpening;
    }

    public String getLocationAxis() {
        return LocationAxis;
    }

    public void setLocationAxis(String locationAxis) {
        LocationAxis = locationAxis;
    }
}
