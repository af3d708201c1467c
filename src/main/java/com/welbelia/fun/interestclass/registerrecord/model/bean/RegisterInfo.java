package com.welbelia.fun.interestclass.registerrecord.model.bean;

import java.util.List;

/**
 * What a registration summary shows: the applicant, the participant and the other appliers.
 */
public interface RegisterInfo {
    boolean isSelf();

    String getName();

    String getResidentCard();

    String getAge();

    String getSex();

    int getBookTypeQuantifier();

    String getOthersUserName();

    String getOthersResidentCard();

    String getOthersTel();

    String getApplierTypeName();

    String getMobilePhone();

    String getEmail();

    List<ApplierBean> getApplierBeans();
}
