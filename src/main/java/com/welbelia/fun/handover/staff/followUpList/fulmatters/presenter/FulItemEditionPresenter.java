package com.welbelia.fun.handover.staff.followUpList.fulmatters.presenter;

/**
 * The owner pages' item edition presenter (and its PictureEditUiListener) for the staff pages.
 */
public class FulItemEditionPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulItemEditionPresenter {
    public FulItemEditionPresenter(String recordId, int index) {
        super(recordId, index);
    }
}
