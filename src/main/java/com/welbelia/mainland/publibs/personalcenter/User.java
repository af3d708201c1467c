/*
 * Profile of a user of the personal centre as get/set pairs. Address, user name and nick name are
 * read and written per Locale. First name, last name, phone, group id and the visitor and
 * pay-password flags are plain values. commitSave returns a boolean.
 */
package com.welbelia.mainland.publibs.personalcenter;

import java.util.Locale;

/**
 * Profile of a user of the personal centre.
 */
public interface User {
    /**
     * The same user can hold a different address for each Locale passed here and to the setter.
     */
    String getAddress8LanguageMode(Locale locale);

    void setAddress8LanguageMode(Locale locale, String address);

    String getAppUserChiName();

    void setAppUserChiName(String name);

    /**
     * Group id, first name, last name and phone have getters but no setters in this interface.
     */
    long getGroupId();

    boolean isVisitor();

    void setIsVisitor(boolean isVisitor);

    String getPayPassword();

    void setPayPassword(String payPassword);

    boolean isHasPayPwd();

    void setHasPayPwd(boolean hasPayPwd);

    String getFirstName();

    String getLastName();

    String getTel();

    String getUserName8LanguageMode(Locale locale);

    void setUserName8LanguageMode(Locale locale, String userName);

    int getUserType();

    void setUserType(int userType);

    String getNickName8LanguageMode(Locale locale);

    void setNickName8LanguageMode(Locale locale, String nickName);

    String getAvator();

    void setAvator(String avator);

    String getIdCard();

    void setIdCard(String idCard);

    String getPassword();

    void setPassword(String password);

    String getLastLoginTime();

    void setLastLoginTime(String lastLoginTime);

    String getVerifiedEstateIdList();

    void setVerifiedEstateIdList(String verifiedEstateIdList);

    /**
     * This is the only member that is neither a getter nor a setter.
     */
    boolean commitSave();
}
