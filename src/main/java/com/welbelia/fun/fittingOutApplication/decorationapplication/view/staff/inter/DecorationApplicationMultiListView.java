/*
 * View contract for a decoration application list with loading, normal, failure, empty and
 * selected-item states. Unlike the single-list view, its loading call takes three flags: headerUi,
 * footerUi and progressUi.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.staff.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DecorationApplicationBean;
import com.welbelia.utils.mvp.BaseView;

public interface DecorationApplicationMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**展示正在刷新的ui*/
    void showLoadingDecorationApplicationListUi(boolean headerUi, boolean footerUi, boolean progressUi);

    /**展示正常的ui*/
    void showDecorationApplicationListUi();

    /**展示错误的ui*/
    void showFailDecorationApplicationListUi();

    /**展示为空的ui*/
    void showEmptyDecorationApplicationListUi();

    /**展示选择的装修申请界面*/
    void showSelectedDecorationApplicationUiAction(DecorationApplicationBean info);
}
