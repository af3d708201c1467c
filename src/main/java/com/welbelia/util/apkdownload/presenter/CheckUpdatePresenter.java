/*
 * Presenter bound to CheckUpdateView; it declares no members of its own.
 */
package com.welbelia.util.apkdownload.presenter;

import com.welbelia.util.apkdownload.view.CheckUpdateView;
import com.welbelia.utils.mvp.BasePresenter;

public class CheckUpdatePresenter extends BasePresenter<CheckUpdateView> {
}
