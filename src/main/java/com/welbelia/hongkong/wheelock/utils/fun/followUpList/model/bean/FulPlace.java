/*
 * Holds a place a matter can belong to; the constructor sets only the name, so getMatterPlaceId
 * returns null for a place built that way.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import java.io.Serializable;

/**
 * A matter place (GetCSMalfunctionClass Type 2 row).
 */
public class FulPlace implements Serializable {
    private String CSMalfunctionClassId;
    private String Name;

    public FulPlace(String name) {
        Name = name;
    }

    public String getMatterPlaceId() {
        return CSMalfunctionClassId;
    }

    public String getMatterPlaceName() {
        return Name;
    }
}
