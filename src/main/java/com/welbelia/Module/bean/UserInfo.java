package com.welbelia.Module.bean;

/**
 * Basic user identity; UserLoginBean extends it. Field names differ from the subclass's so Gson
 * does not see duplicate JSON names.
 */
public class UserInfo implements UserInterface {

    private String mUserId;
    private String mUserToken;
    private String mMobilePhone;

    public UserInfo() {
    }

    public UserInfo(String userId, String userToken, String userName, String email, String mobilePhone) {
        mUserId = userId;
        mUserToken = userToken;
        mMobilePhone = mobilePhone;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getUserToken() {
        return mUserToken;
    }

    @Override
    public String getMobilePhone() {
        return mMobilePhone;
    }
}
