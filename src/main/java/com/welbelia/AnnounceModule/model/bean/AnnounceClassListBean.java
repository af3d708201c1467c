package com.welbelia.AnnounceModule.model.bean;

import java.io.Serializable;

/**
 * A notice category. One with a QRCodeStr is an owners' corporation entry whose QR code can be shown.
 */
public class AnnounceClassListBean implements Serializable {
    private long NoticeClassId;
    private String Name;
    private String QRCodeStr;

    public long getNoticeClassId() {
        return NoticeClassId;
    }

    public String getName() {
        return Name;
    }

    public String getQRCodeStr() {
        return QRCodeStr;
    }
}
