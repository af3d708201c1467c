/*
 * Contract for the new-matter page: an operation chooser whose choice returns through
 * RecordOperationSelectListener, plus add and delete new-record states.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.content.Context;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter;
import com.welbelia.utils.mvp.BaseView;

public interface FulNewMatterView extends BaseView {
    /**
     * Android Context for the presenter.
     */
    Context getContext();

    //展示选择操作界面的ui状态
    void showRecordOperationSelectUi(String itemType, String s1, String s2, String s3, FulNewMatterPresenter.RecordOperationSelectListener listener);

    //展示添加新记录的ui状态
    void showAddNewRecordUi();

    void showDeleteNewRecordUi();
}
