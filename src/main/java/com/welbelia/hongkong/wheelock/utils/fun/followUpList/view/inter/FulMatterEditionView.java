/*
 * Extends the matter detail contract with what the edit page does: choosing a record type and
 * position, editing text and picture items, picking pictures, and showing submit success or a
 * missing-phone notice. Listeners nested in FulMatterEditionPresenter, AddMatterOperationListener
 * and AddPictureListener, carry the user's answers back to that presenter.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.inter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulPlace;
import com.welbelia.hongkong.wheelock.utils.fun.handoverAppointment.view.inter.HoaAndFulTipDialogView;

import java.util.ArrayList;

/**
 * showEmptyMatterDetailUI is also declared in FulMatterDetailView. With the same signature, both
 * resolve to one method in any implementation.
 */
public interface FulMatterEditionView extends FulMatterDetailView, HoaAndFulTipDialogView {
    //展示添加新记录的ui状态
    void showAddRecordTypeUI();

    //展示显示位置的ui状态
    void showPositionUI(ArrayList<FulPlace> fulPlaceList, Integer selArr);

    //展示记录编辑图文的状态
    void showRecordEditionUI4TextType();

    //展示没有输入电话时的ui状态
    void showUiAction4TelEmpty();

    //展示提交成功的ui状态
    void showSubmitMatterSuccUi(String itemType);

    //显示空的状态
    void showEmptyMatterDetailUI();

    //显示添加记录操作的状态
    void showAddMatterOperationUi(String itemType, String mess, String tip, FulMatterEditionPresenter.AddMatterOperationListener listener);

    //显示编辑项目的ui
    void showItemEditionUi(FulMatter fulMatter, int position);

    //显示编辑文字问题项的ui状态
    void showTextItemEditionUi(FulMatter fulMatter, int position);
    //显示编辑图片问题项的ui状态
    void showPictureEditUi(String path, int maxCount);

    //显示编辑记录的ui状态
    void showMatterEditionUi(boolean isItemType);

    /**
     * maxCount limits the pick, and the chosen pictures return through the listener.
     */
    void showPickMultiPictureUi(int maxCount, FulMatterEditionPresenter.AddPictureListener listener);

}
