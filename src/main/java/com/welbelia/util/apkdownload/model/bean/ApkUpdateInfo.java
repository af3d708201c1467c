package com.welbelia.util.apkdownload.model.bean;

/**
 * A newer version of the app, as an update check reports it.
 */
public class ApkUpdateInfo {
}
