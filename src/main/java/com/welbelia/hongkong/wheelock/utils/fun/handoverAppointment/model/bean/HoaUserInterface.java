package com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.model.bean;

import com.welbelia.Module.bean.UserInterface;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The logged-in owner as the handover appointment pages use it.
 */
public interface HoaUserInterface extends UserInterface {
    ArrayList<HoaParkingPlaceBean> getParkingPlaceList();

    String getFloorPlan();

    String getBuilding();

    String getFloor();

    String getUnit();

    String getUserName();

    String getUserName8LanguageMode(Locale locale);

    String getEmail();

    String getEmail2();

    /**
     * 1 and 3: the owner may not book (each with its own notice), otherwise he may.
     */
    int getCanHandoverHouseBook();
}
