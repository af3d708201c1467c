package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * Rich text of GetOtherInfo / GetHandoverHouseTips.
 */
public class OtherInfoBean {
    private String Content;

    public String getContent() {
        return Content;
    }
}
