/*
 * Picture-editing callbacks built on FulItemDetailView.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

import com.welbelia.fun.handover.staff.followUpList.fulmatters.presenter.FulItemEditionPresenter;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

/**
 * Unlike FulItemEditionView, it has no text-edit state. closePage and showEmptyUI repeat
 * signatures it inherits.
 */
public interface FulTextItemEditionView extends HkBadAuthorityHandlerView, FulItemDetailView {
    void updatePictureEditionUi(FulItem fulItem);

    /**
     * Takes the image path together with the presenter's PictureEditUiListener.
     */
    void showPictureEditUi(String path, FulItemEditionPresenter.PictureEditUiListener listener);

    void closePage();

    void showEmptyUI();
}
