package com.welbelia.fun.handover.staff.followUpList.fulmatters.presenter;

/**
 * The owner pages' new-matter presenter (and its RecordOperationSelectListener) for the staff pages.
 */
public class FulNewMatterPresenter extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.presenter.FulNewMatterPresenter {
}
