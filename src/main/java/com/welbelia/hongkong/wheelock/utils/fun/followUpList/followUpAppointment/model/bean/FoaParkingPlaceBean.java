/*
 * Read-only holder of a parking space's floor, space number and floor-plan string. It has no
 * setters or constructor, so only reflection-based parsing can fill it.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.followUpAppointment.model.bean;

/**
 * A car parking space of the owner.
 */
public class FoaParkingPlaceBean {
    private String CarParkingFloor;
    private String SpaceNo;
    private String CarParkingSpaceFloorPlan;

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
