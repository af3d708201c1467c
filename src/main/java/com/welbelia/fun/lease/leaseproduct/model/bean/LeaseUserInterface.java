/*
 * The contact and address details of a lease user, with the name read for a given Locale.
 */
package com.welbelia.fun.lease.leaseproduct.model.bean;

import java.util.Locale;

public interface LeaseUserInterface {
    String getBuilding();

    String getFloor();

    String getUnit();

    String getUserName8LanguageMode(Locale locale);

    String getMobilePhone();
}
