/*
 * Formats the user's building, floor and unit into one address string through Helper_Address, the
 * same way MyPropertyBean formats a property.
 */
package com.welbelia.basic.fun.model.bean;

import android.content.Context;

import com.welbelia.utils.helper.Helper_Address;

public class BasicFunUserInterfaceUtil {
    public static String getAddressFormatString(Context context, BasicFunUserInterface user) {
        return Helper_Address.getAddressFormatString(context, user.getBuilding(), user.getFloor(), user.getUnit());
    }
}
