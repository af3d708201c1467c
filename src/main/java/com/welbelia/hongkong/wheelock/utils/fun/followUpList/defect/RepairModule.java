package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect;

import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.DefectStateDataManager;

import java.util.Locale;

/**
 * Defect part of the follow-up list; its data lives in FulModule.
 */
public class RepairModule {
    private static final RepairModule sRepairModule = new RepairModule();

    public static RepairModule getInstance() {
        return sRepairModule;
    }

    public void changeLanguageMode(Locale languageMode) {
        DefectStateDataManager.sDefectStateDataModel.destroyAllCache();
    }
}
