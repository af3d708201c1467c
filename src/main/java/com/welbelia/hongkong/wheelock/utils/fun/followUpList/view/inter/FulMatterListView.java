/*
 * Contract for the follow-up matter list. It offers an operation chooser with three source labels
 * whose choice returns through RecordOperationSelectListener, a new-record prompt, list refresh
 * and an empty state, and it opens editing or detail for a FulMatter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityHandlerView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;

/**
 * Combines bad-authority handling with the tip dialog, which closes only from its button.
 */
public interface FulMatterListView extends HkBadAuthorityHandlerView, HoaAndFulTipDialogView, UserBadAuthorityView<UserInterface> {
    /**
     * Exposes an Android Context to presenters.
     */
    Context getContext();

    //展示记录操作选择的ui界面
    void showRecordOperationSelectUi(String itemType, String cameraSource, String photosSource, String detailSource, FulMatterListPresenter.RecordOperationSelectListener listener);

    //展示添加新记录的状态
    void showAddNewRecordUi(String operationFlag);

    //更新记录列表的状态
    void updateMatterList();

    //展示记录为空的状态
    void showEmptyUI();

    void showMatterEditUi(FulMatter fulMatter);

    void show2RecordDetailUi(FulMatter fulMatter);
}
