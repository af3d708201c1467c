/*
 * States of a paged register-record list, plus a selection callback. The loading state says
 * whether to show a loading view, whether a next page is loading and whether the list has reached
 * its end.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

public interface RegisterRecordMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showRegisterRecordListUi();

    void showLoadingRegisterRecordListUi(boolean showLoadingView, boolean isLoadNextPage, boolean isReachEnd);

    void showEmptyRegisterRecordListUi();

    void showFailRegisterRecordListUi();

    void showSelectedRegisterRecordUiAction(RegisterRecordBean registerRecordBean);
}
