/*
 * Display states of the multi list: loading, empty, content and failure, plus a callback for a
 * selected completion bean. Unlike the single list view, its loading state also receives the
 * isFirstPage, isReLoadPage and isAfterCheckRefresh flags.
 */
package com.welbelia.fun.fittingOutApplication.drmanagecomplete.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.drmanagecomplete.model.bean.DRManageCompleteBean;
import com.welbelia.utils.mvp.BaseView;

public interface DRManageCompleteMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showSelectedDRManageCompleteUiAction(DRManageCompleteBean bean);

    void showLoadingDRManageCompleteListUi(boolean isFirstPage, boolean isReLoadPage, boolean isAfterCheckRefresh);

    void showEmptyDRManageCompleteListUi();

    void showDRManageCompleteListUi();

    void showFailDRManageCompleteListUi();
}
