/*
 * Static entry point for the contact-us data. The request is built and sent by the app's
 * OtherDataModel, and callers receive the contact classes as an Observable list of ContactUsInfo.
 */
package com.welbelia.hkUtils.contact_us.modle;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model.OtherDataModel;
import com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.model.OtherServerInterface;

import java.util.ArrayList;

import rx.Observable;

public class ContactUsDataManager {

    /**
     * The whole contact list (no search key), through the app's GetContactInfoList request.
     */
    public static Observable<ArrayList<ContactUsInfo>> getUserContactUsInfoObservable(UserInterface user) {
        // The user argument does not shape this request; only the empty search key is sent.
        return OtherDataModel.GetContactInfoListObservable(new OtherServerInterface.GetContactInfoListArg(""));
    }
}
