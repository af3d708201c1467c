/*
 * Callbacks a presenter uses to refresh the add-picture screen or show its empty state.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

public interface FulAddPictureView {
    //加载存储的照片路径
    void updateSpeUI1();
    //提示添加头像
    void showEmptyUI();
}
