/*
 * LitePal row holding an owner's typed contact details, keyed by the UserId column.
 * FoaDataManager.getFoaOwnerInfoCache queries it by that column and saveFoaOwnerInfoCache stamps
 * the id before saving. The field names are the column names used in the query string, so renaming
 * UserId would break the lookup.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

import org.litepal.crud.DataSupport;

/**
 * Contact details typed on the owner information page, kept per user until the booking is made.
 */
public class FoaOwnerInfoCacheBean extends DataSupport {
    private String UserId;
    private String OwnerName;
    private String Tel1;
    private String Tel2;
    private String Email1;
    private String Email2;

    /**
     * Has no getter; the id is written here and used through the LitePal query.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public String getTel1() {
        return Tel1;
    }

    public void setTel1(String tel1) {
        Tel1 = tel1;
    }

    public String getTel2() {
        return Tel2;
    }

    public void setTel2(String tel2) {
        Tel2 = tel2;
    }

    public String getEmail1() {
        return Email1;
    }

    public void setEmail1(String email1) {
        Email1 = email1;
    }

    public String getEmail2() {
        return Email2;
    }

    public void setEmail2(String email2) {
        Email2 = email2;
    }
}
