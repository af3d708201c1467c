/*
 * Callbacks through which the download-form mail flow reports back. Fetching the list of
 * downloadable forms and sending an email for them each end in a success or a failure callback.
 */
package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.fittingOutApplication.decorationapplication.model.bean.DownloadFormBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.List;

/**
 * Also inherits the base view and the bad-authority view typed to UserInterface.
 */
public interface DecorationApplicationFormMailView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示发送邮件成功UI
     */
    void showSendEmailForDownloadFormSuccUi();

    /**
     * 显示发送邮件失败UI
     */
    void showSendEmailForDownloadFormFailUi();

    /**
     * 显示获取下载表格的结果
     */
    void showGetDownloadFormListSuccUi(List<DownloadFormBean> downloadFormBeanList);


    /**
     * 显示获取下载表格列表失败UI
     */
    void showGetDownloadFormListFailUi(boolean userAction);


}
