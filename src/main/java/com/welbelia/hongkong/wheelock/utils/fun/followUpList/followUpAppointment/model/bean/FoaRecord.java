package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * A follow-up appointment booking (the defect package's record bean).
 */
public class FoaRecord extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean.FoaRecord {
}
