package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

/**
 * Owner information that fills the owner page: the local draft or a booked record.
 */
public interface HoaOwnerInfoCacheObjInterface {
    String getOwnerName();

    String getTel1();

    String getTel2();

    String getEmail1();

    String getEmail2();

    boolean isAuthOther();

    String getAuthName();

    String getAuthIdCard();

    String getAuthTel();

    String getAuthEmail();

    boolean isNeedFreePark();

    String getFreeParkCarNo();

    boolean isNeedShuttleBus();

    int getHandoverFeederVehicleId();

    int getShuttleBusPeopleCnt();

    int getRemovalOfGlassesWay();

    String getComment();
}
