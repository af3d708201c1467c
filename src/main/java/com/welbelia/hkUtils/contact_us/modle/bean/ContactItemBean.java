package com.welbelia.hkUtils.contact_us.modle.bean;

/**
 * One contact line; ContactType is "Tel", "Address", "Mail", "Fax", "OfficeHours" or "Weburl".
 */
public class ContactItemBean {
    private String ContactName;
    private String ContactType;

    public String getContactName() {
        return ContactName;
    }

    public String getContactType() {
        return ContactType;
    }
}
