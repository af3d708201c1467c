package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

/**
 * The key-appointment submit used by the FOA owner-information page.
 */
public class DefectCompleteSubmitOperator4FoaPresenter extends DefectCompleteSubmitOperatorPresenter {
}
