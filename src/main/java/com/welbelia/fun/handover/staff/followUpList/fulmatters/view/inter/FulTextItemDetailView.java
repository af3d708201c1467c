/*
 * Callbacks for a text item's detail page: empty state, refreshing its picture part, and closing.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;

public interface FulTextItemDetailView extends HkBadAuthorityHandlerView{
    void showEmptyUI();
    void updatePicturePieceUi();
    //关闭此模块
    void closePage();
}
