/*
 * Read-only accessors for a course participant's name, sex, age, telephone and resident card.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

public interface ParticipantUserInterface {

    String getName();

    int getSex();

    String getAge();

    String getTelphone();

    String getResidentCard();
}
