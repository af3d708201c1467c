/*
 * Screen contract for the logout result, matching what UserLogoutOpsPresenter passes: success
 * receives the request argument and the server's ResultBean, failure only the argument.
 */
package com.welbelia.basic.pc_hk.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.pc_hk.model.PersonalCenterInterface;
import com.welbelia.basic.pc_hk.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface UserLogoutOpsView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showUserLogoutSuccUi(PersonalCenterInterface.UserLogoutArg arg, ResultBean response);

    void showUserLogoutFailUi(PersonalCenterInterface.UserLogoutArg arg);
}
