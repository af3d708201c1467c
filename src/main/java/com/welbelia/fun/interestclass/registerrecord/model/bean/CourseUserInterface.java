/*
 * Adds to BasicFunUserInterface the user name, a locale-dependent name, mobile phone and email.
 */
package com.welbelia.fun.interestclass.registerrecord.model.bean;

import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;

import java.util.Locale;

public interface CourseUserInterface extends BasicFunUserInterface {
    String getUserName8LanguageMode(Locale locale);

    String getUserName();

    String getMobilePhone();

    String getEmail();
}
