/*
 * Callbacks through which GetInterestClassInfoPresenter reports an info load, each receiving the
 * arg the request was built with.
 */
package com.welbelia.fun.interestclass.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetInterestClassInfoView
        extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Called only while the view is attached, with the same arg that was used for the request.
     */
    void showGetInterestClassInfoSuccUi(OtherServerInterface.GetInterestClassInfoArg arg,
                                        ResultBean bean);

    void showGetInterestClassInfoFailUi(OtherServerInterface.GetInterestClassInfoArg arg);
}
