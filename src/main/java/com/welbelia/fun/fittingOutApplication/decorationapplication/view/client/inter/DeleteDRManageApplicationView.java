/*
 * Callbacks for deleting a decoration form: success carries no data, and failure carries a
 * userAction flag.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Inherits the base view and the bad-authority view.
 */
public interface DeleteDRManageApplicationView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示删除装修表格成功UI
     */
    void showDeleteDRManageApplicationSuccUi();

    /**
     * 显示删除装修表格失败UI
     *
     * @param userAction
     */
    void showDeleteDRManageApplicationFailUi(boolean userAction);

}
