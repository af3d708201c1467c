package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * Follow-up flags of the current property.
 */
public interface CSPropertyStatus {
    int getAddMatterStatus();

    int getReportProjectStatus();

    int getMatterStatus();

    String getFloorPlan();
}
