package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.floor.model.bean;

/**
 * A floor of the estate, as the floor requests carry it.
 */
public class FloorBean {
}
