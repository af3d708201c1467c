package com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.model;

public class MalfunctionToDoBookDataManager {
    public static MalfunctionToDoBookDataModel sMalfunctionToDoBookDataModel = new MalfunctionToDoBookDataModel();
    /** separate instance (own page cache) for the location check */
    public static MalfunctionToDoBookDataModel sMalfunctionToDoBookDataModel3 = new MalfunctionToDoBookDataModel();
}
