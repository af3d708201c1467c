/*
 * Carries one parking space's id, floor, space number and floor-plan value as read-only strings.
 * It implements Serializable, and every field is a String, so instances serialize without extra
 * work.
 */
package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import java.io.Serializable;

/**
 * One car parking space of the owner (user field CarParkingSpaceInfo).
 */
public class HoaParkingPlaceBean implements Serializable {
    private String CarParkingSpaceInfoId;
    private String CarParkingFloor;
    private String SpaceNo;
    private String CarParkingSpaceFloorPlan;

    public String getCarParkingSpaceInfoId() {
        return CarParkingSpaceInfoId;
    }

    public String getCarParkingFloor() {
        return CarParkingFloor;
    }

    public String getSpaceNo() {
        return SpaceNo;
    }

    public String getCarParkingSpaceFloorPlan() {
        return CarParkingSpaceFloorPlan;
    }
}
