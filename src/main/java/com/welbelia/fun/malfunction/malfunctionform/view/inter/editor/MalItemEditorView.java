/*
 * Lets a presenter show one MalItemBean for editing, open picture editing on a local image path,
 * and close the page while handing the edited item back. It also takes the UserBadAuthorityView
 * callbacks.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalItemEditorView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showMalItemEditorUi(MalfunctionBean.MalItemBean malItemBean);

    void closePageAndReturnData(MalfunctionBean.MalItemBean malItemBean);

    void showPictureEditUi(String localImgPath);

}
