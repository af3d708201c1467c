/*
 * Lets a presenter drive a list of MalItemBean entries. It can refresh the list, open editing of
 * one item by position, and open multi-picture picking capped at a count. It can also open picture
 * editing or item addition, with an optional limit prompt, and close the page.
 */
package com.welbelia.fun.malfunction.malfunctionform.view.inter.editor;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.malfunction.malfunctionform.model.bean.MalfunctionBean;
import com.welbelia.utils.mvp.BaseView;

import java.util.ArrayList;

public interface MalItemListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void updateMalItemListUi();

    void showItemEditionUi(int position, MalfunctionBean.MalItemBean selectedMalItemBean);

    void showPickMultiPictureUi(int maxSelectPhotoNum, AddPictureListener addPictureListener);

    void showPictureEditUi(String localImagePath);

    void showMalItemAdditionUi(boolean isShowLimitPrompt);

    void closePage();

    /**
     * Passed into showPickMultiPictureUi; the view reports the picked raw photo paths back through
     * it as one list.
     */
    interface AddPictureListener {
        void onImgPathReturn(ArrayList<String> mRawPhotoList);
    }
}
