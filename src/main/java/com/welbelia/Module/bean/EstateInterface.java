/*
 * Exposes an estate's ids and code, and its city and estate names in a requested locale.
 */
package com.welbelia.Module.bean;

import java.util.Locale;

/**
 * Identity of a housing estate.
 */
public interface EstateInterface {

    String getAppEstateId();

    String getAppCityId();

    String getCityName8LanguageMode(Locale locale);

    String getEstateCode();

    String getEstateName8LanguageMode(Locale locale);
}
