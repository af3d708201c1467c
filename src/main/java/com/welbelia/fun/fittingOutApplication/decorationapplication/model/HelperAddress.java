/*
 * Formats an address. Building "House" or "HSE" gives "House " plus the unit, and any other
 * building gives "A, 3, 12" style text; null parts print "null".
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.model;

public class HelperAddress {
    public static String getAddressClerkFormatString(
            String building,
            String floor,
            String unit) {
        return "House".equals(building) || "HSE".equals(building) ? "House " + unit : String.format("%1$s, %2$s, %3$s", building, floor, unit);
    }


}
