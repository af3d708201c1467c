package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Every method returns the title bar itself so calls can be chained, for example
 * showSave(true).clickSave(listener).
 */
public interface RepairTitleBarView extends CaBaseTitleBarView<RepairTitleBarView> {

    /**
     * Each show method sets whether a button is visible; the matching click method sets its
     * listener.
     */
    RepairTitleBarView showLocalMatters(boolean show);
    RepairTitleBarView showRemark(boolean show);
    RepairTitleBarView showCompleteDefectSubmit(boolean show);
    RepairTitleBarView showSubmit(boolean show);
    RepairTitleBarView showSave(boolean show);
    RepairTitleBarView showSkip(boolean show);
    RepairTitleBarView clickLocalMatters(View.OnClickListener listener);
    RepairTitleBarView clickRemark(View.OnClickListener listener);
    RepairTitleBarView clickCompleteDefectSubmit(View.OnClickListener listener);
    RepairTitleBarView clickSubmit(View.OnClickListener listener);
    RepairTitleBarView clickSave(View.OnClickListener listener);
    RepairTitleBarView clickSkip(View.OnClickListener listener);
    //go part
    RepairTitleBarView clickGetMalfunctionToDoBook(View.OnClickListener listener);
    //setter部分
    RepairTitleBarView setRightImage(int drawableResId);
    //view部分
    RepairTitleBarView showRightImg(boolean show);
}
