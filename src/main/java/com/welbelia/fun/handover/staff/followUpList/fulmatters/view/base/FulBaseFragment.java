package com.welbelia.fun.handover.staff.followUpList.fulmatters.view.base;

/**
 * Base of the staff matter pages: the owner pages' base.
 */
public abstract class FulBaseFragment extends com.welbelia.hongkong.wheelock.utils.fun.followUpList.view.base.FulBaseFragment {
}
