/*
 * Holds one shared SettingInfoDataModel and forwards cache clearing to it.
 */
package com.welbelia.basic.settinginfo.model;

public class SettingInfoDataManager {

	public static SettingInfoDataModel sSettingInfoDataModel = new SettingInfoDataModel();

	public static void destroyAllCache() {
		sSettingInfoDataModel.destroyAllCache();
	}

}
