/*
 * View states that RegisterRecordDetailPresenter switches between (loading, loaded, empty and
 * failed), plus the login and authority actions of UserBadAuthorityView.
 */
package com.welbelia.fun.interestclass.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RegisterRecordDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showRegisterRecordDetailUi();

    void showLoadingRegisterRecordDetailUi();

    void showEmptyRegisterRecordDetailUi();

    void showFailRegisterRecordDetailUi();
}
