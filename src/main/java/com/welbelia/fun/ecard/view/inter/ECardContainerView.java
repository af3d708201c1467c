/*
 * The activity hosting the e-card pages, which also supplies the user and login actions and the
 * date and time pickers.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

public interface ECardContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1 {
    /**
     * Takes an ECardBaseView, so the page kept as current is one that is offered the back key.
     */
    void setCurrentFragment(ECardBaseView currentFragment);

    ECardTitleBarView getECardToolBarView();
}
