/*
 * Callbacks a presenter uses to refresh the add-text screen or show its empty state.
 */
package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.inter;

public interface FulAddTextView {
    //展示精确的ui状态
    void updateSpeUI1();
    //展示空的ui状态
    void showEmptyUI();
}
