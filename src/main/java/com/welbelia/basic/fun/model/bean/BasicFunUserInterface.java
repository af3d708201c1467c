package com.welbelia.basic.fun.model.bean;

/**
 * The signed-in user's current property, as the fun modules read and switch it.
 */
public interface BasicFunUserInterface {
    String getBuilding();

    String getFloor();

    String getUnit();

    BasicFunUserInterface setBuilding(String building);

    BasicFunUserInterface setFloor(String floor);

    BasicFunUserInterface setUnit(String unit);

    boolean commitSave();
}
