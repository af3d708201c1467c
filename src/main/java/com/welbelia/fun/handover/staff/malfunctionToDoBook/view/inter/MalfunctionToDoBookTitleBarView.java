package com.welbelia.fun.handover.staff.malfunctionToDoBook.view.inter;

/**
 * Title bar of the staff to-do book pages: the one of the owner pages.
 */
public interface MalfunctionToDoBookTitleBarView extends com.welbelia.hongkong.wheelock.utils.fun.malfunctionToDoBook.view.inter.MalfunctionToDoBookTitleBarView {
}
