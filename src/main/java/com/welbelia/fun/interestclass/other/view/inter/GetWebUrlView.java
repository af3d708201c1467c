/*
 * Callbacks through which GetWebUrlPresenter reports a web URL request, each receiving the request
 * arg.
 */
package com.welbelia.fun.interestclass.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.interestclass.other.model.OtherServerInterface;
import com.welbelia.fun.interestclass.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface GetWebUrlView
        extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * The arg passed here carries the user that the login action supplied.
     */
    void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg arg,
                                        ResultBean bean);

    void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg arg);
}
