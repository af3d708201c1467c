/*
 * Joins the basic MVP view, the bad-authority screens for user type U and the contact list display
 * into one page contract.
 */
package com.welbelia.hkUtils.contact_us.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface ContactUsUserView<U extends UserInterface> extends BaseView, UserBadAuthorityView<U>, ContactUsBaseView {
}
