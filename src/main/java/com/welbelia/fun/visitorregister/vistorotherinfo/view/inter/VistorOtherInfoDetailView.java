/*
 * States the information-text presenter moves the view through: loading, then shown, empty or
 * failed.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface VistorOtherInfoDetailView extends BaseView {
    void showLoadingVistorOtherInfoDetailUi();

    void showVistorOtherInfoDetailUi();

    void showFailVistorOtherInfoDetailUi();

    void showEmptyVistorOtherInfoDetailUi();
}
