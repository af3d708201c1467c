package com.welbelia.fun.handover.staff.followUpList.fulmatters.presenter;

/**
 * The owner pages' matter edition presenter (and its AddMatterOperationListener and
 * AddPictureListener) for the staff pages.
 */
public class FulMatterEditionPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterEditionPresenter {
    public FulMatterEditionPresenter(String recordId) {
        super(recordId);
    }
}
