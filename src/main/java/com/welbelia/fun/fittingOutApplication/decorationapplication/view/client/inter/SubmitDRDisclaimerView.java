package com.welbelia.fun.fittingOutApplication.decorationapplication.view.client.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：确认装修申请表时，承诺协议
 */
public interface SubmitDRDisclaimerView extends BaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * 显示本地文件noteId下的DRDisclaimer可靠担保成功UI
     * （DRDisclaimer:disclaimer of reliability for decorationObject, a guarantee）
     */
    void showSubmitDRDisclaimerSuccUi();

    /**
     * 显示本地文件noteId下的DRDisclaimer可靠担保失败UI
     * （用户操作）
     */
    void showSubmitDRDisclaimerFailUi(boolean userAction);
}
