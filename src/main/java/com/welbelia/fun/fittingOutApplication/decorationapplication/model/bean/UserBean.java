/*
 * Holds a user id and token. Each getter returns empty text when its value is null.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean;

public class UserBean {


    private String UserId;
    private String UserToken;

    public String getUserId() {
        return UserId== null ? "" : UserId;
    }

    public String getUserToken() {
        return UserToken== null ? "" : UserToken;
    }

}
