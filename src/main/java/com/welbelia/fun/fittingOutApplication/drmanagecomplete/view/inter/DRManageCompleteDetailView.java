/*
 * Four display states of the completion detail screen: loading, content, empty and failure. It
 * also has the inherited base view and bad-authority callbacks.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageCompleteDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingDRManageCompleteDetailUi();

    void showDRManageCompleteDetailUi();

    void showEmptyDRManageCompleteDetailUi();

    void showFailDRManageCompleteDetailUi();
}
