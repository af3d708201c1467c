/*
 * Contract for a matter's detail page. It has separate loading states for the matter record and
 * for its item list, failure and empty states for the record, and updates that fill the record
 * fields and the item list from a FulMatter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

public interface FulMatterDetailView extends UserBadAuthorityView<UserInterface> {
    //更新Item项列表的状态
    void updateMatterItemListUi(FulMatter fulMatter);
    //更新记录信息的状态
    void updateMatterInfoUi(String record,String itemType,String remarkStr);
    //显示加载记录信息的状态
    void showLoadingMatterDetailUi();
    //展示记录信息加载失败的状态
    void showFailMatterDetailUi();
    //展示记录信息空数据的状态
    void showEmptyMatterDetailUI();
    //展示加载问题项列表的状态
    void showLoadingMatterItemListUi();
}
