/*
 * Supplies the new-version view, the download view and the observable that emits update
 * information.
 */
package com.welbelia.util.apkdownload.view;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public interface CheckUpdateView extends BaseView {
    NewVersionView getNewVersionView();

    ApkDownloadView getApkDowloadView();

    Observable<ApkUpdateInfo> getUpdateInfoObservable();
}
