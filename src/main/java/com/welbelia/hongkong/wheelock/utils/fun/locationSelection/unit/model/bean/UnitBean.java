package com.welbelia.hongkong.wheelock.utils.fun.locationSelection.unit.model.bean;

/**
 * A unit of the estate, as the unit requests carry it.
 */
public class UnitBean {
}
