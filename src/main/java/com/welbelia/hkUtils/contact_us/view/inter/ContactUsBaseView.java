/*
 * View side of the contact-us list; it receives the loaded contact classes for display.
 */
package com.welbelia.hkUtils.contact_us.view.inter;

import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;

import java.util.ArrayList;

public interface ContactUsBaseView {
    void showContactUsListUi(ArrayList<ContactUsInfo> contactUsInfoList);
}
