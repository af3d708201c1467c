/*
 * Holds the single Content string returned for an other-info request.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * GetOtherInfo result: HTML content.
 */
public class OtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
