/*
 * Maps the current property's flags to one of three view states; a missing property closes the
 * follow-up list.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter;

import com.welbelia.fun.handover.other.model.bean.CSPropertyBean;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.FulModule;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.FulStateHandleView;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Reads the current property's flags: AddMatterStatus 1 allows adding matters, MatterStatus 1
 * allows browsing; otherwise the follow-up list is closed.
 */
public class FulStateHandlePresenter extends BasePresenter<FulStateHandleView> {

    public void handleFulState() {
        if (!isViewAttached()) return;
        CSPropertyBean property = FulModule.getCurrentCSPropertyBean();
        // AddMatterStatus is checked first, so a value of 1 there wins regardless of MatterStatus;
        // the value 1 is passed on as daysCountToInstall.
        if (property == null) getView().showUiAction4CloseState();
        else if (property.getAddMatterStatus() == 1) getView().showUiAction4BrowsableAndSubmittableState(1);
        else if (property.getMatterStatus() == 1) getView().showUiAction4BrowsableButUnSubmittableState();
        else getView().showUiAction4CloseState();
    }
}
