package com.welbelia.hkUtils.contact_us.modle.bean;

import java.util.ArrayList;

/**
 * A contact class (its title) with its contact lines.
 */
public class ContactUsInfo {
    private String ContactClassName;
    private ArrayList<ContactItemBean> Contact;

    public String getContactClassName() {
        return ContactClassName;
    }

    public ArrayList<ContactItemBean> getContact() {
        return Contact;
    }
}
