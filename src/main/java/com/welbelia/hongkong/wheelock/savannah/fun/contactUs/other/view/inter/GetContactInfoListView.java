/*
 * Callback contract through which a presenter reports a contact-info list request: the success
 * call carries the loaded list, and the failure call carries nothing.
 */
package com.welbelia.hongkong.wheelock.savannah.fun.contactUs.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hkUtils.contact_us.modle.bean.ContactUsInfo;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface GetContactInfoListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showGetContactInfoListSuccUi(ArrayList<ContactUsInfo> infoList);

    void showGetContactInfoListFailUi();

}
