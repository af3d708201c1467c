/*
 * Joins the shared user type with the repair-role and property-status contracts into one user
 * type, and adds a locale-aware name lookup.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.defectState.model.repairRole.HoaFulRole;

/**
 * 维修单需要使用的用户接口
 */
public interface FulUserInterface extends UserInterface, HoaFulRole, CSPropertyStatus {
    String getUserName8LanguageMode(java.util.Locale locale);

}
