/*
 * Gson fills the fields by name from each GetUserUnitList row, so the field names must match the
 * JSON keys exactly.
 */
package com.welbelia.basic.fun.myproperty.model.bean;

import android.content.Context;

import com.welbelia.utils.helper.Helper_Address;

/**
 * One property of the user (GetUserUnitList row).
 */
public class MyPropertyBean {
    private String KeyId;
    private String Name;
    private String Building;
    private String Floor;
    private String Unit;
    private String PropertyType;

    public String getKeyId() {
        return KeyId;
    }

    public String getName() {
        // Without a Name, the address parts are joined by spaces. For example, Building A, Floor 3
        // and Unit B give "A 3 B".
        return Name != null ? Name : Building + " " + Floor + " " + Unit;
    }

    public String getBuilding() {
        return Building;
    }

    public String getFloor() {
        return Floor;
    }

    public String getUnit() {
        return Unit;
    }

    public String getPropertyType() {
        return PropertyType;
    }

    public String getAddressInfoString(Context context) {
        return Helper_Address.getAddressFormatString(context, Building, Floor, Unit);
    }
}
