package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model.bean;

/**
 * A state tab of the booking list: its booking Status value and title.
 */
public class MalfunctionToDoBookStateBean {
    private final int mStatus;
    private final int mNameResId;

    public MalfunctionToDoBookStateBean(int status, int nameResId) {
        mStatus = status;
        mNameResId = nameResId;
    }
}
