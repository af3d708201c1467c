/*
 * The four states of the easy-life address fetch: loading, loaded, no address, failed.
 */
package com.welbelia.hkUtils.easyLife.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface GetEasyLifeUrlView extends BaseView {
    void showLoadingGetWebUrlUi();

    void showGetWebUrlSuccUi();

    void showEmptyGetWebUrlUi();

    void showFailGetWebUrlUi();
}
