package com.welbelia.util.apkdownload.view;

/** Shows the download of a new version. */
public interface ApkDownloadView {
}
