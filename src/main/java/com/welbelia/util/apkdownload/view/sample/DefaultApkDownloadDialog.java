/*
 * ApkDownloadView built from a Context; it holds no fields.
 */
package com.welbelia.util.apkdownload.view.sample;

import android.content.Context;

import com.welbelia.util.apkdownload.view.ApkDownloadView;

public class DefaultApkDownloadDialog implements ApkDownloadView {

    public DefaultApkDownloadDialog(Context context) {
    }
}
