package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.building.model.bean;

/**
 * A building of the estate, as the building requests carry it.
 */
public class BuildingBean {
}
