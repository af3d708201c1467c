/*
 * Editing counterpart of FulItemDetailView. Besides the detail states, the presenter drives
 * picture and text editing through it, and picture editing reports back through
 * FulItemEditionPresenter.PictureEditUiListener. closePage is restated with the same signature it
 * inherits.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

public interface FulItemEditionView extends HkBadAuthorityHandlerView, FulItemDetailView, UserBadAuthorityView<UserInterface> {
    //展示修改图片项的ui状态
    void updatePictureEditionUi(FulItem fulItem);

    //展示编辑项目图片的ui状态
    void showPictureEditUi(String path, FulItemEditionPresenter.PictureEditUiListener listener);

    //展示修改文字项的ui状态
    void updateTextEditionUi(FulItem fulItem);

    //关闭编辑的ui状态
    @Override
    void closePage();
}
