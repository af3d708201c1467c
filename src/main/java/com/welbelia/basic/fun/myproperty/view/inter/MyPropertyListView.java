/*
 * Screen contract for a list of MyPropertyBean entries. It has loading, filled, empty and failed
 * states and a selection callback, and it inherits the base-view and bad-authority methods.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.myproperty.model.bean.MyPropertyBean;
import com.welbelia.utils.mvp.BaseView;

public interface MyPropertyListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showMyPropertyListUi();

    void showSelectedMyPropertyUiAction(MyPropertyBean selectedMyProperty);

    void showLoadingMyPropertyListUi();

    void showEmptyMyPropertyListUi();

    void showFailMyPropertyListUi();
}
