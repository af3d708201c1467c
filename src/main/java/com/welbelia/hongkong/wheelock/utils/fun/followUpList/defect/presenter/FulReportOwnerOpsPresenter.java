package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.presenter;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.view.inter.FulReportOwnerOpsView;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.FulDataManager;
import com.welbelia.utils.mvp.BasePresenter;

/**
 * Report-to-owner operations of one matter.
 */
public class FulReportOwnerOpsPresenter extends BasePresenter<FulReportOwnerOpsView> {
    private final String mAppStaffRole;
    private final String mMatterId;

    public FulReportOwnerOpsPresenter(String appStaffRole, String matterId) {
        mAppStaffRole = appStaffRole;
        mMatterId = matterId;
    }

    /**
     * Drops the cached matters so the reported matter is read again.
     */
    public void clearCache() {
        FulDataManager.destroyAllCache();
    }
}
