package com.welbelia.fun.handover.staff.followUpList.fulmatters.presenter;

/**
 * The owner pages' matter list presenter (and its RecordOperationSelectListener) for the staff pages.
 */
public class FulMatterListPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulMatterListPresenter {
    public FulMatterListPresenter(String malfunctionId, String malfunctionClassId) {
        super(malfunctionId, malfunctionClassId);
    }
}
