package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model;

public class DefectStateDataManager {
    public static DefectStateDataModel sDefectStateDataModel = new DefectStateDataModel();
}
