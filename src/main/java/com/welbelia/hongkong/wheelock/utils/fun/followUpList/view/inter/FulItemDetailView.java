/*
 * Contract for the page showing one item of a follow-up matter. Text items are passed by id and
 * picture items as a whole FulItem, with empty and close actions.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulItem;

public interface FulItemDetailView extends HkBadAuthorityHandlerView {
    // 显示空数据的状态
    void showEmptyUI();

    // 更新文字项的数据
    void showTextItemUi(String itemId);

    // 更新图片项的数据
    void showPictureItemUi(FulItem item);

    // 关闭此模块
    void closePage();
}
