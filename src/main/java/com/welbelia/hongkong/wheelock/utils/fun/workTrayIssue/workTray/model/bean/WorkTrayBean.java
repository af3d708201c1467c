package com.welbelia.hongkong.wheelock.utils.fun.workTrayIssue.workTray.model.bean;

import java.io.Serializable;

/**
 * A work tray: a defect class of GetCSMalfunctionClass type 1.
 */
public class WorkTrayBean implements Serializable {
    private String CSMalfunctionClassId;
    private String Name;

    public String getWorkTrayId() {
        return CSMalfunctionClassId;
    }

    public String getName() {
        return Name;
    }
}
